// Stand-in for com.tencent.sdk.snsjar.OauthKey (the Tencent login app's bridge library): the keys
// and the stored token that the SDK hands to the login app.
package com.tencent.sdk.snsjar;

public class OauthKey {
	String appId;
	String consumerKey;
	String consumerSecret;
	String tokenKey;
	String tokenSecret;
	String platformId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setConsumerKey(String consumerKey) {
		this.consumerKey = consumerKey;
	}

	public void setConsumerScrect(String consumerSecret) {
		this.consumerSecret = consumerSecret;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	public void setTokenSecrect(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}
}
