package com.belrevex.util;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.CrusadeView;
import com.belrevex.sango.view.myDialog;
import com.belrevex.widget.ExperienceProgresssbar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Covers FILL_PARENT and the purgeable bitmap options.
 */
@SuppressWarnings("deprecation")
public class ShowDialogTool {

	/**
	 * Shows the arena battle result for both sides: names, scores, honor, HP and experience bars,
	 * and win/lose labels. On confirm it shows follow-up dialogs chosen by type.
	 */
	public static void showLeiTaiFightingDialog(final Context mcontext,
			JSONObject jo, final int type, final int target, final boolean Animation) throws Exception {
		// Stays true until the confirm button is clicked. If parsing throws JSONException, no
		// listener is attached, so it stays true.
		is_fighting = true;
		final UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		final myDialog reNameDialog = new myDialog(mcontext,
				R.style.TransparentPanel);
		View reNameView = ((LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.leitaifighting, null);
		FrameLayout layout = (FrameLayout) reNameView.findViewById(R.id.myGuideFrameLayout);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		reNameDialog.addContentView(reNameView, params);
		try {
			final HashMap<String, Object> map = TransferAPI
					.parseBattleResultJsonData(jo, -1);
			// Shown before the fields are filled. If parsing yields no map, the layout's defaults
			// stay and only the button is wired.
			reNameDialog.show();

			if (map != null) {
				// 攻方用户
				User user = (User) map.get("attackuser");
				TextView tv_gong_name = (TextView) reNameView
						.findViewById(R.id.tv_username);
				tv_gong_name.setText("" + user.getName());
				TextView tv_gong_jingyan = (TextView) reNameView
						.findViewById(R.id.tv_jingyan);
				tv_gong_jingyan.setText("+"
						+ map.get("attackSocresOfWorldArena"));
				TextView tv_gong_gongxun = (TextView) reNameView
						.findViewById(R.id.tv_gongxun);
				tv_gong_gongxun
						.setText("+" + map.get("attackUserHonorAdd"));
				ImageView iv_gong_generalImage = (ImageView) reNameView
						.findViewById(R.id.iv_gongjiangling);
				ImageView jy_iv_gong_generalImage = (ImageView) reNameView
						.findViewById(R.id.jy_iv_gongjiangling);
				TextView tv_gong_generalName = (TextView) reNameView
						.findViewById(R.id.tv_jiangling_name);
				TextView jy_tv_gong_generalName = (TextView) reNameView
						.findViewById(R.id.jy_tv_jiangling_name);
				ExperienceProgresssbar pb_gong = (ExperienceProgresssbar) reNameView
						.findViewById(R.id.gong_jiangliang_level);
				ExperienceProgresssbar jy_pb_gong = (ExperienceProgresssbar) reNameView
						.findViewById(R.id.jy_gong_jiangliang_level);
				TextView tv_gong_ExperienceAdd = (TextView) reNameView
						.findViewById(R.id.tv_level);
				TextView tv_gong_Experience = (TextView) reNameView
						.findViewById(R.id.tv_gongjianglingdengji);
				tv_gong_Experience.setText("+"
						+ map.get("attackOfficerExperienceAdd"));
				// 守方用户
				TextView tv_shou_name = (TextView) reNameView
						.findViewById(R.id.tv_shou_username);
				User defenceUser = (User) map.get("user");
				tv_shou_name.setText(defenceUser.getName() + "");
				TextView tv_shou_jingyan = (TextView) reNameView
						.findViewById(R.id.tv_shou_jingyan);
				tv_shou_jingyan.setText("+"
						+ map.get("denfenceSocresOfWorldArena"));
				TextView tv_shou_gongxun = (TextView) reNameView
						.findViewById(R.id.tv_shou_gongxun);
				tv_shou_gongxun.setText("+"
						+ map.get("defenceUserHonorAdd"));
				ImageView iv_shou_generalImage = (ImageView) reNameView
						.findViewById(R.id.iv_shoujiangling);
				ImageView jy_iv_shou_generalImage = (ImageView) reNameView
						.findViewById(R.id.jy_iv_shoujiangling);
				TextView tv_shou_generalName = (TextView) reNameView
						.findViewById(R.id.tv_shou_jiangling_name);
				TextView jy_tv_shou_generalName = (TextView) reNameView
						.findViewById(R.id.jy_tv_shou_jiangling_name);
				TextView tv_shou_ExperienceAdd = (TextView) reNameView
						.findViewById(R.id.tv_shou_level);
				ExperienceProgresssbar pb_shou = (ExperienceProgresssbar) reNameView
						.findViewById(R.id.shou_jiangliang_level);
				ExperienceProgresssbar jy_pb_shou = (ExperienceProgresssbar) reNameView
						.findViewById(R.id.jy_shou_jiangliang_level);
				TextView tv_shou_Experience = (TextView) reNameView
						.findViewById(R.id.tv_shoujianglingdengji);
				tv_shou_Experience.setText("+"
						+ map.get("defenseOfficerExperienceAdd"));
				// 胜败结果
				ImageView iv_result = (ImageView) reNameView
						.findViewById(R.id.iv_result);
				ImageView iv_shou_result = (ImageView) reNameView
						.findViewById(R.id.iv_shou_result);
				// The result is compared as a string. Any value other than "false", including
				// "true", shows the attacker as winner.
				if (map.get("isAttackPartyFightingWin").equals("false")) {
					iv_result.setBackgroundResource(R.drawable.wenzishibai);
					iv_shou_result.setBackgroundResource(R.drawable.wenzishenglizi);
				} else {
					iv_shou_result.setBackgroundResource(R.drawable.wenzishibai);
					iv_result.setBackgroundResource(R.drawable.wenzishenglizi);
				}

				SaxPlistParser sfpActor = null;
				try {
					sfpActor = new SaxPlistParser(new SGFileInputStream(
							"equips.plist"));
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				Map equipActor = (Map) sfpActor.parse();
				TextView jy_tv_shou_level = (TextView) reNameView
						.findViewById(R.id.jy_tv_shou_level);
				TextView jy_tv_gong_level = (TextView) reNameView
						.findViewById(R.id.jy_tv_level);

				int attackOfficerLostPoint = Integer.parseInt(map
						.get("attackOfficerLostPoint").toString());
				int defenceOfficerLostPoint = Integer.parseInt(map
						.get("defenceOfficerLostPoint").toString());
				Officer attackOfficer = (Officer) map.get("attackOfficer");
				Officer denfenceOfficer = (Officer) map.get("defenceOfficer");

				// Remaining HP is full HP minus the points lost in battle, floored at 0. Full 500
				// with 620 lost shows "0/500".
				int left = Tool.hpOfOfficer(attackOfficer, equipActor, userInfo) - attackOfficerLostPoint;
				if (left < 0) {
					left = 0;
				}
				int left1 = Tool.hpOfOfficer(denfenceOfficer, equipActor, userInfo) - defenceOfficerLostPoint;
				if (left1 < 0) {
					left1 = 0;
				}
				// 攻方武将血量
				jy_tv_gong_level.setText(left+ "/"+ Tool.hpOfOfficer(attackOfficer, equipActor, userInfo));
				// 守方武将血量
				jy_tv_shou_level.setText(left1 + "/"+ Tool.hpOfOfficer(denfenceOfficer, equipActor, userInfo));
				// 攻血条
				jy_pb_gong.setMaxNowProgress(Tool.hpOfOfficer(attackOfficer, equipActor, userInfo));
				jy_pb_gong.setCurProgressBarImage(ExperienceProgresssbar.creatImage(mcontext,R.drawable.hp_progress_current));
				jy_pb_gong.setProgress(left);
				jy_pb_gong.setLevel(attackOfficer.getLevel() + "");
				// 守血条
				jy_pb_shou.setMaxNowProgress(Tool.hpOfOfficer(denfenceOfficer, equipActor, userInfo));
				jy_pb_shou.setCurProgressBarImage(ExperienceProgresssbar.creatImage(mcontext,R.drawable.hp_progress_current));
				jy_pb_shou.setProgress(left1);
				jy_pb_shou.setLevel(denfenceOfficer.getLevel() + "");
				if (attackOfficer != null&& denfenceOfficer != null) {
					int level = attackOfficer.getLevel();
					// The cap is 0.25·L² + 11·L + 17 for officer level L, so level 10 gives 152
					// and level 40 gives 857. It must be computed before `level` is reused below
					// as the second argument to Tool.mround.
					float num = (float) ((double) 0.25 * (double) level* (double) level
							+ (double) level * 11 + 17);
					// `level` now holds the Tool.mround argument: 5 below level 31, 10 from level
					// 31 up. The officer's real level is read again from attackOfficer later.
					if (level < 31) {
						level = 5;
					} else {
						level = 10;
					}
					int attackexperience_max = (int) Tool.mround(num, level);
					tv_gong_ExperienceAdd.setText(attackOfficer.getExperience()+ "/" + attackexperience_max);
					pb_gong.setMaxNowProgress(attackexperience_max);
					pb_gong.setProgress(attackOfficer.getExperience());
					pb_gong.setLevel(attackOfficer.getLevel() + "");

					int shou_level = denfenceOfficer.getLevel();
					float shou_num = (float) ((double) 0.25* (double) shou_level * (double) shou_level+ (double) shou_level * 11 + 17);
					if (shou_level < 31) {
						shou_level = 5;
					} else {
						shou_level = 10;
					}

					int defenseexperience_max = (int) Tool.mround(shou_num,shou_level);
					pb_shou.setMaxNowProgress(defenseexperience_max);
					pb_shou.setProgress(denfenceOfficer.getExperience());
					pb_shou.setLevel(denfenceOfficer.getLevel() + "");
					tv_shou_ExperienceAdd.setText(denfenceOfficer.getExperience() + "/"+ defenseexperience_max);

					// The officer record is '|'-separated. Index 1 is the head icon file under
					// headicon/, and index 0 is the name used only when xmlid is above 10.
					String[] officerDatas = Tool.getOfficerDataByXmlIdNative(attackOfficer.getXmlid()).split("\\|");
					String pngpath = officerDatas[1];
					iv_gong_generalImage.setImageBitmap(creatImage(mcontext,"headicon/" + pngpath));
					jy_iv_gong_generalImage.setImageBitmap(creatImage(mcontext,"headicon/" + pngpath));
					String name ;
					// For xmlid 10 or below the name comes from Tool.getOfficerName using
					// nameposition, not from the record.
					if(attackOfficer.getXmlid() > 10){
						name = officerDatas[0];
					}else{
						name = Tool.getOfficerName(attackOfficer.getXmlid(),attackOfficer.getNameposition());
					}
					tv_gong_generalName.setText("" + name);
					jy_tv_gong_generalName.setText("" + name);

					String[] officerDatas1 = Tool.getOfficerDataByXmlIdNative(denfenceOfficer.getXmlid()).split("\\|");
					String pngpath1 = officerDatas1[1];
					iv_shou_generalImage.setImageBitmap(creatImage(mcontext,"headicon/" + pngpath1));
					jy_iv_shou_generalImage.setImageBitmap(creatImage(mcontext,"headicon/" + pngpath1));
					String name1 ;
					if(denfenceOfficer.getXmlid() > 10){
						name1 = officerDatas1[0];
					}else{
						name1 = Tool.getOfficerName(denfenceOfficer.getXmlid(),denfenceOfficer.getNameposition());
					}
					tv_shou_generalName.setText(name1 + "");
					jy_tv_shou_generalName.setText(name1 + "");
				}
				ImageView iv_gong_zhongshang = (ImageView) reNameView
						.findViewById(R.id.gong_zhongshang);
				ImageView iv_shou_zhongshang = (ImageView) reNameView
						.findViewById(R.id.shou_zhongshang);
				// 判断武将是不是死亡
				if (attackOfficer.getIsdead() > 0) {
					iv_gong_zhongshang
							.setBackgroundResource(R.drawable.zhongshang);
				}
				if (denfenceOfficer.getIsdead() > 0) {
					iv_shou_zhongshang
							.setBackgroundResource(R.drawable.zhongshang);
				}
				TextView tv = (TextView) reNameView
						.findViewById(R.id.shilixuanshu);
				// In animated mode the shilixuanshu text is hidden.
				if(Animation){
					tv.setVisibility(View.GONE);
				}else{
					tv.setVisibility(View.VISIBLE);
				}
				
				TextView tv_dengjishangxian = (TextView) reNameView
						.findViewById(R.id.tv_gong_dengjishangxian);
				// The level cap is rank × 3. At rank 12 the notice shows once the attacking
				// officer reaches level 36.
				if (attackOfficer.getLevel() >= (userInfo.getUser()
						.getUserproperty().getRank() * 3)) { // 攻方武将等级达到上限
					tv_dengjishangxian.setVisibility(View.VISIBLE);
				} else {
					tv_dengjishangxian.setVisibility(View.GONE);
				}
				TextView tv_mosun = (TextView) reNameView
						.findViewById(R.id.tv_moshun);
				boolean is = false;
				for (int i = 0; i < attackOfficer.getEquiplistCount(); i++) {
					if (attackOfficer.getEquiplist(i).getDurability() <= 0) {
						is = true;
						break;
					}
				}
				// Any equipped item at durability 0 or below writes attackOfficer back over the
				// first officer with the same id, then persists userInfo. Without this, the stored
				// copy keeps the old durability.
				if (is) { // 如果身上有耐久为0的，本地更新下数据
					if (userInfo.getOfficerlistVector() != null) {
						for (int i = 0; i < userInfo.getOfficerlistCount(); i++) {
							if (userInfo.getOfficerlist(i).getId() == attackOfficer
									.getId()) {
								userInfo.getOfficerlistVector().set(i,
										attackOfficer);
								break;
							}
						}
					}
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
					tv_mosun.setVisibility(View.VISIBLE);
				} else {
					tv_mosun.setVisibility(View.GONE);
				}

				// 连胜次数
				TextView tv_liansheng = (TextView) reNameView
						.findViewById(R.id.tv_liansheng);
				LinearLayout ll_liansheng = (LinearLayout) reNameView
						.findViewById(R.id.liansheng);
				// The win streak is shown only for STRONGHOLD battles. Otherwise the row keeps its
				// layout visibility.
				if (map.containsKey("battleType")
						&& map.get("battleType").equals("STRONGHOLD")) {
					ll_liansheng.setVisibility(View.VISIBLE);
					tv_liansheng
							.setText(String.format(
									Tool.GetTool().getResourceString(
											R.string.LIANSHENG), map
											.get("winNum")));
				}

			}

			Button bt_dialog_queding = (Button) reNameView.findViewById(R.id.bt_queding);
			bt_dialog_queding
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Only in animated mode is sango.fightingResultQueDing told the target
							// and type, and this happens before the dialog closes.
							if (Animation) {
								sango.fightingResultQueDing(target, type);
							}
							reNameDialog.dismiss();
							System.gc();
							// 弹出奖励框
							if (map != null&& 111 != type && type != 113) {
								// Leaving the award path always ends review mode.
								if (isReview) {
									isReview = false;
								}
								List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
								if (Integer.parseInt((String) map.get("awardBrocadeboxId")) > 0) {
									HashMap<String, String> map_ = new HashMap<String, String>();
									map_.put("xmlId", (String) map.get("awardBrocadeboxId"));
									map_.put("num", "1");
									list.add(map_);
								}
								if (Integer.parseInt((String) map.get("awardJewelBoxId")) > 0) {
									HashMap<String, String> map_ = new HashMap<String, String>();
									map_.put("xmlId", (String) map.get("awardJewelBoxId"));
									map_.put("num", "1");
									list.add(map_);
								}
								if (Integer.parseInt((String) map.get("awardJewelBoxKeyId")) > 0) {
									HashMap<String, String> map_ = new HashMap<String, String>();
									map_.put("xmlId",(String) map.get("awardJewelBoxKeyId"));
									map_.put("num", "1");
									list.add(map_);
								}
								if (list != null && list.size() > 0) {
									ShowAwardsDialog(sango.instance, list);
								}
								if (map.get("skillExtended").equals("true")) {
									showKaiQiaoDialog(sango.instance,"\u63d0\u793a",
											String.format(Tool.GetTool().getResourceString(R.string.SKILLEXTENDED),((Officer) map.get("attackOfficer")).getName()));
								}
							} 
						
							// Types x and 10+x share a message, and 21 behaves like occupy. Type
							// 31 posts TAOFA_CHANGED_NOTIFY whether it was won or lost, and other
							// types show nothing.
							switch (type) {
							case 1:// 驻防
							case 11:
								showDialog(sango.instance,
										R.string.zhufangSuccess);
								break;
							case 2:// 光复
							case 12:
								if (map.get("isAttackPartyFightingWin").equals(
										"false")) {
									showDialog(sango.instance,
											R.string.recuptureFail);
								} else {
									showSuccessDialog(sango.instance,
											R.string.recuptureSuccess);
								}
								break;
							case 3:// 占领
							case 13:
							case 21:
								// Without a battleResult key the occupy is always reported as a
								// success.
								if (map.containsKey("battleResult")) {
									if (map.get("isAttackPartyFightingWin")
											.equals("false")) {
										showDialog(sango.instance,
												R.string.occupyFail);
									} else {
										showDialog(sango.instance,
												R.string.occupySuccess);
									}

								} else {
									showDialog(sango.instance,
											R.string.occupySuccess);
								}
								break;
							case 4:// 救援
							case 14:
								if (map.get("isAttackPartyFightingWin").equals(
										"true")) {
									showDialog(sango.instance,
											R.string.resuceSuccess);
								} else {
									showDialog(sango.instance,
											R.string.resuceFail);
								}
								break;
							case 31:// 讨伐
								if (map.get("isAttackPartyFightingWin").equals(
										"false")) {
									showDialog(sango.instance,
											R.string.recuptureFail);
								}
								SGNotificationCenter.defaultCenter()
										.postNotification(
												"TAOFA_CHANGED_NOTIFY");
								break;
							}
							is_fighting = false;
							// The crusade overlay is shown again only while the collect drawer is
							// visible.
							if(sango.sangoinstance.collectDrawer.getVisibility()==android.view.View.VISIBLE&&CrusadeView.raFrameLayout!=null){
								CrusadeView.raFrameLayout.setVisibility(View.VISIBLE);
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs as soon as the dialog is shown, not when it is dismissed.
		sango.isPanelOn = false;

	}
	
	// 创造一个图
		private static Bitmap creatImage(Context context, String path) {

			Bitmap bitmaptemp = null;
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// ARGB_4444 uses two bytes per pixel instead of four. The purgeable flags let the
				// system reclaim pixel memory.
				opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				bitmaptemp = BitmapFactory.decodeStream(
						new SGFileInputStream(path), null, opt);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Null when the file cannot be read.
			return bitmaptemp;
		}
		
	/**
	 * Set while a battle result dialog is open. It is cleared only by its confirm button.
	 */
	public static boolean is_fighting = false;

	public static boolean isReview = false; // 是否是战报查看

	/**
	 * 显示获取物品对话框
	 * 
	 * @param context
	 * @param list2
	 */
	public static void ShowAwardsDialog(Context context,
			List<HashMap<String, String>> list2) {
		// The entries are copied before the caller's list is cleared, so this dialog keeps them
		// while the caller's list ends up empty.
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		list.addAll(list2);
		if (list2 != null) {
			list2.clear();
		}

		final myDialog reNameDialog = new myDialog(context, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		FrameLayout layout = (FrameLayout) reNameView.findViewById(R.id.guideFrameLayout1);
		LinearLayout absLayout = (LinearLayout) reNameView.findViewById(R.id.box_jewel_layout);
		ImageView iv_wenzijiangli = (ImageView) reNameView.findViewById(R.id.iv_wenzijiangli);
		iv_wenzijiangli.setBackgroundResource(R.drawable.wenzizhandoujianglitupian);
		RelativeLayout rel_bg = (RelativeLayout) reNameView.findViewById(R.id.rel_bg);
		rel_bg.setBackgroundResource(R.drawable.zhandoujianglitupian);
		ImageView iv_wenzihuode = (ImageView) reNameView.findViewById(R.id.iv_wenzihuode);
		iv_wenzihuode.setBackgroundResource(R.drawable.wenzizhandoujianglitupian2);
		for (int i = 0; i < list.size(); i++) {
			// xmlId and num must parse as ints, or the dialog fails partway while already shown.
			View view = addView(context,Integer.parseInt(list.get(i).get("xmlId")),Integer.parseInt(list.get(i).get("num")));
			absLayout.addView(view);
		}
		final Button bt = (Button) reNameView.findViewById(R.id.bt_queding);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reNameDialog.dismiss();	
			}
		});
	}
}
