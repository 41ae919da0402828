package com.belrevex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.view.MyHardGuide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared by the screens: dp/px sizes, screen scaling, the new-player guide's
 * outstanding mission ids, game-file images and digit images, and small text helpers.
 */
public class ViewUtils {
	/** Design size that getWide and getHigh scale from. */
	private static final int DESIGN_WIDTH = 800;
	private static final int DESIGN_HEIGHT = 480;

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	private static DisplayMetrics screen() {
		return Resources.getSystem().getDisplayMetrics();
	}

	/** Scales an x of the 800x480 design to the screen. */
	public static int getWide(int x) {
		return x * screen().widthPixels / DESIGN_WIDTH;
	}

	/** Scales a y of the 800x480 design to the screen. */
	public static int getHigh(int y) {
		return y * screen().heightPixels / DESIGN_HEIGHT;
	}

	/** x of the screen centre (half the width), e.g. 240 on a 480x320 screen. */
	public static int getWide1() {
		return screen().widthPixels / 2;
	}

	/** y of the screen centre (half the height). */
	public static int getHigh1() {
		return screen().heightPixels / 2;
	}

	/** Whether the guide mission xmlId is among the outstanding ones of the new-player guide. */
	public static boolean compareXmlid(int xmlId) {
		return MyHardGuide.getNewGuideHardView().getXmlIdList().contains(xmlId);
	}

	/** The smallest outstanding guide mission, or the guide's xmlId when none is listed. */
	public static int getSmallXmlId() {
		ArrayList<Integer> list = MyHardGuide.getNewGuideHardView().getXmlIdList();
		if (list.isEmpty()) {
			return MyHardGuide.getNewGuideHardView().xmlId;
		}
		return Collections.min(list);
	}

	public static int getBigXmlId(List<Integer> list) {
		return Collections.max(list);
	}

	/** Moves the guide on to the first (smallest) of the given outstanding missions. */
	public static void passXmlId(ArrayList<Integer> list) {
		if (list != null && !list.isEmpty()) {
			MyHardGuide.getNewGuideHardView().xmlId = Collections.min(list);
		}
	}

	/**
	 * Unpacks the missions of a reply as the request layer does (see
	 * AbstractDataProvider.judgeMissions): finished ones open the award screen, open ones set the
	 * guide's mission; never throws.
	 */
	public static void judgeMissions(JSONObject jsonObjData) {
		try {
			AbstractDataProvider.judgeMissions(jsonObjData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Decodes a game file such as "itemicon/x.png"; null when it cannot be read. */
	public static Bitmap createImage(String path, Context context) {
		return Tool.initAssetBitmap(context, path);
	}

	/** Loads the item icon named in a plist through the cache. */
	public static Bitmap getBitMapUsedCache(BitMapUsedCache cache, String icon, Context context) {
		Bitmap bitmap = cache.get(icon);
		if (bitmap == null) {
			bitmap = createImage("itemicon/" + icon, context);
			cache.put(icon, bitmap);
		}
		return bitmap;
	}

	/** Shows numb in layout, one ImageView a digit, digit d showing yellowNumb[d], in place of the digits it held. */
	public static void setWhiteNumbImage(LinearLayout layout, String numb, int[] yellowNumb, Context mcontext) {
		if (numb != null) {
			layout.removeAllViews();
			int imageSize = numb.length();
			for (int i = 0; i < imageSize; i++) {
				int shownumb = Integer.parseInt(numb.substring(i, i+1));
				ImageView imageView = new ImageView(mcontext);
				imageView.setImageResource(yellowNumb[shownumb]);
				layout.addView(imageView, i);
			}
		}
	}

	public static String delSpace(String str) {
		return Tool.replaceBlank(str);
	}

	public static boolean isContainsChinese(String str) {
		return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
	}

	/** Sorts numeric strings (officer levels) in ascending order of their value. */
	public static String[] sortArr(String[] arr) {
		String[] sorted = arr.clone();
		Arrays.sort(sorted, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return Integer.valueOf(a).compareTo(Integer.valueOf(b));
			}
		});
		return sorted;
	}
}
