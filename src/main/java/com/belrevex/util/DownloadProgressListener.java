/*
 * Callback through which a download reports its size as an int.
 */
package com.belrevex.util;

public interface DownloadProgressListener {   
	    public void onDownloadSize(int i); 
}
