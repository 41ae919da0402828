/*
 * Turns the result of a login step into an asynchronous report, sent under event id "login"
 * through the SDK's shared instance. Each method matches the type string case-insensitively
 * against "gnt", "cvt" and "lgt". Null or empty input, or any other type, sends nothing.
 * reportSucc and reportFail send a two-part payload whose code comes from
 * CommConfig.gReportMapCode, while the SelfInfo variants send the caller's code and function name
 * instead.
 */
package com.tencent.android.sdk.common;

import com.tencent.android.sdk.Tencent;

/**
 * 登录环节上报工具
 * @hide
 */
public class ReportLoginInfo {
	/**
	 * Created on the first getInstance call and never replaced, so CommConfig.reprotLoginTool and
	 * later callers all share this one object.
	 */
	private static ReportLoginInfo mInnterInstance = null;

	public static ReportLoginInfo getInstance() {
		if (mInnterInstance == null)
			mInnterInstance = new ReportLoginInfo();
		return mInnterInstance;
	}

	/*
	 * 自动能辨别是什么类型以及成功
	 */
	public void reportSucc(String loginReportType) {
		if ((loginReportType == null) || (loginReportType == "")) {
			return;
		}

		// 包含其他任何参数都不能上次成功错误码
		if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_GETNEW_TOKEN)) {
			// The payload is code & event name: reportSucc("GNT") sends "0&login_gettoken_succ",
			// because matching ignores case and the map holds 0 for every success event.
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					String.valueOf(CommConfig.gReportMapCode.get(CommConfig.REPORT_LOGGIN_GETTOKEN_SUCC)) + "&" + CommConfig.REPORT_LOGGIN_GETTOKEN_SUCC);
		} else if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_CONNECT_VERY_TOKEN)) {
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					String.valueOf(CommConfig.gReportMapCode.get(CommConfig.REPORT_LOGGIN_CONNECT_SUCC)) + "&" + CommConfig.REPORT_LOGGIN_CONNECT_SUCC);
		} else if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_LOGIN_GET_TOKEN)) {
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					String.valueOf(CommConfig.gReportMapCode.get(CommConfig.REPORT_LOGGIN_SUCC)) + "&" + CommConfig.REPORT_LOGGIN_SUCC);
		} else {
			;// 没有其他任何类型 直接丢倒垃圾桶里头
		}
	}

	/*
	 * 自动能辨别是什么类型以及失败
	 */
	public void reportFail(String loginReportType) {
		if ((loginReportType == null) || (loginReportType == "")) {
			return;
		}

		// 包含其他任何参数都不能上次成功错误码
		if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_GETNEW_TOKEN)) {
			// Failure codes differ by type: reportFail("cvt") sends "-7&login_connect_fail", and
			// "lgt" sends "-1&login_fail".
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					String.valueOf(CommConfig.gReportMapCode.get(CommConfig.REPORT_LOGGIN_GETTOKEN_FAIL)) + "&" + CommConfig.REPORT_LOGGIN_GETTOKEN_FAIL);
		} else if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_CONNECT_VERY_TOKEN)) {
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					String.valueOf(CommConfig.gReportMapCode.get(CommConfig.REPORT_LOGGIN_CONNECT_FAIL)) + "&" + CommConfig.REPORT_LOGGIN_CONNECT_FAIL);
		} else if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_LOGIN_GET_TOKEN)) {
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					String.valueOf(CommConfig.gReportMapCode.get(CommConfig.REPORT_LOGGIN_FAIL)) + "&" + CommConfig.REPORT_LOGGIN_FAIL);
		} else {
			;// 没有其他任何类型 直接丢倒垃圾桶里头
		}
	}

	/*
	 * 自动能辨别是什么类型以及成功
	 */
	public void reportSuccSelfInfo(String loginReportType, int ercode, String funcName) {
		if ((loginReportType == null) || (loginReportType == "")) {
			return;
		}

		// 包含其他任何参数都不能上次成功错误码
		if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_GETNEW_TOKEN)) {
			// The payload has three parts here, and the caller's code is used unchanged instead of
			// the map value. For example, type "gnt", ercode 5 and funcName "init" send
			// "5&init&login_gettoken_succ". A null funcName appears as the text null.
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					ercode + "&" + funcName + "&" + CommConfig.REPORT_LOGGIN_GETTOKEN_SUCC);
		} else if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_CONNECT_VERY_TOKEN)) {
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					ercode + "&" + funcName + "&" + CommConfig.REPORT_LOGGIN_CONNECT_SUCC);
		} else if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_LOGIN_GET_TOKEN)) {
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					ercode + "&" + funcName + "&" + CommConfig.REPORT_LOGGIN_SUCC);
		} else {
			;// 没有其他任何类型 直接丢倒垃圾桶里头
		}
	}

	/**
	 * Matching is the same as in reportSuccSelfInfo but with the failure event names. Nothing ties
	 * ercode to the failure, so the event name alone marks the outcome.
	 */
	public void reportFailSelfInfo(String loginReportType, int ercode, String funcName) {
		if ((loginReportType == null) || (loginReportType == "")) {
			return;
		}

		// 包含其他任何参数都不能上次成功错误码
		if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_GETNEW_TOKEN)) {
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					ercode + "&" + funcName + "&" + CommConfig.REPORT_LOGGIN_GETTOKEN_FAIL);
		} else if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_CONNECT_VERY_TOKEN)) {
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					ercode + "&" + funcName + "&" + CommConfig.REPORT_LOGGIN_CONNECT_FAIL);
		} else if (loginReportType.equalsIgnoreCase(CommConfig.REPORT_LOGIN_TYPE_LOGIN_GET_TOKEN)) {
			Tencent.getInstance().doSmartReportAsync(CommConfig.REPORT_LOGGIN_ID,
					ercode + "&" + funcName + "&" + CommConfig.REPORT_LOGGIN_FAIL);
		} else {
			;// 没有其他任何类型 直接丢倒垃圾桶里头
		}
	}

}
