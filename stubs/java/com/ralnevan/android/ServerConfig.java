// Stand-in for com.ralnevan.android.ServerConfig (Ralnevan platform SDK): the region of the
// platform server the SDK works with. This build carries the CN platform (com.ralnevan.android.cn).
package com.ralnevan.android;

import com.ralnevan.android.lang.SDKException;

public class ServerConfig {
	private static final ServerConfig instance = new ServerConfig();

	public static ServerConfig getInstance() {
		return instance;
	}

	public Ralnevan.Region getRegion() throws SDKException {
		return Ralnevan.Region.CN;
	}
}
