/*
 * A thin Java layer over native calls that apply a patch pak and read a pak's version, resolution
 * and platform values.
 */
package com.belrevex.util;

public class SGUpdateResource {

    /**
     * @param strPakfileName 包含patch包的zip包名
     */
    public static native int updateFromPatchNative(String strPakfileName);

    /**
     * 获取pak文件版本号，高16位为主版本号，低16位为次版本号
     *
     * @param strPakfileName pak包名
     * @return 形如"主版本号.次版本号"的版本字符串
     */
    public static String getVersion(String strPakfileName) {
        int ver = getVersionNative(strPakfileName);
        StringBuffer res = new StringBuffer();
        // Example: 0x00020003 becomes "2.3", taking the high 16 bits as major and the low 16 bits
        // as minor.
        res.append((ver & 0xffff0000) >> 16).append(".").append(ver & 0xffff);
        return res.toString();
    }

    public static native int getVersionNative(String strPakfileName);

    public static native int getResolutionNative(String strPakfileName);

    public static native int getPlatformNative();

    public static int getPlatform() {
        return getPlatformNative();
    }


}
