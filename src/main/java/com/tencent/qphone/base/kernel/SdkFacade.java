/*
 * Public entry point that passes each call unchanged to GlobalManager, giving callers outside the
 * package access to its package-private verify-code methods.
 */
package com.tencent.qphone.base.kernel;

import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 *  to provide a simple interface to the high-level methods provided by the SDK
 * 
 */
public class SdkFacade {
    public static int getAppId(){
        return GlobalManager.appId;
    }

    /**
     * Returns -1 when the SDK is suspended or no challenge is stored for tsm.uin; otherwise
     * returns the native result.
     */
    public static int submitVerifyCode(ToServiceMsg tsm, String code){
    	return GlobalManager.submitVerifyCode(tsm, code);
    }
  
    public static int refreshVerifyCode(ToServiceMsg tsm){
    	return GlobalManager.refreshVerifyCode(tsm);
    }
    
    public static void cancelVerify(String uin, int appId) throws Exception{
    	GlobalManager.cancelVerify(uin, appId);
    }
    
    public static int sendLogin(String _uin, byte[] _oauth, ToServiceMsg tsm) throws Exception{
    	return GlobalManager.sendLoginRequest(_uin, _oauth, tsm);
    }
    
    public static String getImei() {
        return GlobalManager.getImei();
    }
    
    public static String cachedValue = null;
}
