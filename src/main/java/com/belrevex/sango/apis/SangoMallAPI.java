/*
 * Sends a mall purchase request and folds the server's reply into the saved user data. sureBuy
 * builds the request string, fetches the reply through the inherited provider and passes it to the
 * static judgeparseJsonResult. On status "2", that method replaces the user's properties, appends
 * bought officers, rebuilds the item, equipment and consume-give gift lists, saves the user info
 * and sets MallBuyDialog.errorCode to 1. Any other outcome sets that shared static flag to 0, and
 * the flag is the only result a caller gets.
 */
package com.belrevex.sango.apis;

import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.ConsumeGiveGift;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.MallBuyDialog;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SangoMallAPI extends AbstractDataProvider{
	/**
	 * 请求参数
	 */
	private String reqParameters;
	
	
	/**
	 * The request string is Constants.sangoURL, then groupName, a slash and methodName, with parms
	 * appended directly, so parms must carry its own leading delimiter. A JSONException is only
	 * printed, which leaves MallBuyDialog.errorCode as it was before the call and skips the save
	 * at the end of the parse.
	 */
	public void sureBuy(String groupName, String methodName,String parms,int _type) {
		this.type=_type;
		method = "POST";
		reqParameters=Constants.sangoURL+groupName+"/"+methodName+parms;	
		
		JSONObject jo=super.getJSONObjDataWithoutMission();
		printfortest("购买    ="+jo);
		try {
			judgeparseJsonResult(jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected String getParameters() {
		// Returns the string assigned by the latest sureBuy call, which sets it just before
		// fetching.
		return reqParameters;
	}

	public static void judgeparseJsonResult(JSONObject jo) throws JSONException {
		if(jo==null){
			// A missing reply counts as a failed purchase.
			MallBuyDialog.errorCode=0;
			return;
		}
		if(jo.has("status")&&jo.getString("status").toString().equals("2"))
		{
			
			UserInfo userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_();
			if(jo.has("user"))
			{
				User.UserProperty userProperty=new User.UserProperty();
				// The user value is re-read from its string form. Each of the six fields must be
				// integer text, since Integer.parseInt throws NumberFormatException for text such
				// as "12.0", and sureBuy does not catch that exception.
				JSONObject jUser=new JSONObject(jo.getString("user").toString());

				userProperty.setFame(Integer.parseInt(jUser.getString("fame").toString()));
				userProperty.setGold(Integer.parseInt(jUser.getString("gold").toString()));
				userProperty.setDiamond(Integer.parseInt(jUser.getString("diamond").toString()));
				userProperty.setHonor(Integer.parseInt(jUser.getString("honor").toString()));
				userProperty.setRank(Integer.parseInt(jUser.getString("rank").toString()));
				userProperty.setCredits(Integer.parseInt(jUser.getString("credits").toString()));
				userInfo.getUser().setUserproperty(userProperty);
			}
			
			if(jo.has("officerList"))
			{
				//购买武将情况
				JSONArray jay1=new JSONArray(jo.getString("officerList"));
				// Bought officers are appended to the existing list, unlike items and equipment,
				// which are cleared and rebuilt.
				if(jay1.length()>0)
				{
					JSONObject[] jo1=new JSONObject[jay1.length()];
					for(int i=0;i<jay1.length();i++){
						jo1[i]=jay1.getJSONObject(i);
						
						Officer officer=TransferAPI.parseOfficer(jo1[i]);
						userInfo.addOfficerlist(officer);
					}
				}
			}
			
			if(jo.has("itemList"))
			{
				//购买道具情况
				JSONArray jay2=new JSONArray(jo.getString("itemList").toString());
				// Clearing first makes the reply the complete item list: an empty array empties
				// the inventory, while an absent itemList key leaves it untouched.
				userInfo.getItemlistVector().clear();
					JSONObject[] jo2=null;
					jo2=new JSONObject[jay2.length()];
					for(int i=0;i<jay2.length();i++){
						jo2[i]=jay2.getJSONObject(i);
						
						Item iBuilder=new Item();
						iBuilder.setNum(Integer.parseInt(jo2[i].getString("num")));
						iBuilder.setXmlid(Integer.parseInt(jo2[i].getString("itemXmlId")));
						userInfo.addItemlist(iBuilder);
					}
					jo2=null;
			}
			
			if(jo.has("equipList"))
			{
				//购买装备
				JSONArray jay3=new JSONArray(jo.getString("equipList").toString());
				// Equipment gets the same full replacement as items.
				userInfo.getEquiplistVector().clear();
					JSONObject[] jo3=null;
					jo3=new JSONObject[jay3.length()];
					for(int i=0;i<jay3.length();i++){
						jo3[i]=jay3.getJSONObject(i);
						Equip eBuilder=new Equip();
						eBuilder.setXmlid(jo3[i].getInt("xmlId"));
						eBuilder.setEquipid(jo3[i].getInt("equipId"));
						eBuilder.setInbag(jo3[i].getBoolean("inBag"));
						eBuilder.setDurability(jo3[i].getInt("durability"));
						eBuilder.setLevel(jo3[i].getInt("level"));
						eBuilder.setXposition(jo3[i].getInt("position"));
						 //玉玺等级
						 if(jo3[i].has("enchantingCount")){
							 eBuilder. setEnchantingcount(jo3[i].getInt("enchantingCount"));
						 }
						 //玉玺附魔属性
						 if(jo3[i].has("enchantingSkills")){
							 printfortest("enchantingSkills=="+jo3[i].get("enchantingSkills"));
							 // A JSON null prints as "null", so this check skips it and leaves the
							 // equip's skill vector unset.
							 if(!jo3[i].get("enchantingSkills").toString().equals("null")){
								 JSONArray jay_enchantingSkills = jo3[i].getJSONArray("enchantingSkills");
								 Vector<Integer> enchantingskills = new Vector<Integer>();
								 // At most the first two skill ids are kept, so [5, 9, 12] becomes
								 // [5, 9], and an empty array still sets an empty vector.
								 if(jay_enchantingSkills.length()>0){
									 enchantingskills.add(jay_enchantingSkills.getInt(0));
									 if(jay_enchantingSkills.length()>1){
										 enchantingskills.add(jay_enchantingSkills.getInt(1));
									 }
								 }
								 eBuilder. setEnchantingskillsVector(enchantingskills);
							 }
						 }
						userInfo.addEquiplist(eBuilder);
					}
			}
			//商城每日礼包
			
			ConsumeGiveGift.getConsumeGiveGift().clearConsumeGiveGift();
			
			// The gift list was cleared just above on every successful reply, so a reply without
			// consume_give_bing_fu leaves it empty rather than keeping earlier gifts.
			if(jo.has("consume_give_bing_fu")){
				JSONObject	consume_give_gift_JSONObject = jo.getJSONObject("consume_give_bing_fu");
				printfortest("consume_give_gift_JSONObject=="+consume_give_gift_JSONObject);
				JSONArray  awardItems = new JSONArray(consume_give_gift_JSONObject.getString("awardItems"));
				printfortest("awardItems=="+awardItems);
				for(int i=0;i<awardItems.length();i++)
				{
				ConsumeGiveGift consumeGiveGift = new ConsumeGiveGift();
				JSONObject jsonObject_awardItems =(JSONObject)awardItems.opt(i);
				consumeGiveGift.setNum(jsonObject_awardItems.getInt("num"));
				consumeGiveGift.setXmlID(jsonObject_awardItems.getInt("itemXmlId"));
				ConsumeGiveGift.getConsumeGiveGift().insertConsumeGiveGift(consumeGiveGift);
				}
			}
			printfortest("userInfo redes="+userInfo.getUser().getUserproperty().getCredits());
			com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
			printfortest("userInfo redes11111="+userInfo.getUser().getUserproperty().getCredits());
			// Success is signalled only after the save has completed.
			MallBuyDialog.errorCode=1;
		}
		else
		{
			// A missing status, or any value other than "2", is treated as failure.
			MallBuyDialog.errorCode=0;
		}

	}

}
