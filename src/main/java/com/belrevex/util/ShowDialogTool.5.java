package com.belrevex.util;

import android.content.Context;
import android.content.Intent;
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

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.LoadingForSangoActivity;
import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.panel.SetUpActivity;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.myDialog;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static helpers that show reward dialogs built on the box_jewel layout, add the rewards to the
 * cached UserInfo and save it.
 */
public class ShowDialogTool {
	public static boolean is_fighting=false;
	
	/**
	 * Kept static so the OK listener can dismiss it and null it out. A second level-up call
	 * replaces the reference held here.
	 */
	private static myDialog levelUpDialog = null;

	private static Bitmap createImage(Context context, String path) {
		SGFileInputStream is;
		Bitmap bitmaptemp = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// ARGB_4444 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 100x100 image
			// takes about 20 KB instead of 40 KB.
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			is = new SGFileInputStream(path);
			bitmaptemp = BitmapFactory.decodeStream(is, null, opt);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the stream cannot be opened or the data does not decode.
		return bitmaptemp;
	}

	/**
	 * count must be a numeric string that is also a key in newComerGiftList.plist; it is looked up
	 * as a key and later parsed as an int.
	 */
	public static void ShowNewUserAwardDialog(Context context,String count) {
		final myDialog reNameDialog = new myDialog(context,
				R.style.FullScreenDialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		LinearLayout absLayout = (LinearLayout) reNameView
				.findViewById(R.id.box_jewel_layout);
		ImageView wenziImageView = (ImageView) reNameView
				.findViewById(R.id.iv_wenzijiangli);
		wenziImageView
				.setBackgroundResource(R.drawable.wenzixinshoulibaotupian);
		RelativeLayout bgRelativeLayout = (RelativeLayout) reNameView
				.findViewById(R.id.rel_bg);
		bgRelativeLayout.setBackgroundResource(R.drawable.xinshoulibaotupian);
		ImageView wenziImageView2 = (ImageView) reNameView
				.findViewById(R.id.iv_wenzihuode);
		wenziImageView2
				.setBackgroundResource(R.drawable.wenzixinshoulibaotupian2);

		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		Map map_award =null;
		try {
			map_award = (Map) BasePlistParser.parse("newComerGiftList.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Everything below, including the OK button's listener, runs only when the plist was read.
		if(map_award!=null){
		// A count missing from the plist makes this lookup throw.
		ArrayList list_itemList= (ArrayList)((Map)map_award.get(count)).get("itemList");
		for(int i=0;i<list_itemList.size();i++){
			boolean is=false;
			// "id" is read through toString and parsed, but "quantity" must already be an Integer
			// in the plist.
			int xmlId=Integer.parseInt(((Map)list_itemList.get(i)).get("id").toString());
			int Num=(Integer)((Map)list_itemList.get(i)).get("quantity");
			View view = addView(context, xmlId,Num);
			absLayout.addView(view);
			// An existing stack of the same xmlId absorbs the quantity; otherwise a new Item is
			// appended.
			for (int j = 0; j < userInfo.getItemlistCount(); j++) {
				if (userInfo.getItemlist(j).getXmlid() == xmlId) {
					userInfo.getItemlist(j)
							.setNum(userInfo.getItemlist(j).getNum() + Num);
					is=true;
					break;
				}
			}
			if(is==false){
				Item item=new Item();
				item.setXmlid(xmlId);
			    item.setNum(Num);
				userInfo.addItemlist(item);
			}
			// Saved after each item, so items credited before a later parse failure stay saved.
			com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);			
		}
		Button bt = (Button) reNameView.findViewById(R.id.bt_queding);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		if (Integer.parseInt(count)==1) {
			if (sango.currentChannel().equals("qqQzone")) {
				userInfo.getEvents()
						.hasIsopensharegivegift();
			}
		}

	}
	}
	/**
	 * Grants a fixed reward of 2 of item 770 and 2 of item 752 on every call, then saves the user
	 * once.
	 */
	public static void ShowLevelUpDialog(Context context) {

		final int xmlId_LanTianYu = 770;
		final int xmlId_ZhaoXianBang = 752;
		final int Num_LanTianYu = 2;
		final int Num_ZhaoXianBang = 2;
        is_fighting=true;
		levelUpDialog = new myDialog(context, R.style.TransparentPanel);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		levelUpDialog.addContentView(reNameView, params);
		levelUpDialog.show();
		
		FrameLayout myGuideFrameLayout = (FrameLayout) reNameView.findViewById(R.id.guideFrameLayout1);
		LinearLayout absLayout = (LinearLayout) reNameView
				.findViewById(R.id.box_jewel_layout);
		ImageView wenziImageView = (ImageView) reNameView
				.findViewById(R.id.iv_wenzijiangli);
		wenziImageView.setBackgroundResource(R.drawable.wenzishengjilatupian1);
		RelativeLayout bgRelativeLayout = (RelativeLayout) reNameView
				.findViewById(R.id.rel_bg);
		bgRelativeLayout.setBackgroundResource(R.drawable.shengjilatupian);
		LinearLayout ll_level = (LinearLayout) reNameView
				.findViewById(R.id.ll_level);
		ll_level.setVisibility(View.VISIBLE);
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		setWhiteNumbImage(context, ll_level, userInfo.getUser()
				.getUserproperty().getRank() + "");
		ImageView wenziImageView2 = (ImageView) reNameView
				.findViewById(R.id.iv_wenzihuode);
		wenziImageView2
				.setBackgroundResource(R.drawable.wenzishengjilatupian2);
		View view = addView(context, xmlId_LanTianYu, Num_LanTianYu);
		absLayout.addView(view);
		view = addView(context, xmlId_ZhaoXianBang, Num_ZhaoXianBang);
		absLayout.addView(view);
		Button bt = (Button) reNameView.findViewById(R.id.bt_queding);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (levelUpDialog != null) {
					levelUpDialog.dismiss();
					levelUpDialog = null;
				}
				if (MyHardGuide.getNewGuideHardView().xmlId < 5) {
					sango.showNewGuide();
					MyHardGuide.isLeUp = false;
				}
				Cocos2dxActivity.isPanelOn=false;
			}
		});
		List<Item> m_ItemList = new ArrayList<Item>();
		 
         {
			// 玩家的道具
			m_ItemList = userInfo.getItemlistVector();
			boolean ifNew = true;
			Item item = new Item();
			item.setNum(Num_LanTianYu);
			item.setXmlid(xmlId_LanTianYu);
			// There is no break, so every entry with a matching xmlId gets the 2 added.
			for (int x = 0; x < m_ItemList.size(); x++) {
				// m_ItemList得到的所有的物品
				if (m_ItemList.get(x).getXmlid() == item.getXmlid()) {
					// 如果玩家有此道具
					((Item) userInfo.getItemlistVector().get(x))
							.setNum(m_ItemList.get(x).getNum() + item.getNum());
					ifNew = false;
				}
			}
			// 如果玩家没有此道具那么就添加这个道具
			if (ifNew) {
				userInfo.addItemlist(item);
			}
		}
		// 第二个道具个数
		{
			boolean ifNew =true;
			Item item1 = new Item();
			// x first holds the count to grant, equal to Num_ZhaoXianBang, and is then reused as
			// the loop index.
			int x=2;
			item1.setNum(x);
			item1.setXmlid(xmlId_ZhaoXianBang);
			for (x = 0; x < m_ItemList.size(); x++) {
				if (m_ItemList.get(x).getXmlid() == item1.getXmlid()) {
					((Item) userInfo.getItemlistVector().get(x))
							.setNum(m_ItemList.get(x).getNum() + item1.getNum());
					ifNew = false;
				}
			}
			if (ifNew) {
				userInfo.addItemlist(item1);
			}
		}
		// While the guide is below step 5, the current step closes and step 13 shows in the
		// dialog's guide frame. The OK listener then clears isLeUp and resumes the guide.
		if (MyHardGuide.getNewGuideHardView().xmlId < 5) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.isLeUp = true;
			MyHardGuide.getNewGuideHardView().showAboult(context,
					myGuideFrameLayout,13);
		}

		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);

		// On these two channels a login of type 2 at rank 6 or higher is shown a message and sent
		// back to LoginActivity.
		if (packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")) {
			if (sango.loginType == 2
					&& userInfo.getUser().getUserproperty().getRank() >= 6) {
				showDialog(sango.sangoinstance, "", "试玩账号只能升至6级，快去绑定注册账号吧");
				try {
					
					// Blocks the calling thread for two seconds before the logout steps run.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (userInfo.getUser().getUserproperty().getRank() >= 6) {
					if (sango.myDrawer.isOpened()) {
						sango.myDrawer.close();
					}
					SetUpActivity.isQuite = true;
					sango.sangoinstance.fetchData = true;
					Intent i = new Intent(sango.sangoinstance,
							LoginActivity.class);
					// LoginActivity starts before the loading activity finishes and before the
					// logout.
					sango.sangoinstance.startActivity(i);
					if (LoadingForSangoActivity.Loadinginstance != null) {
						LoadingForSangoActivity.Loadinginstance.finish();
					}
					
					sango.sangoinstance.sangoLogout();
				}
			}
		}
		
	}

	/**
	 * Each map needs integer strings under "xmlId" and "num"; anything else throws
	 * NumberFormatException.
	 */
	public static void ShowRegisterAwardsDialog(Context context,
			List<HashMap<String, String>> list2) {
		List<HashMap<String, String>> list=new ArrayList<HashMap<String,String>>();
		list.addAll(list2);
		// Emptying the caller's list means a second call with the same list shows and credits
		// nothing.
		if(list2!=null){
			list2.clear();
		}
		final myDialog reNameDialog = new myDialog(context,
				R.style.FullScreenDialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		FrameLayout layout = (FrameLayout) reNameView
				.findViewById(R.id.guideFrameLayout1);
		LinearLayout absLayout = (LinearLayout) reNameView
				.findViewById(R.id.box_jewel_layout);
		ImageView wenziImageView = (ImageView) reNameView
				.findViewById(R.id.iv_wenzijiangli);
		wenziImageView.setBackgroundResource(R.drawable.wenzidalibaojaingli);
		RelativeLayout bgRelativeLayout = (RelativeLayout) reNameView
				.findViewById(R.id.rel_bg);
		bgRelativeLayout.setBackgroundResource(R.drawable.xinshoulibaotupian);
		ImageView wenziImageView2 = (ImageView) reNameView
				.findViewById(R.id.iv_wenzihuode);
		wenziImageView2
				.setBackgroundResource(R.drawable.wenzininhuodeleyixiajaingli);
		int itemXmlId=0;
		UserInfo userinfo = com.belrevex.sango.model.UserInfo.getUserInfo_();

		for (int i = 0; i < list.size(); i++) {

			View view = addView(context, Integer.parseInt(list.get(i).get(
					"xmlId")), Integer.parseInt(list.get(i).get("num")));
			absLayout.addView(view);
			itemXmlId = Integer.parseInt(list.get(i).get("xmlId"));
			int addNum = Integer.parseInt(list.get(i).get("num"));
			boolean isHaveAwardItem = false;
			// Ids -1, -5 and -3 add to gold, honor and fame, and the flag keeps them from becoming
			// inventory items.
			if (itemXmlId == -1) {
				int goldOrignal = userinfo.getUser().getUserproperty()
						.getGold();
				userinfo.getUser().getUserproperty()
						.setGold(goldOrignal + addNum);
				isHaveAwardItem = true;
			}
			if (itemXmlId == -5) {
				int gongxunOrignal = userinfo.getUser().getUserproperty()
						.getHonor();
				userinfo.getUser().getUserproperty()
						.setHonor(gongxunOrignal + addNum);
				isHaveAwardItem = true;
			}

			if (itemXmlId == -3) {
				int fameOrignal = userinfo.getUser().getUserproperty().getFame();
				userinfo.getUser().getUserproperty()
						.setFame(fameOrignal + addNum);
				isHaveAwardItem = true;
			}
			for (int j = 0; j < userinfo.getItemlistCount(); j++) {
				if (userinfo.getItemlist(j).getXmlid() == itemXmlId) {
					userinfo.getItemlist(j).setNum(
							userinfo.getItemlist(j).getNum() + addNum);
					isHaveAwardItem = true;
					break;
				}
			}
			if (!isHaveAwardItem) {
				Item items = new Item();
				items.setNum(addNum);
				items.setXmlid(itemXmlId);
				userinfo.addItemlist(items);
			}

		}
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userinfo);
		// Only the last entry's xmlId is checked. An empty list leaves it 0, so no notification is
		// posted.
		if (itemXmlId < 0) {
			SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
		}
		Button bt = (Button) reNameView.findViewById(R.id.bt_queding);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});

	}
}
