/*
 * Production base URLs, returned by ServerAddress when its debug flag is false.
 */
package cn.uc.gamesdk.config;

public class ProdUrls {
	public static String siUrl = "http://sdk.vendor.example/cs/data/si/";
	public static String hostUrl = "http://sdk.vendor.example/cs/data/host/";
}
