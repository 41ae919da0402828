/*
 * Supplies item data by numeric id, first from native methods and then from a patch plist on
 * external storage. The plist is downloaded from a URL derived from Constants.downloadurl when the
 * file is missing or has no entry for the id, and it is then parsed once more.
 * getItemStringByPlist flattens a plist entry into eleven pipe-terminated fields. One shared
 * instance comes from getPlist.
 */
package com.belrevex.sango;

import android.os.Environment;
import android.util.Log;

import com.belrevex.sango.constants.Constants;
import com.belrevex.util.PullParserPlistUtil;
import com.belrevex.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class DownLoadPlist {
	private static DownLoadPlist plist = null;
	public static final String ITEM_PLIST_FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/belrevex/";

	public static final String ITEM_PLIST_URL_FILE_NAME = "patch/patch.plist";

	public static final String ITEM_PLIST_SAVE_PATH = ITEM_PLIST_FILE_PATH
			+ ITEM_PLIST_URL_FILE_NAME;

	public static DownLoadPlist getPlist() {
		if (plist == null) {
			plist = new DownLoadPlist();
		}
		return plist;
	}

	/**
	 * Only a null from the native lookup sends the id on to the plist.
	 */
	public Map getItemMapByPlist(int itemXmlId) {
		Map itemMaps = null;
		itemMaps = (Map) getItemDataForXmlId(itemXmlId);
		if (itemMaps == null)
			itemMaps = getMapByPlist(ITEM_PLIST_SAVE_PATH, itemXmlId);
		return itemMaps;
	}

	public String getItemStringByPlist(int itemXmlId) {
		String itemString = "";
		Map itemMaps;
		itemString = getItemDataByXmlIdNative(itemXmlId);

		// A native result with all eleven fields blank means not found, and only then is the plist
		// consulted; if the plist has no entry either, the blank string is returned.
		if (itemString.equals(" | | | | | | | | | | |")) {
			itemMaps = getMapByPlist(ITEM_PLIST_SAVE_PATH, itemXmlId);
			if (itemMaps != null) {
				// A key missing from the entry renders as "null" in its slot.
				itemString = itemMaps.get("name") + "|" + itemMaps.get("icon")
						+ "|" + itemMaps.get("type") + "|"
						+ itemMaps.get("description") + "|"
						+ itemMaps.get("needOfficerLv") + "|"
						+ itemMaps.get("value") + "|"
						+ itemMaps.get("backSubType") + "|"
						+ itemMaps.get("actor") + "|"
						+ itemMaps.get("baoShi_0") + "|"
						+ itemMaps.get("baoShi_1") + "|"
						+ itemMaps.get("baoShi_2") + "|";
			}
		}
		return itemString;
	}

	/**
	 * Downloads at most once per call; the result can still be null if the download or the parse
	 * fails.
	 */
	public Map getMapByPlist(String path, int xmlId) {
		Map itemMaps = null;
		File file = new File(path);
		if (file.exists()) {
			itemMaps = parsePlist(path, xmlId);
			if (itemMaps == null) {
				downLoadItemPlist();
				itemMaps = parsePlist(path, xmlId);
			}
		} else {
			downLoadItemPlist();
			itemMaps = parsePlist(path, xmlId);
		}

		if (itemMaps == null)
			Log.i("DownLoadPlist", "itemMaps == null");

		return itemMaps;
	}

	private Map parsePlist(String path, int xmlId) {

		Map itemMaps;
		try {
			FileInputStream fos = new FileInputStream(path);
			new PullParserPlistUtil();
			itemMaps = PullParserPlistUtil.readXML(fos, String.valueOf(xmlId));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		// An empty parse result counts as not found and is returned as null.
		return (itemMaps.isEmpty()) ? null : itemMaps;
	}

	public void downLoadItemPlist() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String[] urls = Constants.downloadurl.split("/");
			String oldurl = urls[urls.length - 1];
			String newurl = Constants.downloadurl.replace(oldurl,
					ITEM_PLIST_URL_FILE_NAME);
			URL url = new URL(newurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			is = conn.getInputStream();

			// Keeps everything up to and including the last '/', which is the belrevex/patch/
			// directory.
			File file = new File(ITEM_PLIST_SAVE_PATH.substring(0,
					ITEM_PLIST_SAVE_PATH.lastIndexOf("/") + 1));
			if (!file.exists()) {
				file.mkdirs();
			}
			File ApkFile = new File(ITEM_PLIST_SAVE_PATH);
			fos = new FileOutputStream(ApkFile);
			byte buf[] = new byte[1024];

			do {

				int numread = is.read(buf);

				// read returns -1 at end of stream, which ends the copy.
				if (numread <= 0) {

					break;
				}

				fos.write(buf, 0, numread);

			} while (true);


		} catch (MalformedURLException e) {
			// Failures are only printed; callers notice them when the following parse returns
			// null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Tool.closeQuietly(fos);
			Tool.closeQuietly(is);
		}
	}

	private native String getItemDataByXmlIdNative(int xmlId);

	private native Object getItemDataForXmlId(int xmlId);

}
