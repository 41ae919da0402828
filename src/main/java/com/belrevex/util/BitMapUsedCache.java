package com.belrevex.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Icons already decoded by a panel, by file name. Soft references let the system take them back
 * when memory runs short; ViewUtils.getBitMapUsedCache then decodes the file again.
 */
public class BitMapUsedCache {
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	Bitmap get(String name) {
		SoftReference<Bitmap> ref = imageCache.get(name);
		return ref == null ? null : ref.get();
	}

	void put(String name, Bitmap bitmap) {
		if (bitmap != null) {
			imageCache.put(name, new SoftReference<Bitmap>(bitmap));
		}
	}
}
