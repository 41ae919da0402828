/*
 * Moves the user record, war theatre and person between native code and the protobuf model classes
 * as encoded byte arrays. The static methods decode bytes that native code returns and encode
 * objects before handing them back. The user record can be read in two ways: getUserInfo_ refills
 * one shared instance under the class lock, while getUserInfo_OnlyReader decodes a separate copy.
 * saveUserInfo_ encodes that shared instance, so it writes nothing until getUserInfo_ has created
 * it.
 */
package com.belrevex.sango.model;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.Person;
import com.belrevex.sango.model.proto.WarTheatre;
import com.ponderingpanda.protobuf.ProtoUtil;

public class UserInfo {

	/**
	 * Shared record that getUserInfo_ hands out and saveUserInfo_ encodes; it stays null until the
	 * first getUserInfo_ call.
	 */
	private static com.belrevex.sango.model.proto.UserInfo Java_Instance_userInfo;
	private static int userInfoActiveStack = 0;
	private static String userId = null;

	/**
	 * This is an instance method, but it sets the static id that getUserID returns to every
	 * caller.
	 */
	public void setUserId(String id) {
		UserInfo.userId = id;
	}

	/**
	 * 获得userID
	 * */
	public static String getUserID() {
		// The id is cached after the first call, and the native value is turned into text by
		// concatenation; a later setUserId replaces it.
		if (null == userId) {
			userId = "" + NetWork.getUserIdNative();
		}
		return userId;
	}

	public int dayFightCount;
	public String secretKey;

	public boolean hasLoginAward;
	public int continuousLoginAwardCount;
	public float incomeAddScale;
	public int speedUpTrainingCount;
	public int inNoviceProtectionStatus;
	public int noviceProtectionLeftTime;

	public int status;
	public int addedFightingCount;

	/**
	 * 用户数据保存接口
	 * */
	public synchronized static void saveUserInfo_(
			com.belrevex.sango.model.proto.UserInfo object) {
		// The method encodes the shared instance filled by getUserInfo_, so edits made to that
		// object are what get stored; while that instance is null, nothing is written.
		if (Java_Instance_userInfo != null) {
			byte[] bytes = Java_Instance_userInfo.toBytes();
			AbstractDataProvider
					.printfortest("bytes==" + bytes.length);
			saveNative(bytes);
		}
	}

	/**
	 * 用户数据读取接口
	 * */
	public static com.belrevex.sango.model.proto.UserInfo getUserInfo_OnlyReader() {
		byte[] bytes = getUserInfoNative();
		// A new object is decoded on each call, so saveUserInfo_ never sees changes made to the
		// result; any decoding exception yields null.
		try {
			com.belrevex.sango.model.proto.UserInfo UserInfo_new = com.belrevex.sango.model.proto.UserInfo
					.fromBytes(bytes);
			return UserInfo_new;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 用户数据修改接口
	 * */
	public synchronized static com.belrevex.sango.model.proto.UserInfo getUserInfo_() {
		if (Java_Instance_userInfo == null) {
			Java_Instance_userInfo = new com.belrevex.sango.model.proto.UserInfo();

		}
		// Every successful call returns the same object, so a result a caller is still holding
		// gets overwritten by the next read.
		byte[] bytes = getUserInfoNative();
		try {
			// The lists and message fields are emptied first because messageFromBytes fills the
			// existing instance instead of a new one; without this, entries from the previous read
			// could remain next to the newly decoded ones.
			Java_Instance_userInfo.clearBarrack();
			Java_Instance_userInfo.clearDailymissionlefttimes();
			Java_Instance_userInfo.clearHascampaignawards();
			Java_Instance_userInfo.clearNewcomergiftstate();
			Java_Instance_userInfo.clearPlatformuser();
			Java_Instance_userInfo.getAuxiliarycitylistVector().clear();
			Java_Instance_userInfo.getBuildinglistVector().clear();
			Java_Instance_userInfo.getDailymissionlistVector().clear();
			Java_Instance_userInfo.getEquiplistVector().clear();
			Java_Instance_userInfo.getFriendidsVector().clear();
			Java_Instance_userInfo.getItemlistVector().clear();
			Java_Instance_userInfo.getOfficerlistVector().clear();
			Java_Instance_userInfo.getPromotionidsVector().clear();
			Java_Instance_userInfo.getPromotionb1G1IdsVector().clear();
			Java_Instance_userInfo.getPromotionb5G4IdsVector().clear();
			Java_Instance_userInfo.getSubcitylistVector().clear();
			Java_Instance_userInfo.clearEvents();
			Java_Instance_userInfo.getLimittimepromotionitemsVector().clear();
			Java_Instance_userInfo.clearRegistrationevents();
			Java_Instance_userInfo.getTechnologylistVector().clear();
			ProtoUtil.messageFromBytes(bytes, Java_Instance_userInfo);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the caller gets null, while the shared instance keeps whatever was
			// cleared or partly decoded.
			return null;
		}
		return Java_Instance_userInfo;
	};

	public static WarTheatre getWarTheatre_() {
		// No exception is caught here, unlike getUserInfo_OnlyReader, so a decoding error reaches
		// the caller.
		byte[] bytes = getWarTheatreNative();
		return WarTheatre.fromBytes(bytes);
	}

	public static void saveWarTheatre_(WarTheatre object) {
		if (object != null) {
			byte[] bytes = object.toBytes();
			saveNativeWarTheatre(bytes);
		}
	}

	public static Person getPerson_() {
		byte[] bytes = getPersonNative();
		return Person.fromBytes(bytes);
	}

	public static void savePerson(Person object) {
		if (object != null) {
			byte[] bytes = object.toBytes();
			saveNativePerson(bytes);
		}
	}

	private native static void saveNative(byte[] s);

	private native static byte[] getUserInfoNative();

	private native static byte[] getWarTheatreNative();

	private native static void saveNativeWarTheatre(byte[] s);

	private native static byte[] getPersonNative();

	private native static void saveNativePerson(byte[] s);
}
