package cn.uc.gamesdk.config;

class ProdUrls {
	public final static String siUrl = "http://sdk.vendor.example/cs/data/si/";
	public final static String hostUrl = "http://sdk.vendor.example/cs/data/host/";
}
