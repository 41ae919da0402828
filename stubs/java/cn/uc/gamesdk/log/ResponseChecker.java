// Stand-in for cn.uc.gamesdk.log.ResponseChecker (UC game SDK internal): whether the bytes an SDK
// server sent back are a reply at all (present, and text under the wire codec).
package cn.uc.gamesdk.log;

public class ResponseChecker {
	public static boolean isValid(byte[] data) {
		return CodecUtil.decode(data).length() > 0;
	}
}
