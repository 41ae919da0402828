/*
 * Holds one user's profile and renders it as HTML list items. fromJsonString unwraps the "entry"
 * object and passes it to fromJsonObj, which fills each field through its setter. Each field is
 * read in its own try block, so a bad value leaves only that field unset. dumpStr and
 * simpleDumpStr then read the fields and write rows only for the ones that are not null, passing
 * string values through CommonUtil.htmlEncode.
 */
package com.tencent.android.sdk;

import com.tencent.android.sdk.common.CommonUtil;
import com.tencent.android.sdk.common.Logger;

import org.json.JSONObject;

public class Person {
	
	private String id;

	private String displayName; 
	
	private String nickname; 
	
	private String thumbnailUrl; 
	
	private String birthday; 
	
	private String gender; 
	
	private String bloodType; 
	
	/**
	 * Boxed types stay null when fromJsonObj finds no usable value, and dumpStr skips the row for
	 * any null field.
	 */
	private Boolean sqq; 
	
	private Boolean GameVip;

	private Integer yellow; 
	
	private String  currentLocation;
		
	private Integer sqqType; 
	
	private Integer sqqLevel; 
	
	private Integer gamevipLevel; 
	
	private Integer yellowLevel; 
	
	private Boolean hasApp; 
	
	public Person() {
		//构造
	}
	
	public String getBirthday() {
		return birthday;
	}

	public String getBloodType() {
		return bloodType;
	}

	public String getCurrentLocation() {
		return currentLocation;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getGender() {
		return gender;
	}

	public Boolean getHasApp() {
		return hasApp;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public Boolean getSqq() {
		return sqq;
	}

	public Boolean getGameVip() {
		return GameVip;
	}

	public Integer getYellow() {
		return yellow;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBloodType(String bodyType) {
		this.bloodType = bodyType;
	}

	public void setCurrentLocation(String currentLocation) {
		this.currentLocation = currentLocation;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHasApp(Boolean hasApp) {
		this.hasApp = hasApp;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		Logger.debug("thumbnailurl:"+thumbnailUrl);
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setSqq(Boolean sqq) {
		this.sqq = sqq;
	}

	public void setGameVip(Boolean gameVip) {
		GameVip = gameVip;
	}

	public void setYellow(Integer yellow) {
		this.yellow = yellow;
	}

	public void setSqqType(int nsqqType) {
		this.sqqType = nsqqType;
	}
	
	public void setSqqLevel(int nSqqLevel) {
		this.sqqLevel = nSqqLevel;
	}
	
	public void setGamevipLevel(int nGameVipLevel){
		this.gamevipLevel = nGameVipLevel;
	}

	public void setYellowLevel(int nYellowLevel){
		this.yellowLevel = nYellowLevel;
	}
	
	
	/**
	 * Returns null for null or empty input, and also when the text fails to parse.
	 */
	public static Person fromJsonString(String sJson) {
		Person myResPerson = null;
		if (null != sJson && sJson.length() != 0) {
			JSONObject oJson;
			try {
				// getJSONObject throws if "entry" is missing or is not an object; the catch below
				// then leaves the result null.
				oJson = new JSONObject(sJson).getJSONObject("entry");
				myResPerson =  fromJsonObj(oJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return myResPerson;
	}
	
	/**
	 * Returns null only for a null argument or an unexpected failure outside the per-field try
	 * blocks. Otherwise it returns a Person with whatever fields parsed.
	 */
	public static Person fromJsonObj(JSONObject oJson){
		if (null == oJson) {
			return null;
		}
		Person myResPerson = null;
		try {
			myResPerson = new Person();
			try {
				// optString yields "" for a missing key, so string fields end up empty rather than
				// null, and dumpStr still writes their rows.
				myResPerson.setId(oJson.optString("id"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				myResPerson.setDisplayName(oJson.optString("displayName"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				myResPerson.setNickname(oJson.optString("nickname"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				myResPerson.setThumbnailUrl(oJson.optString("thumbnailUrl"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				myResPerson.setBirthday(oJson.optString("birthday"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				myResPerson.setGender(oJson.optString("gender"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				myResPerson.setBloodType(oJson.optString("bloodType"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String stemp = oJson.optString("sqq");
				// The flag stays null unless the text is non-empty, which keeps its row out of
				// dumpStr.
				if (!CommonUtil.ckIsEmpty(stemp)) {
					// Boolean.valueOf gives true only for "true" in any letter case; "1" or "yes"
					// gives false.
					myResPerson.setSqq(Boolean.valueOf(oJson.optString("sqq")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String stemp = oJson.optString("gamevip");
				if (!CommonUtil.ckIsEmpty(stemp)) {
					myResPerson.setGameVip(Boolean.valueOf(oJson.optString("gamevip")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String stemp = oJson.optString("yellow");
				if (!CommonUtil.ckIsEmpty(stemp)) {
					// Integer.valueOf throws on text such as "x" or "3.5". The catch leaves yellow
					// null, and the fields after it are still parsed.
					myResPerson.setYellow(Integer.valueOf(oJson.optString("yellow")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String stemp = oJson.optString("sqqType");
				if (!CommonUtil.ckIsEmpty(stemp)) {
					myResPerson.setSqqType(Integer.valueOf(oJson.optString("sqqType")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String stemp = oJson.optString("sqqLevel");
				if (!CommonUtil.ckIsEmpty(stemp)) {
					myResPerson.setSqqLevel(Integer.valueOf(oJson.optString("sqqLevel")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String stemp = oJson.optString("gamevipLevel");
				if (!CommonUtil.ckIsEmpty(stemp)) {
					myResPerson.setGamevipLevel(Integer.valueOf(oJson.optString("gamevipLevel")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String stemp = oJson.optString("yellowLevel");
				if (!CommonUtil.ckIsEmpty(stemp)) {
					myResPerson.setYellowLevel(Integer.valueOf(oJson.optString("yellowLevel")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// "addresses" is read as text and parsed again as a JSON object. If the text is
				// not an object, the exception is caught, the raw text is printed and
				// currentLocation stays null.
				String stemp = oJson.optString("addresses");
				if (!CommonUtil.ckIsEmpty(stemp)) {
					JSONObject oAddr = new JSONObject(stemp);
					myResPerson.setCurrentLocation(oAddr.optString("formatted"));//类型是string，需要处理
				}
			} catch (Exception e) {
				System.out.println("addresses:" + oJson.optString("addresses"));
				e.printStackTrace();
			}
			// For example, nickname "" and displayName "abc" give nickname "abc". This is the name
			// shown next to the photo in both HTML methods.
			if (myResPerson.getNickname() == null || myResPerson.getNickname().length() == 0) {
				myResPerson.setNickname(myResPerson.getDisplayName());
			}
		} catch (Exception e) {
			// Any failure here discards the partly filled Person.
			e.printStackTrace();
			myResPerson = null;
		}
		return myResPerson;
	}
	/**
	 * "rpkey" and "rpvalue" are placeholders that dumpStr swaps for a label and a value.
	 */
	private String getOriginaltableRowTemplat() {
		return "<li><label><span class= \"attrKey\">rpkey<span class=\"attrValue\">rpvalue</span></label></li>";
	}
	
	/**
	 * Returns "" when there is no thumbnail. Otherwise it returns a single item with a 37-pixel
	 * photo and the nickname.
	 */
	public String simpleDumpStr() {
		String sRet = "";
		if (null != thumbnailUrl) {
			sRet += "<li><label><img src=\""+CommonUtil.htmlEncode(thumbnailUrl)+"\" alt=\"正加载...\" height=\"37\"  width=\"37\" class=\"photo\"/>"+ CommonUtil.htmlEncode(nickname)+"</label></li>";
		}
		return sRet;
	}
	
	public String dumpStr() {
		// The header list shows the photo and nickname only when thumbnailUrl is set. The second
		// list holds one row per non-null attribute, in fixed order.
		String sRet = "<ul class=\"self-info\"> <li><label>";
		if (null != thumbnailUrl) {
			sRet += "<img src=\""+CommonUtil.htmlEncode(thumbnailUrl)+"\" alt=\"正加载...\" height=\"45\"  width=\"45\" class=\"photo\"/>"+ CommonUtil.htmlEncode(nickname);
		}
		sRet += "</label></li></ul>";

		sRet += "<ul>";
		if(null != gender) {
			// The label is substituted first, so a value containing "rpkey" is inserted after that
			// replace and is left unchanged.
			sRet += getOriginaltableRowTemplat().replace("rpkey", "性别").replace("rpvalue", CommonUtil.htmlEncode(gender));
		}
		if(null != hasApp) {
			// Non-string values are not HTML-encoded. hasApp appears as "true" or "false", while
			// the flags below become yes/no labels.
			sRet += getOriginaltableRowTemplat().replace("rpkey", "开通应用").replace("rpvalue", hasApp.toString());
		}
		if(null != currentLocation) {
			sRet += getOriginaltableRowTemplat().replace("rpkey", "地址").replace("rpvalue", CommonUtil.htmlEncode(currentLocation));
		}
		if(null != sqq) {
			sRet += getOriginaltableRowTemplat().replace("rpkey", "开通超Q").replace("rpvalue", sqq? "是" : "否");
		}
		if(null != GameVip) {
			sRet += getOriginaltableRowTemplat().replace("rpkey", "游戏vip").replace("rpvalue", GameVip? "是" : "否");
		}

		if(null != yellow) {
			sRet += getOriginaltableRowTemplat().replace("rpkey", "空间黄钻等级").replace("rpvalue", yellow.toString());
		}
		if(null != sqqType) {
			sRet += getOriginaltableRowTemplat().replace("rpkey", "超q类别").replace("rpvalue", sqqType.toString());
		}
		if(null != sqqLevel) {
			sRet += getOriginaltableRowTemplat().replace("rpkey", "超q等级").replace("rpvalue", sqqLevel.toString());
		}
		if(null != gamevipLevel) {
			sRet += getOriginaltableRowTemplat().replace("rpkey", "游戏vip等级").replace("rpvalue", gamevipLevel.toString());
		}
		if(null != yellowLevel) {
			sRet += getOriginaltableRowTemplat().replace("rpkey", "黄钻等级").replace("rpvalue", yellowLevel.toString());
		}
		sRet += "</ul>";
		return sRet;
	} 
		
}
