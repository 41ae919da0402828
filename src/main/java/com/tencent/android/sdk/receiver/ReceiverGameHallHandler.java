/*
 * Processes the game hall's login result, which ReceiverManager posts as message 2 carrying a
 * Bundle. An error result id is shown as a toast, reported, and stops processing. Otherwise the
 * proxy list, token, secret, user id, channels and a8 data are stored on the OpenApiSdk singleton,
 * and a new-token request starts with the forwarding SdkHandler as its callback. Other messages,
 * and any exception while reading the bundle, fall through to the base Handler.
 */
package com.tencent.android.sdk.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.android.sdk.OpenApiSdk;
import com.tencent.android.sdk.SdkHandler;
import com.tencent.android.sdk.Tencent;
import com.tencent.android.sdk.common.CommConfig;
import com.tencent.android.sdk.common.CommonUtil;
import com.tencent.android.sdk.common.Logger;

/**
 * 接受大厅方转发的结果，并调用转发的inHandler传入参数
 *
 */
public class ReceiverGameHallHandler extends Handler {
	private SdkHandler ForWardSdkHandler=null;
	
	public ReceiverGameHallHandler(SdkHandler FwdHandler){
		ForWardSdkHandler=FwdHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		int result = msg.what;
		Logger.debug("on ReceiverGameHallHandler, msg.what:"+result);
		switch (result) {
		// 登录门户返回录结果
		case 2:
			try{
				Bundle data = (Bundle) msg.obj;
				//解析错误码
				int iResultID=data.getInt("RESULT_ID",-1);

				//根据错误码处理
				if (handleError(iResultID)) {
					Logger.error("ReceiverHandler iReslutID indicate some erro happened..");
					return;
				}
				//解析proxyiplist
				String proxylist = "";
				// The proxy array is joined with "#" and no trailing separator, so a, b, c gives
				// "a#b#c". A missing array throws here and ends in the catch block.
				int size = data.getStringArray("HALL_PROXYARRAY").length;
				for (int i = 0; i < size; i++) {
					proxylist = proxylist+ data.getStringArray("HALL_PROXYARRAY")[i];
					if(i != size-1)
						proxylist = proxylist + "#";
				}
				OpenApiSdk.getInstance_2().setProxyIpList(proxylist);		//获取And存储proxylist
				CommConfig.reprotLoginTool.reportSucc("lgt");	//上报数据
				OpenApiSdk.getInstance_2().setTokenAndSecret(			//获取And保存token和secret
					data.getString("STARTGAME_TOKEN"),
					data.getString("STARTGAME_TOKENSECRET"));
				OpenApiSdk.getInstance_2().setUserId(					//设置userid
					data.getString("STARTGAME_USERID"));
				Logger.debug("token received");
				OpenApiSdk.getInstance_2().setGameHallChannel(			//设置大厅登录的渠来
					data.getString("HALL_CHANNE"));
				Logger.debug("payChannel:"+data.getString("HALL_INNERCHANNLE"));
				OpenApiSdk.getInstance_2().setGameHallPayChannel(		//设置大厅登录的支付渠道
						data.getString("HALL_INNERCHANNLE"));

				//设置a8.
				/**
				 * a8 = HALL_MSF_D3A_ST(HEX) + "#" + HALL_encryptA8AuthData(HEX)
				 */
				String finalStrd3a_st=
							CommonUtil.bytes2HexString(data.getByteArray("HALL_MSF_D3A_ST"))
						+ "#" + CommonUtil.bytes2HexString(data.getByteArray("HALL_encryptA8AuthData"));
				OpenApiSdk.getInstance_2().setA8Info("1", finalStrd3a_st);
				if(this.ForWardSdkHandler!=null){
					OpenApiSdk.getInstance_2().doGetNewAccessTokenInfo(this.ForWardSdkHandler, 
							OpenApiSdk.getInstance_2().getA8Info(), OpenApiSdk.getInstance_2().getUserId());	
					}else{
						Logger.error("on ReceiverGameHallHandler.handleMessage erro!! msg: 传入的转发handler为空，请检查....");
					}
				// Returning skips the base handleMessage for a handled message, while the catch
				// path breaks through to it.
				return;
			}catch(Exception e){
				Logger.error("ReceiverGameHallHandler on handleMessage exception, msg:"+e.getMessage());
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

	/**
	 * 处理异常消息，展现给用户
	 * 
	 * @param iReslutID 错误码
	 * @return 错误码表示出错时返回true
	 */
	private boolean handleError(int iReslutID) {

		// Only the listed ids count as errors. Any other id returns false and lets processing go
		// on. A bundle without RESULT_ID yields -1 and is treated as the unknown-error case.
		String info = new String();

		switch (iReslutID) {
		case 3: {
			info = "COMSUMERKEY异常，请检查";
			break;
		}
		case 4: {
			info = "COMSUMERSECRET异常，请检查";
			break;
		}

		case 404: {
			info = "没有数据，请重试";
			break;
		}

		case 401: {
			info = "签名验证错误，请重试";
			break;
		}
		case 1002: {
			info = "请求参数不合法，请重试";
			break;
		}
		case 1001: {
			info = "网络异常，请稍后再试";
			break;
		}
		case 1000: {
			info = "请求超时，请重试";
			break;
		}
		case 2: {
			info = "游戏ID错误";
			break;
		}
		case 500: {
			info = "内部错误，请重试";
			break;
		}
		case -1: {
			info = "未知错误，请重试";
			break;
		}

		default: {
			return false;
		}
		}

		// The id is appended for display, so 401 gives the signature message followed by "(401)".
		// That same text is toasted and reported under "lgt" with the id.
		info += ("(" + iReslutID + ")");
		// 显示错误提示
		CommonUtil.showWaningToast(Tencent.getmContext(), info);
		
		//上报数据
		CommConfig.reprotLoginTool.reportFailSelfInfo("lgt", iReslutID, info);

		return true;
	}

}
