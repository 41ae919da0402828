/*
 * Resolves server base URLs: static setters and getters hold two addresses for later calls, while
 * the si and host lookups choose test or production URLs by a debug flag.
 */
package cn.uc.gamesdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 服务器基地址
 *
 */
public class ServerAddress {
	/**
	 * Both stay null until the matching setter runs.
	 */
	private static String ucIdAddr;
	private static String payAddr;
	
	public static String getUcIdAddr() {
	    return ucIdAddr;
	}
	
	public static String getPayAddr() {
	    return payAddr;
	}
	
	public static void setUcIdAddr(String ucIdAddr) {
	    ServerAddress.ucIdAddr = ucIdAddr;
	}
	
	public static void setPayAddr(String payAddr) {
	    ServerAddress.payAddr = payAddr;
	}

	public static String getSiUrl(boolean debugFlag){
		return !debugFlag ? ProdUrls.siUrl : TestUrls.testSiUrl;
	}
	
	public static String getHostUrl(boolean debugFlag,Context ctx){
    	String addr = "";
		
		try {
	    	ApplicationInfo appInfo = ctx.getPackageManager()
							.getApplicationInfo(ctx.getPackageName(),
									PackageManager.GET_META_DATA);
	    	// A missing meta-data bundle or key, or any other lookup failure, is swallowed and
	    	// leaves addr at its initial value.
	    	addr = appInfo.metaData.getString("ucsdk_debug_host_addr");
		} catch (Exception e) {
		}
		
		// A non-empty ucsdk_debug_host_addr meta-data value overrides both defaults regardless of
		// debugFlag.
		return addr!=null && addr.length()>0 ? addr : (!debugFlag ? ProdUrls.hostUrl : TestUrls.testHostUrl);
	}
	
}
