package com.belrevex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.GaoJiBuilding;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.ZhengZhanNewGuide;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyMilitaryPlanView;
import com.belrevex.sango.view.myDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ShowDialogTool {
	
	/**
	 * Shared across every call: it is set only while building the list in showAwardDialog and read
	 * later by the OK button listener. Nothing here clears it, so a value from an earlier award
	 * dialog stays until another "collectItem" entry replaces it.
	 */
	private static Item collectItems=null;

	/*** 展示奖励*/
	public static void showAwardDialog(Context context,List<HashMap<String, Object>> list2){
		// The entries are copied before the caller's list is cleared, so the caller gets back an
		// empty list while this dialog keeps its own entries.
		ArrayList<HashMap<String, Object>> list=new ArrayList();
		list.addAll(list2);
		if(list2!=null)
			list2.clear();
		myDialog reNameDialog = new myDialog(context, R.style.FullScreenDialog);
		LayoutInflater mLayoutInflater=(LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View reNameView = mLayoutInflater.inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();				
		
		FrameLayout layout = (FrameLayout) reNameView.findViewById(R.id.guideFrameLayout1);
		LinearLayout absLayout = (LinearLayout) reNameView.findViewById(R.id.box_jewel_layout);

		ImageView  iv_wenzijiangli=(ImageView)reNameView.findViewById(R.id.iv_wenzijiangli);
		iv_wenzijiangli.setBackgroundResource(R.drawable.wenzizhandoujianglitupian);
		
		RelativeLayout rel_bg=(RelativeLayout)reNameView.findViewById(R.id.rel_bg);
		rel_bg.setBackgroundResource(R.drawable.zhandoujianglitupian);
		
		ImageView iv_wenzihuode=(ImageView)reNameView.findViewById(R.id.iv_wenzihuode);
		iv_wenzihuode.setBackgroundResource(R.drawable.wenzizhandoujianglitupian2);
		
		View view =null;
		ArrayList<Item> items=new ArrayList<Item>();
		ArrayList<Equip> equips=new ArrayList<Equip>();
		ArrayList<GaoJiBuilding> buildings=new ArrayList<GaoJiBuilding>();
		ArrayList<Officer> officers=new ArrayList<Officer>();
		
		final ArrayList<HashMap<String, String>> extra=new ArrayList<HashMap<String,String>>();	

		AbstractDataProvider.printfortest("list=="+list+"list==1111=="+list.size());
		UserInfo userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_();
		// Each entry is tested against the keys in this fixed order and only the first match is
		// used. For the keys that also check getXmlid() > 0, an entry with an id of 0 or less
		// skips that branch and is tried against the later keys.
		for(int i=0;i<list.size();i++){
		if(list.get(i).containsKey("brocadebox")&&((Item)list.get(i).get("brocadebox")).getXmlid()>0){
				Item  AwardItems =(Item)list.get(i).get("brocadebox");
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}else if(list.get(i).containsKey("jewelBox")&&((Item)list.get(i).get("jewelBox")).getXmlid()>0){
				Item AwardItems=(Item)list.get(i).get("jewelBox");
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}else if(list.get(i).containsKey("jewelBoxKey")&&((Item)list.get(i).get("jewelBoxKey")).getXmlid()>0){
				Item AwardItems=(Item)list.get(i).get("jewelBoxKey");
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}else if(list.get(i).containsKey("otherAwardItem")&&((Item)list.get(i).get("otherAwardItem")).getXmlid()>0){
				Item  AwardItems =(Item)list.get(i).get("otherAwardItem");
				// Items, equipment and officers collected in these lists reach the bag only
				// through refreshUserBagPropertyData. AwardItems and AwardEquip write to userInfo
				// directly. brocadebox, jewelBox, jewelBoxKey and qinguolibaoOfficer are only
				// displayed.
				items.add(AwardItems);
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}
		else if(list.get(i).containsKey("AwardItems")&&((Item)list.get(i).get("AwardItems")).getXmlid()>0){
				Item  AwardItems =(Item)list.get(i).get("AwardItems");
				boolean itemFlag= false;
				int itemXmlId=AwardItems.getXmlid();
				int itemNum=AwardItems.getNum();
				if(itemXmlId>=0){
					// Stacks onto an owned item with the same xmlid. For example, owning 3 and
					// receiving 2 sets the count to 5. If no owned item has that xmlid, the award
					// item itself is added. The result is saved right away.
					for (int j = 0; j < userInfo.getItemlistCount(); j++) {
						if (userInfo.getItemlist(j)
								.getXmlid() == itemXmlId) {//能否叠加
							int new_num = userInfo.getItemlist(j)
									.getNum()+itemNum;
							((Item)userInfo.getItemlistVector()
									.get(j))
									.setNum(new_num);
							itemFlag= true;
							break;
						}
					}
					if (!itemFlag) {
						userInfo.addItemlist(AwardItems);
					}
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				}
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());//奖励道具物品
			
		}else if(list.get(i).containsKey("otherAwardItem_yb")&&((Item)list.get(i).get("otherAwardItem_yb")).getXmlid()>0){
				Item  AwardItems =(Item)list.get(i).get("otherAwardItem_yb");
				items.add(AwardItems);
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}else if(list.get(i).containsKey("otherAwardEquip")&&((Equip)list.get(i).get("otherAwardEquip")).getXmlid()>0){
				Equip  otherAwardEquip =(Equip)list.get(i).get("otherAwardEquip");
				equips.add(otherAwardEquip);
				view= addView(context, otherAwardEquip.getXmlid(), 1);
		}else if(list.get(i).containsKey("otherAwardOfficer")&&((Officer)list.get(i).get("otherAwardOfficer")).getXmlid()>0){
				Officer  otherAwardOfficer =(Officer)list.get(i).get("otherAwardOfficer");
				officers.add(otherAwardOfficer);
				view= addOfficerView(context, otherAwardOfficer.getXmlid(), 1);
		}else if(list.get(i).containsKey("AwardEquip")&&((Equip)list.get(i).get("AwardEquip")).getXmlid()>0){
				Equip  otherAwardEquip =(Equip)list.get(i).get("AwardEquip");
				// The equipment is held in userInfo only until the save that follows the loop.
				userInfo.addEquiplist(otherAwardEquip);
				view= addViewEquit(context, otherAwardEquip.getXmlid(), "");
			
		}else if(list.get(i).containsKey("collectAwardEquip")){
				String Awardtips =list.get(i).get("collectAwardEquip").toString();
				HashMap<String, String> hash=new  HashMap<String, String>();
				hash.put("describe", Awardtips);
				extra.add(hash);
			
		}else if(list.get(i).containsKey("collectAwardItems")){
				String Awardtips =list.get(i).get("collectAwardItems").toString();
				HashMap<String, String> hash=new  HashMap<String, String>();
				hash.put("describe", Awardtips);
				extra.add(hash);
			
		}else if(list.get(i).containsKey("collectAwardSoldiers")){
				String Awardtips =list.get(i).get("collectAwardSoldiers").toString();
				HashMap<String, String> hash=new  HashMap<String, String>();
				hash.put("describe", Awardtips);
				extra.add(hash);
		}
		else if(list.get(i).containsKey("subBossAwardItem")&&((Item)list.get(i).get("subBossAwardItem")).getXmlid()>0){
				Item  AwardItems =(Item)list.get(i).get("subBossAwardItem");
				items.add(AwardItems);
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}else if(list.get(i).containsKey("subBossAwardEquip")&&((Equip)list.get(i).get("subBossAwardEquip")).getXmlid()>0){//装备
				Equip  otherAwardEquip =(Equip)list.get(i).get("subBossAwardEquip");
				equips.add(otherAwardEquip);
				view= addView(context, otherAwardEquip.getXmlid(), 1);
		}else if(list.get(i).containsKey("subBossAwardOfficer")&&((Officer)list.get(i).get("subBossAwardOfficer")).getXmlid()>0){
				Officer  otherAwardOfficer =(Officer)list.get(i).get("subBossAwardOfficer");
				officers.add(otherAwardOfficer);
				view= addOfficerView(context, otherAwardOfficer.getXmlid(), 1);
		}else if(list.get(i).containsKey("collectItem")){
			Item  collectItem =(Item)list.get(i).get("collectItem");
			AbstractDataProvider.printfortest("collectItem=="+collectItem);
			collectItems=collectItem;
			view= addCollectView(context, collectItem.getXmlid(), collectItem.getNum());
		}
		else if(list.get(i).containsKey("hoolailAwardItem")){
			Item  AwardItems =(Item)list.get(i).get("hoolailAwardItem");
			items.add(AwardItems);
			view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}
		else if(list.get(i).containsKey("qinguolibaoOfficer")&&((Officer)list.get(i).get("qinguolibaoOfficer")).getXmlid()>0){//武将
				Officer  otherAwardOfficer =(Officer)list.get(i).get("qinguolibaoOfficer");
				view= addOfficerView(context, otherAwardOfficer.getXmlid(), 1);
		}
		
			// The three collectAward* kinds only add text to extra for the summary shown on OK.
			// Every other entry appends the current view to the grid.
			if( !list.get(i).containsKey("collectAwardSoldiers")&&!list.get(i).containsKey("collectAwardItems")&&!list.get(i).containsKey("collectAwardEquip"))
				absLayout.addView(view);
		}

		// The bag refresh runs before the save, so both its changes and the direct userInfo edits
		// are persisted together.
		Tool.getToolSingleton().refreshUserBagPropertyData(items, equips, buildings, officers);
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
		
		Button bt=(Button)reNameView.findViewById(R.id.bt_queding);
		bt.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			AbstractDataProvider.printfortest("extra.size=="+extra.size()+"collectItems=="+collectItems);
				// The summary needs both a collectAward* text and a collect item from this or an
				// earlier call. Set names cover blocks of five ids, from 1–5 up to 76–80. For
				// example, id 12 falls in 10 < 12 < 16, which is the third name. Ids outside 1–80
				// leave the name empty.
				if (extra.size()>0&& collectItems!=null) {

					//按收集品编号区间确定套装名称
					int itemName=collectItems.getXmlid();
								String name="";
								if(0<itemName&&itemName<6){
									 name="太平要术";
								}else if(5<itemName&&itemName<11){
									 name="貂蝉的信物";
								}else if(10<itemName&&itemName<16){
									 name="吕玲绮的珍藏";
								}else if(15<itemName&&itemName<21){
									 name="袁绍的藏宝图";
								}else if(20<itemName&&itemName<26){
									 name="乱世发明";
								}else if(25<itemName&&itemName<31){
									 name="孙子兵法残页";
								}else if(30<itemName&&itemName<36){
									 name="小乔的妆饰";
								}else if(35<itemName&&itemName<41){
									 name="药品";
								}else if(40<itemName&&itemName<46){
									 name="酒具";
								}else if(45<itemName&&itemName<51){
									 name="周瑜兵书";
								}else if(50<itemName&&itemName<56){
									 name="绝世兵器";
								}else if(55<itemName&&itemName<61){
									 name="名扇";
								}else if(60<itemName&&itemName<66){
									 name="南蛮饰品";
								}else if(65<itemName&&itemName<71){
									 name="醇香美酒";
								}else if(70<itemName&&itemName<76){
									 name="五禽戏秘籍";
								}else if(75<itemName&&itemName<81){
									 name="孙尚香之弓";
								}
								StringBuffer  describe=new StringBuffer();
								describe.append("恭喜你成功收集一套");
								describe.append(name);
								describe.append("获得如下奖励\n");
								for(int j=0;j<extra.size();j++){
									describe.append(extra.get(j).get("describe").toString()+"\n");
								}
								ShowDialogTool.showDialog(sango.sangoinstance, "", describe.toString());
				}
				// Guide routing happens after any summary and before the dialog is dismissed. A
				// newcomer whose maxFightedRebelCityId is below 5 goes to ZhengZhanNewGuide.
				// Otherwise, mission 23 with city id 0 shows the in-app guide.
				if((MyMilitaryPlanView.maxFightedRebelCityId<5)&&sango.Isnewcomerzhenzhantianxia){
					Intent i=new Intent(sango.instance,ZhengZhanNewGuide.class);
	        		sango.instance.startActivity(i);
				}
				else if(MyMilitaryPlanView.maxFightedRebelCityId==0&&MyHardGuide.getNewGuideHardView().currentMission==23&&!sango.Isnewcomerzhenzhantianxia)
				{
		
					sango.sangoinstance.showNewGuide();
		
				}
				reNameDialog.dismiss();
			}
		});
		}
	/*收集品type  加入type，0 item ,1 title*/
	private static View addCollectView(Context context,int xmlId,int Num){
		return addCollectView(context, xmlId, Num,0);
	}
	private static View addCollectView(Context context,int xmlId,int Num,int picType) {
		View view = LayoutInflater.from(context).inflate(R.layout.bagpanelview_item, null);
		RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.bagpanel_relata);
		ImageView img_itemResource = (ImageView) view.findViewById(R.id.bag_item_img);
		TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
		TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
		ImageView imageView=(ImageView)view.findViewById(R.id.bag_item_lv);

		myLayout.setVisibility(View.VISIBLE);
		Map mapAll=null;
		try {
			// If collection.plist fails to parse, the method returns null instead of a view.
			mapAll = (Map<String, Object>) BasePlistParser
					.parse("collection.plist");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		if(mapAll!=null){

			LinkedList<String>list=new LinkedList<String>();
			list.addAll(mapAll.keySet());
			for(String key:list){
				ArrayList<Map>tempMap=((ArrayList<Map>)((Map) mapAll.get(key)).get("items"));
				for(int i=0;i<tempMap.size();i++){
					 // Every group is scanned and the search does not stop at a match, so the last
					 // matching item sets the text. The length test reads the group's name, while
					 // the text shown comes from the item's name.
					 if(Integer.parseInt(tempMap.get(i).get("id").toString())==xmlId){
						 if(((Map) mapAll.get(key)).get("name").toString().length() < 6)
								{
								tv_itemName.setText(tempMap.get(i).get("name").toString());
								} 
								else 
								{
								tv_itemName.setText(tempMap.get(i).get("name").toString().substring(0, 2) + "...");
								}
					 }
				}
			}
			switch(picType){
			case 0:img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/" + "partIcon_"+ xmlId+ ".png", context));break;
				case 1:img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/" + "titleIcon_"+ xmlId+ ".png", context));break;
				default:break;
			}
			img_itemNum.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.INVISIBLE);
			
			// The count is always shown, even when it is 0.
			img_itemNum.setText(Num+"");
			return view;
		}else{
			return null;
		}	
	}
	
	/**用来显示收集到的物品
	 * @param isTrue  1 真品，其他 赝品*/
	public static void showCollectItemDialog(Context mcontext, String itemName,int isTrue) {
		
		// This is a plain Dialog sized to wrap its content. Only the image button closes it.
		final Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		LayoutInflater mLayoutInflater=(LayoutInflater)(mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View reNameView = mLayoutInflater.inflate(R.layout.custom_dialog_activity, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();				
		TextView content=(TextView)reNameView.findViewById(R.id.text);
	
		
		String itemname=null;
		if(isTrue==1){
			itemname="您成功抢夺了一个"+itemName;
		}else{
			itemname="主公，很不幸，我们得到的是赝品。。。";
		}
		content.setText(itemname);
		ImageButton sure_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
		
		sure_statement.setOnClickListener(new View.OnClickListener() {  //点击确定 
		
		@Override
		public void onClick(View v) {
					reNameDialog.dismiss();
			}
		});
		
		}
	

	/**获取建筑对应的View*/
	private static View  addGaoJiBuildingView(Context context,int xmlId,int Num) {

		View view = LayoutInflater.from(context).inflate(R.layout.bagpanelview_item, null);
		RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.bagpanel_relata);
		ImageView img_itemResource = (ImageView) view.findViewById(R.id.bag_item_img);
		TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
		TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
		ImageView imageView=(ImageView)view.findViewById(R.id.bag_item_lv);

		myLayout.setVisibility(View.VISIBLE);
		Map mapAll=null;
		try {
			// Itemdata.plist is keyed by numeric id strings. Every key goes through
			// Integer.parseInt, so a non-numeric key throws NumberFormatException.
			mapAll = (Map<String, Object>) BasePlistParser
					.parse("Itemdata.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mapAll!=null){

			LinkedList<String>list=new LinkedList<String>();
			list.addAll(mapAll.keySet());
			String name ="";
			for(String key:list){
				if(Integer.parseInt(key)==xmlId){
					// A name of 6 or more characters is cut to its first two plus "...". For
					// example, a 7-character name shows as 2 characters followed by "...".
					if(((Map) mapAll.get(key)).get("name").toString().length() < 6)
					{
					tv_itemName.setText(((Map) mapAll.get(key)).get("name").toString());
					} 
					else 
					{
					tv_itemName.setText(((Map) mapAll.get(key)).get("name").toString().substring(0, 2) + "...");
					}
					
					
					 name=((Map) mapAll.get(key)).get("icon").toString();
					
				}
			}
			// If no key matches xmlId, name stays empty and the path is just "itemicon/".
			img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/" + name, context));//物品icon
			img_itemNum.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.INVISIBLE);
			
			img_itemNum.setText(Num+"");
			return view;
		}else{
			// A failed plist parse gives null, so callers must check before adding the view to a
			// layout.
			return null;
		}	
	}
}
