/*
 * Scans a plist XML stream with a pull parser and collects, as text, the string and integer values
 * that follow a given key. Collecting starts at the first key element equal to xmlid and stops at
 * the next closing dict tag. Each map key is the text of the most recent key element.
 */
package com.belrevex.util;

import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PullParserPlistUtil {	
	/**
	 * 依据xmlid取到 该节点下所有的资源元素
	 * @param inStream 资源文件 ,这里仅支持plist文件
	 * @param xmlid 该资源文件的id
	 * @return 返回该id下所有资源
	 */
	public static Map readXML(InputStream inStream,String xmlid) { 
		Map data = null; 
		boolean isfind=false;
		boolean idfindXmlid=false;
		String key="";
		// 获得XmlPullParser解析器 
		XmlPullParser parser = Xml.newPullParser(); 
		try { 
			// 为XmlPullParser设置要解析的XML数据 
			parser.setInput(inStream, "UTF-8"); 
			int eventType = parser.getEventType(); 
			// Example: for <key>hero</key><dict><key>hp</key><integer>5</integer></dict> and xmlid
			// "hero", the result is {hp=5}. An xmlid that never appears gives an empty map.
			while (eventType != XmlPullParser.END_DOCUMENT && !isfind) { 
				
				switch (eventType) { 
					case XmlPullParser.START_DOCUMENT:
						data = new HashMap(); 
						break; 
			
					case XmlPullParser.START_TAG:
						String name = parser.getName(); 
						
						if (name.equalsIgnoreCase("key")) { 
							key=parser.nextText();
							if(key.equals(xmlid))
							{
								idfindXmlid=true;
							}
						} else if (name.equalsIgnoreCase("integer")&&idfindXmlid) 
						{
							data.put(key, parser.nextText().toString());
						}
						else if (name.equalsIgnoreCase("string")&&idfindXmlid) 
						{
							data.put(key, parser.nextText().toString());
						}
						break; 
			
					case XmlPullParser.END_TAG:
						// A nested dict ends collecting at its own closing tag, so entries after
						// it are never read.
						if (parser.getName().equalsIgnoreCase("dict")) {
							if(idfindXmlid)
							{
								isfind=true;
							}
						}
						break;
			
				}
				
				if (parser != null) {
					eventType = parser.next();
				}
			} 
			// The stream is closed on success and on an exception; on an exception whatever
			// was collected is returned.
			inStream.close();
		} catch (Exception e) { 
			e.printStackTrace(); 
			try { inStream.close(); } catch (Exception ignored) { }
		} 
	
		return data; 
	}	

}
