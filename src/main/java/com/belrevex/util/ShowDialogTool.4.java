package com.belrevex.util;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.TreasureDialog;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.CrusadeView;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.myDialog;
import com.belrevex.widget.ExperienceProgresssbar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowDialogTool {
	/**
	 * Set when a result dialog opens and cleared only in its confirm handler. If parsing throws,
	 * no handler is attached and the flag stays set.
	 */
	public static boolean is_fighting = false;
	
	/**
	 * One-shot flag. When set, the next confirm skips judgeMissions and clears it.
	 */
	public static boolean isReview = false;
	
	/**
	 * Builds and shows the battle result dialog from the server JSON and fills both attacker and
	 * defender panels. On confirm it saves user info, shows rewards and a result message chosen by
	 * type, and clears is_fighting. The unchecked warning covers the casts of the reward lists.
	 */
	@SuppressWarnings("unchecked")
	public static void showBattleResultDialog(final Context mcontext,
			final JSONObject jo,final int type,final int target,final boolean Animation) {
		is_fighting = true;
		final UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		final myDialog reNameDialog = new myDialog(mcontext,
				R.style.TransparentPanel);
		final View reNameView = ((LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fighting, null);
		// 获取镜像层设置强制新手引导
		final FrameLayout myFrameLayout = (FrameLayout) reNameView.findViewById(R.id.myGuideFrameLayout);
		// Both dimensions fill the parent so the result view covers the whole transparent dialog.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		try {
			// The dialog is shown only after parsing succeeds. A JSONException skips both the show
			// and the confirm handler and lands in the catch below.
			final HashMap<String, Object> map = TransferAPI.parseBattleResultJsonData(jo,1);
			reNameDialog.show();
			if (map != null) {
				User user = (User)map.get("attackuser");
				TextView tv_gong_name = (TextView) reNameView.findViewById(R.id.tv_username);
				tv_gong_name.setText(""+user.getName());
				TextView tv_gong_jingyan = (TextView) reNameView.findViewById(R.id.tv_jingyan);
				tv_gong_jingyan.setText("+"+map.get("attackUserFameAdd"));
				TextView tv_gong_gongxun = (TextView) reNameView.findViewById(R.id.tv_gongxun);
				tv_gong_gongxun.setText("+"+map.get("attackUserHonorAdd"));
				
				ImageView iv_gong_generalImage = (ImageView)reNameView.findViewById(R.id.iv_gongjiangling);
				TextView tv_gong_generalName = (TextView)reNameView.findViewById(R.id.tv_jiangling_name);
				ExperienceProgresssbar pb_gong = (ExperienceProgresssbar) reNameView.findViewById(R.id.gong_jiangliang_level);
				TextView tv_gong_ExperienceAdd = (TextView)reNameView.findViewById(R.id.tv_level);//jingyan
				TextView tv_gong_Experience = (TextView)reNameView.findViewById(R.id.tv_gongjianglingdengji);
				tv_gong_Experience.setText("+"+map.get("attackOfficerExperienceAdd"));
				TextView tv_gong_footmanShang = (TextView)reNameView.findViewById(R.id.tv_bubing_shang);
				tv_gong_footmanShang.setText("-"+map.get("attackFootmanLostPoint"));
				TextView tv_gong_riderShang = (TextView)reNameView.findViewById(R.id.tv_qibing_shang);
				tv_gong_riderShang.setText("-"+map.get("attackRiderLostPoint"));
				TextView tv_gong_archerShang = (TextView)reNameView.findViewById(R.id.tv_gongjianbing_shang);
				tv_gong_archerShang.setText("-"+map.get("attackArcherLostPoint"));
				TextView tv_gong_specialShang = (TextView)reNameView.findViewById(R.id.tv_tezhongbing_shang);
				tv_gong_specialShang.setText("-"+map.get("attackSpecialLostPoint"));
				TextView tv_gong_footmanJiu = (TextView)reNameView.findViewById(R.id.tv_bubing_jiu);
				tv_gong_footmanJiu.setText("+"+map.get("attackFootmanJiuPoint"));
				TextView tv_gong_riderJiu = (TextView)reNameView.findViewById(R.id.tv_qibing_jiu);
				tv_gong_riderJiu.setText("+"+map.get("attackRiderJiuPoint"));
				TextView tv_gong_archerJiu = (TextView)reNameView.findViewById(R.id.tv_gongjianbing_jiu);
				tv_gong_archerJiu.setText("+"+map.get("attackArcherJiuPoint"));
				TextView tv_gong_specialJiu = (TextView)reNameView.findViewById(R.id.tv_tezhongbing_jiu);
				tv_gong_specialJiu.setText("+"+map.get("attackSpecialJiuPoint"));
				
				TextView tv_shou_name = (TextView) reNameView.findViewById(R.id.tv_shou_username);
				User defenceUser = (User) map.get("user");
				tv_shou_name.setText(""+ defenceUser.getName());
				TextView tv_shou_jingyan = (TextView) reNameView.findViewById(R.id.tv_shou_jingyan);
				tv_shou_jingyan.setText("+0");
				TextView tv_shou_gongxun = (TextView) reNameView.findViewById(R.id.tv_shou_gongxun);
				tv_shou_gongxun.setText("+0");
				
				ImageView iv_shou_generalImage = (ImageView) reNameView.findViewById(R.id.iv_shoujiangling);
				TextView tv_shou_generalName = (TextView) reNameView.findViewById(R.id.tv_shou_jiangling_name);
				TextView tv_shou_ExperienceAdd = (TextView) reNameView.findViewById(R.id.tv_shou_level);//jingyan
				ExperienceProgresssbar pb_shou = (ExperienceProgresssbar) reNameView.findViewById(R.id.shou_jiangliang_level);
				TextView tv_shou_Experience = (TextView) reNameView.findViewById(R.id.tv_shoujianglingdengji);
				tv_shou_Experience.setText("+"+map.get("defenseOfficerExperienceAdd"));
				TextView tv_shou_footmanShang = (TextView) reNameView.findViewById(R.id.tv_shou_bubing_shang);
				tv_shou_footmanShang.setText("-"+map.get("defenseFootmanLostPoint"));
				TextView tv_shou_riderShang = (TextView) reNameView.findViewById(R.id.tv_shou_qibing_shang);
				tv_shou_riderShang.setText("-"+map.get("defenseRiderLostPoint"));
				TextView tv_shou_archerShang = (TextView) reNameView.findViewById(R.id.tv_shou_gongjianbing_shang);
				tv_shou_archerShang.setText("-"+map.get("defenseArcherLostPoint"));
				TextView tv_shou_specialShang = (TextView) reNameView.findViewById(R.id.tv_shou_tezhongbing_shang);
				tv_shou_specialShang.setText("-"+map.get("defenseSpecialLostPoint"));
				TextView tv_shou_footmanJiu = (TextView) reNameView.findViewById(R.id.tv_shou_bubing_jiu);
				tv_shou_footmanJiu.setText("+"+map.get("defenseFootmanJiuPoint"));
				TextView tv_shou_riderJiu = (TextView) reNameView.findViewById(R.id.tv_shou_qibing_jiu);
				tv_shou_riderJiu.setText("+"+map.get("defenseRiderJiuPoint"));
				TextView tv_shou_archerJiu = (TextView) reNameView.findViewById(R.id.tv_shou_gongjianbing_jiu);
				tv_shou_archerJiu.setText("+"+map.get("defenseArcherJiuPoint"));
				TextView tv_shou_specialJiu = (TextView) reNameView.findViewById(R.id.tv_shou_tezhongbing_jiu);
				tv_shou_specialJiu.setText("+"+map.get("defenseSpecialJiuPoint"));
				
				ImageView iv_result = (ImageView)reNameView.findViewById(R.id.iv_result);
				ImageView iv_shou_result = (ImageView)reNameView.findViewById(R.id.iv_shou_result);
				// Map values are strings. Only the exact string "false" counts as an attacker
				// loss, and any other value shows the attacker as the winner.
				if (map.get("isAttackPartyFightingWin").equals("false")) {
					iv_result.setBackgroundResource(R.drawable.wenzishibai);
					iv_shou_result.setBackgroundResource(R.drawable.wenzishenglizi);
				} else {
					iv_shou_result.setBackgroundResource(R.drawable.wenzishibai);
					iv_result.setBackgroundResource(R.drawable.wenzishenglizi);
				}
				Officer	 attackOfficer = (Officer) map.get("attackOfficer");
				// For types 4 and 31, the server's attack officer replaces the local entry with
				// the same id. Only the first match is replaced, and if no id matches the list
				// stays unchanged.
				if (type == 4 || type == 31) {//救援或者讨伐取的攻方的新给的
					for (int i=0; i < userInfo.getOfficerlistCount(); i ++)
					{
						if (userInfo.getOfficerlist(i).getId() == attackOfficer.getId()){
							AbstractDataProvider.printfortest("attackOfficer=######="+attackOfficer.getStation());
							userInfo.getOfficerlistVector().set(i, attackOfficer);
							break;
						}
					}
				}
				final Officer denfenceOfficer = (Officer) map.get("defenceOfficer");
				// Progress bars, head icons and names are filled only when both officers are
				// present.
				if (attackOfficer != null && denfenceOfficer != null) {
					int level = attackOfficer.getLevel();
					// Experience needed for the next level is 0.25·L² + 11·L + 17, then passed to
					// Tool.mround with a step of 5 below level 31 and 10 from level 31 up. For
					// example, level 10 gives 25 + 110 + 17 = 152 and level 40 gives 400 + 440 +
					// 17 = 857.
					float num = (float) ((0.25) * Math.pow(level, 2) + 11 * level + 17.00);// 经验临界点的计算公式
					int level_type = level < 31 ? 5 : 10;
					int attackexperience_max = (int) Tool.mround(num,level_type);
					tv_gong_ExperienceAdd.setText(attackOfficer.getExperience()+"/"+attackexperience_max);
				    pb_gong.setMaxNowProgress(attackexperience_max);
					pb_gong.setProgress(attackOfficer.getExperience());
					pb_gong.setLevel(attackOfficer.getLevel()+"");
					pb_gong.redraw();
					
					int shou_level = denfenceOfficer.getLevel();
					float shou_num = (float) ((0.25) * Math.pow(shou_level, 2) + 11 * shou_level + 17.00);// 经验临界点的计算公式
					int shou_level_type = shou_level < 31 ? 5 : 10;
					int defenseexperience_max = (int) Tool.mround(shou_num,shou_level_type);
					pb_shou.setMaxNowProgress(defenseexperience_max);
					pb_shou.setProgress(denfenceOfficer.getExperience());
					pb_shou.setLevel(denfenceOfficer.getLevel()+"");
					pb_shou.redraw();
					tv_shou_ExperienceAdd.setText(denfenceOfficer.getExperience()+"/"+defenseexperience_max);
					
					// The native officer record is '|'-separated, with the name at index 0 and the
					// head icon file at index 1. It must hold at least two fields.
					String[] officerDatas =Tool.getOfficerDataByXmlIdNative(attackOfficer.getXmlid()).split("\\|");
					String pngpath = officerDatas[1];
					iv_gong_generalImage.setImageBitmap(createImage(mcontext, "headicon/" + pngpath));
					String name = "";
					// Officers with xmlid 10 or below take their name from Tool.getOfficerName
					// using nameposition instead of the record.
					if (attackOfficer.getXmlid() > 10) {
						name = officerDatas[0];
					} else {
						name = Tool.getOfficerName(attackOfficer.getXmlid(),attackOfficer.getNameposition());
					}
					tv_gong_generalName.setText(""+name);
					
					String[] officerDatas1 =Tool.getOfficerDataByXmlIdNative(denfenceOfficer.getXmlid()).split("\\|");
					String pngpath1 = officerDatas1[1];
					iv_shou_generalImage.setImageBitmap(createImage(mcontext, "headicon/" + pngpath1));
					String name1 = "";
					if (denfenceOfficer.getXmlid() > 10) {
						name1 = officerDatas1[0];
					} else {
						name1 = Tool.getOfficerName(denfenceOfficer.getXmlid(),denfenceOfficer.getNameposition());
					}
					tv_shou_generalName.setText(""+name1);
				}
					
				ImageView iv_special_tupian = (ImageView) reNameView.findViewById(R.id.iv_tezhongbing_tupian);
				ImageView iv_special_shou_tupian = (ImageView) reNameView.findViewById(R.id.iv_shou_tezhongbing_tupian);
				// Countries 1 to 3 pick the special-unit icon. Any other value leaves the layout's
				// default background.
				if (user.getCountry() == 1) {
					iv_special_tupian.setBackgroundResource(R.drawable.zongsetezhongbingtubiao);
				} else if (user.getCountry() == 2) {
					iv_special_tupian.setBackgroundResource(R.drawable.lvsetezhongbingtubiao);
				} else if (user.getCountry() == 3) {
					iv_special_tupian.setBackgroundResource(R.drawable.ongsetezhongbingtubiao);
				}
				
				if (defenceUser.getCountry() == 1) {
					iv_special_shou_tupian.setBackgroundResource(R.drawable.zongsetezhongbingtubiao);
				} else if (defenceUser.getCountry() == 2) {
					iv_special_shou_tupian.setBackgroundResource(R.drawable.lvsetezhongbingtubiao);
				} else if (defenceUser.getCountry() == 3) {
					iv_special_shou_tupian.setBackgroundResource(R.drawable.ongsetezhongbingtubiao);
				}
					
				ImageView iv_gong_zhongshang = (ImageView) reNameView.findViewById(R.id.gong_zhongshang);
				ImageView iv_shou_zhongshang = (ImageView) reNameView.findViewById(R.id.shou_zhongshang);
				// A positive isdead value marks that side's officer as badly wounded.
				if (attackOfficer.getIsdead() > 0)
					iv_gong_zhongshang.setBackgroundResource(R.drawable.zhongshang);
				if (denfenceOfficer.getIsdead() > 0)
					iv_shou_zhongshang.setBackgroundResource(R.drawable.zhongshang);
				
				TextView tv = (TextView)reNameView.findViewById(R.id.shilixuanshu);
				// With Animation on, the text is hidden; without it, the text is shown.
				if (Animation) 
					tv.setVisibility(View.GONE);
				else
					tv.setVisibility(View.VISIBLE);
				TextView tv_dengjishangxian = (TextView)reNameView.findViewById(R.id.tv_gong_dengjishangxian);
				// The level-cap notice appears once the officer reaches three times the user's
				// rank, e.g. rank 5 gives a cap of level 15.
				if (attackOfficer.getLevel() >= userInfo.getUser().getUserproperty().getRank() * 3)
					tv_dengjishangxian.setVisibility(View.VISIBLE);
				else
					tv_dengjishangxian.setVisibility(View.GONE);
				
				TextView tv_mosun = (TextView)reNameView.findViewById(R.id.tv_moshun);
				boolean is = false;
				// Any equipped item at zero or negative durability shows the wear notice. It also
				// writes the officer back and saves user info right away, without waiting for
				// confirm.
				for (int i =0; i < attackOfficer.getEquiplistCount(); i ++)
				{
					if (attackOfficer.getEquiplist(i).getDurability() <= 0)
					{
						is = true;
						break;
					}
				}
				if (is)
				{
					tv_mosun.setVisibility(View.VISIBLE);
					for (int i=0; i < userInfo.getOfficerlistCount(); i ++)
					{
						if (userInfo.getOfficerlist(i).getId() == attackOfficer.getId()){
							userInfo.getOfficerlistVector().set(i, attackOfficer);
							break;
						}
					}
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				}
				else
					tv_mosun.setVisibility(View.GONE);
				
				TextView tv_liansheng = (TextView)reNameView.findViewById(R.id.tv_liansheng);
				LinearLayout ll_liansheng = (LinearLayout) reNameView.findViewById(R.id.liansheng);
				// The win-streak row appears only for STRONGHOLD battles and shows winNum.
				if (map.containsKey("battleType")){
					if (map.get("battleType").equals("STRONGHOLD")){
						ll_liansheng.setVisibility(View.VISIBLE);
						tv_liansheng.setText(String.format(Tool.GetTool().getResourceString(R.string.LIANSHENG),map.get("winNum")));
					}
				}
				TextView tv_gong_rate = (TextView)reNameView.findViewById(R.id.tv_gong_rate);
				// Revival rates arrive as decimal strings and are scaled to a truncated percent,
				// e.g. "0.355" → 35.
				tv_gong_rate.setText(String.format(Tool.GetTool().getResourceString(R.string.jiuzhibili),(int)(Double.parseDouble((String)map.get("attackUserRevivalRate"))*100)));
				TextView tv_shou_rate = (TextView)reNameView.findViewById(R.id.tv_shou_rate);
				tv_shou_rate.setText(String.format(Tool.GetTool().getResourceString(R.string.jiuzhibili),(int)(Double.parseDouble((String)map.get("defenderRevivalRate"))*100)));
			}
			Button bt_dialog_queding = (Button) reNameView.findViewById(R.id.bt_queding);
			bt_dialog_queding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// With Animation on, the game side is told the result was confirmed before any
					// follow-up dialogs.
					if (Animation) 
						sango.fightingResultQueDing(target,type);
					
					// The guide step moves from 21 to 23 before the type switch below runs. This
					// is why case 2/12 skips the recapture success dialog on that guide step.
					if ( MyHardGuide.getNewGuideHardView().currentMission == 21){
						MyHardGuide.getNewGuideHardView().currentMission = MyHardGuide.getNewGuideHardView().currentMission + 2;
					}
					
					// Saving before dismiss persists any officer replacement made when the dialog
					// was built.
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
					reNameDialog.dismiss();
					Log.d("cly", "type  showfightingDialog()======="
							+ type);
					// Types 111 and 113, or a missing parse result, skip mission checks, award
					// dialogs and the skill notice.
					if (map != null && 111 != type && type != 113) {
						// 有获取特殊东西的时候如将领、锦囊、武器等东西
						if(!isReview){
							try{
							judgeMissions(AbstractDataProvider.jsonObjectDataForMission);
							}catch(JSONException e){
								e.printStackTrace();
							}
						}else{
							isReview = false;
						}
						// Each entry is a single-key map whose key names the reward kind.
						// Insertion order is the order they are passed to showAwardDialog.
						ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
						
						HashMap<String, Object> map_tmp;
						AbstractDataProvider.printfortest("mapmap=="+String.valueOf(map));
						// Single rewards and the "other…" lists are added only when xmlid is
						// positive. The "collect…" lists and AwardItems are added without that
						// check.
						if(map.containsKey("brocadebox") && ((Item)map.get("brocadebox")).getXmlid() > 0){
							map_tmp = new HashMap<String, Object>();
							map_tmp.put("brocadebox", map.get("brocadebox"));
							list.add(map_tmp);
						}
						if (map.containsKey("jewelBox") && ((Item) map.get("jewelBox")).getXmlid() > 0) {
							map_tmp = new HashMap<String, Object>();
							map_tmp.put("jewelBox", map.get("jewelBox"));
							list.add(map_tmp);
						}
						if (map.containsKey("jewelBoxKey") && ((Item) map.get("jewelBoxKey")).getXmlid() > 0) {
							map_tmp = new HashMap<String, Object>();
							map_tmp.put("jewelBoxKey", map.get("jewelBoxKey"));
							list.add(map_tmp);
						}
						ArrayList<Map<String,Object>> awardE;
						if (map.containsKey("otherAwardItem")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("otherAwardItem");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								if (((Item)map1.get("otherAwardItem")).getXmlid() >0)
									list.add(map1);
							}
						}
						if (map.containsKey("otherAwardEquip")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("otherAwardEquip");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								if (((Equip)map1.get("otherAwardEquip")).getXmlid() >0)
									list.add(map1);
							}
						}
						if (map.containsKey("otherAwardOfficer")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("otherAwardOfficer");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								if (((Officer)map1.get("otherAwardOfficer")).getXmlid() >0)
									list.add(map1);
							}
						}
						if (map.containsKey("AwardEquip")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("AwardEquip");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								if (((Equip)map1.get("AwardEquip")).getXmlid() >0)
									list.add(map1);
							}
						}
						if (map.containsKey("collectAwardEquip")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("collectAwardEquip");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								list.add(map1);
							}
						}
						if (map.containsKey("AwardItems")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("AwardItems");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								list.add(map1);
							}
						}
						if (map.containsKey("collectAwardItems")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("collectAwardItems");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								list.add(map1);
							}
						}
						if (map.containsKey("collectAwardSoldiers")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("collectAwardSoldiers");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								list.add(map1);
							}
						}
						if (map.containsKey("collectItem") && ((Item) map.get("collectItem")).getXmlid() > 0){
							map_tmp = new HashMap<String, Object>();
							map_tmp.put("collectItem", map.get("collectItem"));
							list.add(map_tmp);
						}
						if(map.containsKey("subBossAwardItem") && ((Item) map.get("subBossAwardItem")).getXmlid() > 0){
							map_tmp = new HashMap<String, Object>();
							map_tmp.put("subBossAwardItem", map.get("subBossAwardItem"));
							list.add(map_tmp);
						}
						if(map.containsKey("subBossAwardEquip") && ((Equip)map.get("subBossAwardEquip")).getXmlid() >0){
							map_tmp = new HashMap<String,Object>();
							map_tmp.put("subBossAwardEquip",map.get("subBossAwardEquip"));
							list.add(map_tmp);
						}
						if(map.containsKey("subBossAwardOfficer") && ((Officer)map.get("subBossAwardOfficer")).getXmlid() >0){
							map_tmp = new HashMap<String,Object>();
							map_tmp.put("subBossAwardOfficer", map.get("subBossAwardOfficer"));
							list.add(map_tmp);
						}
						if (map.containsKey("hoolailAwardItem") && ((Item) map.get("hoolailAwardItem")).getXmlid() > 0){
							map_tmp = new HashMap<String,Object> ();
							map_tmp.put("hoolailAwardItem",map.get("hoolailAwardItem"));
							list.add(map_tmp);
						}
						// The list is never null here, so the award dialog opens only when at
						// least one reward was collected.
						if (list != null && list.size() > 0)
							showAwardDialog(sango.sangoinstance, list);
						// When skillExtended is "true", a notice names the attack officer, using
						// the same naming rule as the result view.
						if (map.get("skillExtended").equals("true"))
						{
							int xmlid = ((Officer)map.get("attackOfficer")).getXmlid();
							String[] officerDatas =Tool.getOfficerDataByXmlIdNative(xmlid).split("\\|");
							String name = "";
							if (xmlid > 10) {
								name = officerDatas[0];
							} else {
								name = Tool.getOfficerName(xmlid, ((Officer)map.get("attackOfficer")).getNameposition());
							}
							showKaiQiaoDialog(sango.sangoinstance, "提示", String.format(Tool.GetTool().getResourceString(R.string.SKILLEXTENDED),name));
						}
					}
					// Types come in pairs (1/11, 2/12, 3/13, 4/14) that share the same follow-up
					// dialog. Type 21 behaves like 3 and 13.
					switch (type) {
					case 1:
					case 11:
						// One-shot flag. When set, it suppresses the defence success dialog once
						// and is then cleared.
						if (TreasureDialog.is_aibingzhinu) {
							TreasureDialog.is_aibingzhinu = false;
						} else {
							showDialog(sango.sangoinstance,
									R.string.zhufangSuccess);
						}
						break;
					case 2:
					case 12:
						if (map.get("isAttackPartyFightingWin").equals("false")) {
							showDialog(sango.sangoinstance,
									R.string.recuptureFail);
						} else {
							if (MyHardGuide.getNewGuideHardView().currentMission != 23){
								showSuccessDialog(sango.sangoinstance,
										R.string.recuptureSuccess);
							}
						}
						break;
					case 3:
					case 13:
					case 21:
						// Without a battleResult entry, an occupation always reports success.
						if (map.containsKey("battleResult")) {
							if (map.get("isAttackPartyFightingWin").equals(
									"false")) {
								showDialog(sango.sangoinstance,
										R.string.occupyFail);
							} else {
								showDialog(sango.sangoinstance,
										R.string.occupySuccess);
							}
						} else {
							showDialog(sango.sangoinstance,
									R.string.occupySuccess);
						}
						break;
						
					case 4:
					case 14:
						if (map.get("isAttackPartyFightingWin").equals("true")) {
							showDialog(sango.sangoinstance,
									R.string.resuceSuccess);
						} else {
							showDialog(sango.sangoinstance,
									R.string.resuceFail);
						} 
						break;
					case 31:
						if (map.get("isAttackPartyFightingWin").equals("false")) {
							showDialog(sango.sangoinstance,
									R.string.recuptureFail);
						}
						// fightId "-1" leaves the surface type unchanged. The crusade-changed
						// notification is posted either way.
						if(!map.get("fightId").equals("-1"))
							sango.GlSurfaceView_type=1;
						
						SGNotificationCenter.defaultCenter().postNotification(
								"TAOFA_CHANGED_NOTIFY");
						break;
					default:
						break;
					}
					// Cleared only after any follow-up dialogs have been opened.
					is_fighting = false;
					// The crusade overlay is made visible again only while the collect drawer is
					// showing and the overlay exists.
					if (sango.sangoinstance.collectDrawer.getVisibility() == View.VISIBLE && CrusadeView.raFrameLayout != null)
						CrusadeView.raFrameLayout.setVisibility(View.VISIBLE);
					}
				});	
		} catch (JSONException e) {
			e.printStackTrace();
		}	
			
		// 镜像层添加显示新手引导
		if(MyHardGuide.getNewGuideHardView().currentMission == 21){
				// The previous guide view is closed before step 21 is drawn on the overlay frame,
				// so two guide views are not stacked.
				MyHardGuide.getNewGuideHardView().closeAbout();
				MyHardGuide.getNewGuideHardView().showAboult(mcontext, myFrameLayout, MyHardGuide.getNewGuideHardView().currentMission);
		}
		// Cleared on every path, including when parsing failed.
		Cocos2dxActivity.isPanelOn = false;
	}
}
