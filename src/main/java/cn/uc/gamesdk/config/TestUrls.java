/*
 * Package-private test base URLs, chosen by ServerAddress when debugFlag is true.
 */
package cn.uc.gamesdk.config;

class TestUrls {
	public final static String testSiUrl = "http://sdk.test.vendor.example/cs/data/si/";
	public final static String testHostUrl = "http://sdk.test.vendor.example/cs/data/host/";
}
