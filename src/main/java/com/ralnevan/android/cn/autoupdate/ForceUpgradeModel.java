/*
 * Holds the upgrade prompt's shared state: the download status, the message text derived from it,
 * and the forced flag, all static, plus a per-instance callback for the positive button. The
 * dialog reads these after each click to choose its buttons and text.
 */
package com.ralnevan.android.cn.autoupdate;

public class ForceUpgradeModel {
    private static String textNotStarted = "";
    private static final String textDownload = "正在下载,您可以按Home键退出,并在通知栏里查看下载进度";
    private static final String textInstall = "已下载最新版本，请点击安装";
    
    public static enum DownloadStatus {NOT_STARTED, DOWNLOADING, COMPLETED};
    
    private static DownloadStatus status = DownloadStatus.NOT_STARTED;
    private OnClickListener positiveListener;

    private static String message;
    public static boolean isForced = false;
    
    public interface OnClickListener {
        public void onClick();
    }
    
    public String getMessage() {
        return message;
    }
    
    /**
     * Every status change goes through here so the message always matches the status; message
     * stays null until the first call.
     */
    public static void setStatus(DownloadStatus mStatus) {
        status = mStatus;
        if(status == DownloadStatus.NOT_STARTED) {
            message = textNotStarted;
        } else if(status == DownloadStatus.DOWNLOADING) {
            message = textDownload;
        } else {
            message  = textInstall;
        }
    }
    
    public static DownloadStatus getStatus() {
        return status;
    }
    
    public OnClickListener getPositiveListener() {
        return positiveListener;
    }
    
    public void setPositiveListener(OnClickListener listener) {
        positiveListener = listener;
    }
}
