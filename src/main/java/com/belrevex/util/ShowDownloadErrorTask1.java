/*
 * Shows the server-data error dialog, posted when the download reply's status is not 2.
 */
package com.belrevex.util;

import com.belrevex.sango.sango;

class ShowDownloadErrorTask1 implements Runnable {

	@Override
	public void run() {
		   ShowDialogTool.showDialog(sango.sangoinstance, "", "服务器数据异常");
	}
	
}
