/*
 * Maps result code strings to user-facing message text, filled once in the static initializer;
 * callers look up a message by passing one of the code fields below as the key into messages.
 */
package cn.uc.gamesdk.config;

import java.util.HashMap;

public class ErrorMessages {
	/**
	 * Keys are the code values read when the class initializes, so reassigning a non-final code
	 * field later leaves its old key in the map and the new value finds no message.
	 */
	public static final HashMap<String,String> messages ;
	
	public static String invalidOrderIdCode = "INVALID_ORDER_ID";
	
	public static String orderExistsCode = "ORDER_EXISTS";
	
	public static String invalidAmountCode = "INVALID_AMOUNT";
	
	public static String invalidGoodsIdCode = "INVALID_GOODS_ID";
	
	public static String invalidPayUserIdCode = "INVALID_PAY_USER_ID";
	
	public static String invalidPayKeyCode = "INVALID_PAY_KEY";
	
	public static String invalidPhoneCode = "INVALID_PHONE";
	
	public static String invalidNotifyUrlCode = "INVALID_NOTIFY_URL";
	
	public static String invalidUserIdCode = "INVALID_USER_ID";
	
	public static String orderFailSubmitCode = "ORDER_FAIL_SUBMIT";
	
	public static String orderSuccessSubmitCode = "ORDER_SUCCESS_SUBMIT";
	
	static{
		// Each put uses a code field as its key, so two codes with the same value would leave only
		// the later message.
		messages = new HashMap<String,String>();
		messages.put(invalidOrderIdCode, "无效的订单号,商户订单号格式不正确");
		messages.put(orderExistsCode, "订单已经存在,订单号重复");
		messages.put(invalidAmountCode, "无效的订单金额");
		messages.put(invalidGoodsIdCode, "无效的商品编号,商品编号不存在");
		messages.put(invalidPayUserIdCode, "无效的用户伪码");
		messages.put(invalidPayKeyCode, "");
		messages.put(invalidPhoneCode, "无效的手机号码");
		messages.put(invalidNotifyUrlCode, "无效的通知地址");
		messages.put(invalidUserIdCode, "");
		messages.put(orderFailSubmitCode, "");
		messages.put(orderSuccessSubmitCode, "提交订单成功");
	}
	
}
