package com.tencent.qphone.base.kernel;

import android.content.Context;

import com.tencent.qphone.base.util.OAuthHelper;
import com.tencent.qphone.base.util.SdkLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Native层交互接口. 
 * 
 *
 */
public abstract class JniInterface {
	/**
	 * Tag used for every debug log line written by this class.
	 */
	private static final String tag = "JniInterface";
	private static final String libName = "minimsf";
	/**
	 * Set by setMap and passed with every login request sent through
	 * GlobalManager.sendLoginRequest.
	 */
	static int ulCustumFlag = 0;
	/**
	 * Holds the last attributes given to setMap. Each setMap call clears it first, and it is
	 * passed to the native login call as is.
	 */
	static HashMap mapOauth = new HashMap();
	// k and v are read by the native library
	static String[] k = new String[0];
	/**
	 * A null or empty map in setMap leaves these arrays as they were. They change only when a
	 * non-empty map is given.
	 */
	static String[] v = new String[0];
    private String msfName = "Msf_Default";
	 
	/**
	 * Constructor.
	 * @param context Context
	 * @param appName AppName. 数据目录名
	 * @param appID AppId.
	 * @param imei Imei.
	 * @param imsi Imsi.
	 * @param clientVer ClientVer.
	 * @throws Exception Create JniInterface Exception.
	 */
	public JniInterface(Context context, String appName, int appID, String imei, String imsi, String clientVer) throws Exception
    {
		// Must run before onCreate, because onCreate is native and needs the library bound.
		NativeLibUtil.loadNativeLibrary(libName, context, appName);
	
		// The files directory, plus "/appName/" when appName is not empty. It is created if
		// missing.
		String realName = NativeLibUtil.ensureDataDir(context, appName);
        // Any non-zero result from native onCreate aborts construction.
        if (onCreate(appID, imei, imsi, realName, clientVer) != 0) {
            throw new Exception("Create JniInterface Exception");
        }
    }
	
    @Override
	protected void finalize() throws Throwable
    {
		// Releases the native state through onClose when this object is collected.
		super.finalize();
        onClose();
	}

    /**
     * 回调函数. 与Native层交互用回调
     * @param retCode retCode
     * @param retMsg retMsg
     * @param seq seq
     * @param uin Uin
     * @param serviceCmd serviceCmd
     * @param attributes Attributes
     * @param response wup响应包
     * @param ulCustumFlag flag
     */
    public abstract void onReceiveResp(int retCode, String retMsg, int seq, String uin, 
            String serviceCmd, HashMap attributes, byte[] response, int ulCustumFlag);

    /**
     * getContext
     * @return Context
     */
    public static Context getContext() {
        return OAuthHelper.ctx;
    }

    /**
     * closeConn
     */
    public void closeConn() {
        netClose();
    }
    
    /**
     * Copies the map into the parallel arrays k and v, so k[i] and v[i] are always one pair. Keys
     * and values must be Strings. Their order follows HashMap iteration, which is not fixed.
     */
    private static void getKeyValueArrays(HashMap paramMap) {
    	
    	int size = paramMap.size();
    	SdkLog.logDebug(tag, "getKeyValueArrays size="+size);
    	
    	if((null == paramMap) || (0 == size)){
    		return;
    	}
    	
    	Object[] keys = paramMap.keySet().toArray();
    	k = new String[size];
    	v = new String[size];

    	for(int i = 0; i < size; i++){
    		k[i] = (String)keys[i];
    		v[i] = (String)paramMap.get(keys[i]);
    		SdkLog.logDebug(tag, "getKeyValueArrays k="+k[i]);
    	}
    }
    
    /**
     * setMap
     * @param _flag _flag
     * @param attributes attributes
     */
    public static void setMap(int _flag, HashMap attributes)
    {
    	SdkLog.logDebug(tag, "setMap flag="+_flag+", attributes.size()="+(null == attributes ? 0 : attributes.size()));
    	
    	// Replaces the whole stored map instead of merging into it.
    	ulCustumFlag = _flag;
    	mapOauth.clear();
    	if(null != attributes){
    		Iterator it = attributes.entrySet().iterator();
    		while(it.hasNext()) {
    			Map.Entry entry=(Map.Entry)it.next();
    			mapOauth.put(entry.getKey(), entry.getValue());
    		}
    		// k and v are rebuilt only for a non-null attributes map.
    		getKeyValueArrays(mapOauth);
    	}
    }
    
    public int getMapSize(){
    	if((null == mapOauth) || (0 == mapOauth.size())){
    		return 0;
    	}
    	int size = mapOauth.size();
    	return size;
    }
	
    /**
     * 发送登录请求
     * @return 请求序号或错误码
     */
    public native int loginTencentMicBlog(String szUin, byte[] pSuperTicket, int ulServiceCmdWordlist, int wTimeOut, int ulCustumFlag, HashMap attributes);
  
    /**
     * 提交验证码
     * @return 请求序号或错误码
     */
    public native int sendVerifyCode(String uin, String serviceCmd, int ssoSeq, int wupRequestId, String sid, int svrSeqNo, String tips,int timeout);

    /**
     * 刷新验证码
     * @return 请求序号或错误码
     */
    public native int referVerifyCode(String uin, String serviceCmd, int ssoSeq, int wupRequestId, String sid, int svrSeqNo, int timeout);

    public native int cancelVerifyCode(String uin, int ticketLen, int sLoginState, String wvTickets, int ticketFlag);
    
    /**
     * Close connection.
     */    
    public native void netClose();

    /**
     * Open network connection.
     * @return true if successful. false if failed.
     */
    public native boolean netOpen();

    /**
     * on create
     * @param appId appId
     * @param imei imei
     * @param imsi imsi
     * @param realName realName
     * @param appAddinfo appAddinfo
     * @return 0 创建成功，其他，创建失败
     */
    private native int onCreate(int appId, String imei, String imsi,
            String realName, String appAddinfo);

    /**
     * closed
     */
    private native void onClose();

    /**
     * Set saved root path on disk.
     * @param value SavePath
     */
    public native void setSaveRootPath(String value);

    /**
     * 网络切换通知.
     * @param netType Network type.
     */
    public synchronized native void netChanged(int netType);
    
    /**
     * set the maximum package size
     *  
     * @param maxSize the maximum package size
     */
    public native void setMaxPackageSize(int maxSize);
}
