package com.belrevex.util;

import com.dd.plist.BinaryPropertyListParser;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The parser of binary property lists ("bplist00"). dd-plist reads the file; the result is given
 * in the same shapes as SaxPlistParser: HashMap, ArrayList, String, Integer, Double, Boolean.
 * Data and date values are left out, as SaxPlistParser leaves them.
 */
public class BinaryPlistParser extends BasePlistParser {

	public BinaryPlistParser(InputStream is) {
		super(is);
	}

	@Override
	public Object parse() throws Exception {
		return convert(BinaryPropertyListParser.parse(getInputStream()));
	}

	private static Object convert(NSObject object) {
		if (object instanceof NSDictionary) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Map.Entry<String, NSObject> entry : ((NSDictionary) object).entrySet()) {
				Object value = convert(entry.getValue());
				if (value != null) {
					map.put(entry.getKey(), value);
				}
			}
			return map;
		}
		if (object instanceof NSArray) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (NSObject element : ((NSArray) object).getArray()) {
				Object value = convert(element);
				if (value != null) {
					list.add(value);
				}
			}
			return list;
		}
		if (object instanceof NSString) {
			return ((NSString) object).getContent();
		}
		if (object instanceof NSNumber) {
			NSNumber number = (NSNumber) object;
			if (number.isBoolean()) {
				return number.boolValue();
			}
			return number.isInteger() ? (Object) number.intValue() : (Object) number.doubleValue();
		}
		return null;
	}
}
