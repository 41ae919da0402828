/*
 * Declares two constant permission name strings inside a nested permission class.
 */
package cn.ralnevan.g13000255;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.belrevex.sango.permission.JPUSH_MESSAGE";
        public static final java.lang.String tencentApp = "permission.tencentApp";
    }
}
