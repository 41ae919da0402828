/*
 * Starts a login through OAuthHelper and turns its callback into messages for an
 * MsfLoginResultHandler, which then asks for a new access token using the supplied SdkHandler. The
 * constructor wires the helper to the oauthCB field and the result handler to the same SdkHandler,
 * so login() can run right after construction. Results arrive later through onActionResult and
 * reach the result handler through sendMessage, so they are handled on the looper that handler was
 * bound to when it was built.
 */
package com.tencent.android.sdk.receiver;

import android.content.Context;
import android.os.Message;
import android.os.RemoteException;

import com.tencent.android.sdk.SdkCallException;
import com.tencent.android.sdk.SdkHandler;
import com.tencent.android.sdk.Tencent;
import com.tencent.android.sdk.common.Logger;
import com.tencent.qphone.base.util.OAuthCallBack;
import com.tencent.qphone.base.util.OAuthHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用于调用旧登录服务，并处理旧登录服务的回调
 *
 */
public class MsfOauthHelper {
	private SdkHandler sdkHandler = null;
	private MsfLoginResultHandler msfLoginHandler = null;
	private OAuthHelper oauthHelper = null;
	public MsfOauthHelper(SdkHandler handler){
		this.sdkHandler = handler;
		msfLoginHandler = new MsfLoginResultHandler(sdkHandler);
		Context context = Tencent.getInstance().getmContext();
		// oauthCB is set by a field initializer, so it is already assigned when this constructor
		// body runs.
		OAuthCallBack oauthCB = this.oauthCB;
		oauthHelper = new OAuthHelper(context, oauthCB);
	}
	
	public void login() throws RemoteException{
		try{
			HashMap map = new HashMap();
			// Asks for custom flag 8 with an empty attribute map and a 20000 timeout. Flag 8 is
			// the case the callback below acts on.
			oauthHelper.login("", 8, map, 20000);
			}catch(Exception e){
				Logger.error("on MsfOauthHelper.login exception happened, msg:"+e.getMessage());
				// Any exception thrown while starting login goes to the caller's handler as a
				// failure with codes -1 and -1 instead of propagating.
				sdkHandler.onFailure(new SdkCallException(-1, -1, "请求异常"));
			}
	}
	
	OAuthCallBack oauthCB = new OAuthCallBack(){

		@Override
		public void onActionResult(String uin, int ulCustumFlag, HashMap attributes) {
			Logger.debug(".........oAuthHelper received ulCustumFlag:"
					+ ulCustumFlag + " map.size:" + attributes.size() + ", uin:" + uin);
			switch (ulCustumFlag) {
			case 8: {
				Iterator Obj = attributes.entrySet().iterator();
				while (Obj.hasNext()) {
					final Map.Entry<String, String> mmap = (Map.Entry<String, String>) Obj.next();
					Logger.debug("entry : " + mmap.getKey());
					// Only an entry whose key matches "a8", ignoring case, is used. Its value is
					// stored under type "0" and posted with the uin as message 8.
					if (mmap.getKey().equalsIgnoreCase("a8")){
						Tencent.getInstance().setA8Info("0", mmap.getValue().toString());
						String [] result = new String[2];
						result[0] = uin;
						result[1] = mmap.getValue().toString();
						msfLoginHandler.sendMessage(
								Message.obtain(msfLoginHandler, 8, result));
					}	
				}
				// the cancel message is also sent after a successful auth
				msfLoginHandler.sendMessage(Message.obtain(msfLoginHandler,-1));
				break;
			} 
			// Flag -1 only posts the cancel message, and other flags do nothing.
			case -1: {
				msfLoginHandler.sendMessage(Message.obtain(msfLoginHandler,-1));
				break;
			}
			}

		}
	};
	
}
