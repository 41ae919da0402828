/*
 * Reads a property-list XML stream into nested Java maps and lists using a streaming SAX handler.
 * parse sets up a namespace-aware factory with external entities and DTD loading turned off, then
 * feeds the base class's input stream to PlistHandler. The handler keeps a stack of open
 * containers. A dict or array start tag pushes a new container and attaches it to the one below,
 * under the last key read. The matching end tag pops it. Scalar text is collected between tags and
 * converted when the element closes.
 */
package com.belrevex.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * The parse implementation which based on SAX.
 * 
 */
public class SaxPlistParser extends BasePlistParser {

	/**
	 * Construct with given input stream.
	 * 
	 * @param is
	 *            the given input stream.
	 */
	public SaxPlistParser(InputStream is) {
		super(is);
	}

	/**
	 * Parse the plist file and get the result.
	 * 
	 * @return the result of the parse. The result type is java Map type or java
	 *         List type.
	 */
	@Override
	public Object parse() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		// Plist files carry a DOCTYPE, so only external entities and DTD
		// loading are turned off; unsupported features are skipped.
		disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
		disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
		disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
		try {
			SAXParser parser = factory.newSAXParser();
			PlistHandler handler = new PlistHandler();
			parser.parse(getInputStream(), handler);
			// The root type follows the first dict or array after plist; if neither appeared, root
			// stays null and the map getter returns null.
			if (handler.root instanceof List) {
				return handler.getArrayResult();
			}
			return handler.getMapResult();

		} catch (Exception e) {
			// Any failure, including a NumberFormatException from integer or real text, leaves
			// this method as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	/**
	 * setFeature throws for features a parser does not recognise, so each one is tried on its own
	 * and skipped on failure.
	 */
	private static void disableFeature(SAXParserFactory factory, String feature) {
		try {
			factory.setFeature(feature, false);
		} catch (Exception ignored) {
			// The parser does not support this feature.
		}
	}

	class PlistHandler extends DefaultHandler {
		/**
		 * Stack of open containers with the innermost at the front; index 0 is always the parent
		 * for the next value.
		 */
		private LinkedList<Object> list = new LinkedList<Object>();
		private Object root;
		/**
		 * Holds the most recent key text until the next value uses it; a repeated key in one dict
		 * overwrites the earlier entry.
		 */
		private String key;
		private String value;
		/**
		 * Set by plist and cleared by the first dict or array, so only that container becomes
		 * root.
		 */
		private boolean isRootElement = false;
		private boolean keyElementBegin = false;
		private boolean valueElementBegin = false;

		public Map getMapResult() {
			return (Map) root;
		}

		public List getArrayResult() {
			return (List) root;
		}

		// 接收元素开始的通知。
		@SuppressWarnings("unchecked")
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {

			// Matching uses localName, which relies on the namespace awareness set in parse.
			if ("plist".equals(localName)) {
				isRootElement = true;
			}
			if ("dict".equals(localName)) {
				if (isRootElement) {
					list.addFirst(new HashMap<String, Object>());
					root = list.get(0);
					isRootElement = false;
				} else {
					// The parent is read before the push, because afterwards index 0 is the new
					// container itself.
					Object parent = list.get(0);
					list.addFirst(new HashMap<String, Object>());
					if (parent instanceof ArrayList)
						((ArrayList) parent).add(list.get(0));
					else
						((HashMap) parent).put(key, list.get(0));
				}

			}
			if ("key".equals(localName)) {
				keyElementBegin = true;
				// Reset to empty because characters appends, and text may arrive in several
				// chunks.
				key = "";
			}
			// true and false are empty elements, so they are stored here at start; endElement does
			// nothing for them.
			if ("true".equals(localName)) {
				Object parent = list.get(0);
				if (parent instanceof ArrayList)
					((ArrayList) parent).add(true);
				else
					((HashMap) parent).put(key, true);
			}
			if ("false".equals(localName)) {
				Object parent = list.get(0);
				if (parent instanceof ArrayList)
					((ArrayList) parent).add(false);
				else
					((HashMap) parent).put(key, false);
			}
			if ("array".equals(localName)) {
				if (isRootElement) {
					list.addFirst(new ArrayList<Object>());
					root = list.getFirst();
					isRootElement = false;
				} else {
					Object parent = list.get(0);
					list.addFirst(new ArrayList<Object>());
					if (parent instanceof ArrayList)
						((ArrayList) parent).add(list.getFirst());
					else
						((HashMap) parent).put(key, list.getFirst());
				}
			}
			if ("string".equals(localName) || "integer".equals(localName)
					|| "real".equals(localName)) {
				valueElementBegin = true;
				value = "";
			}

		}

		// 接收字符数据的通知。
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// Chunks accumulate: "abc" delivered as "a" then "bc" gives "abc".
			if (length > 0) {
				if (keyElementBegin)
					key += new String(ch, start, length);
				if (valueElementBegin)
					value += new String(ch, start, length);

			}

		}

		// 接收元素结尾的通知。
		@SuppressWarnings("unchecked")
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if ("plist".equals(localName)) {

			}
			if ("key".equals(localName)) {
				// The key value is kept so the value element that follows can be stored under it.
				keyElementBegin = false;
			}

			if ("string".equals(localName)) {
				if (HashMap.class.equals(list.get(0).getClass())) {
					HashMap parent = (HashMap) list.getFirst();
					parent.put(key, value);
				} else if (ArrayList.class.equals(list.get(0).getClass())) {
					ArrayList parent = (ArrayList) list.getFirst();
					parent.add(value);
				}
				valueElementBegin = false;
			} else if ("integer".equals(localName)) {
				if (HashMap.class.equals(list.get(0).getClass())) {
					HashMap parent = (HashMap) list.getFirst();
					// The accumulated text is parsed, so "42" becomes 42, while text outside int
					// range or padded with spaces throws.
					parent.put(key, Integer.parseInt(value));
				} else if (ArrayList.class.equals(list.get(0).getClass())) {
					ArrayList parent = (ArrayList) list.getFirst();
					parent.add(Integer.parseInt(value));
				}
				valueElementBegin = false;
			} else if ("real".equals(localName)) {
				if (HashMap.class.equals(list.get(0).getClass())) {
					HashMap parent = (HashMap) list.getFirst();
					// Real text such as "1.5" is parsed as a double.
					parent.put(key, Double.parseDouble(value));
				} else if (ArrayList.class.equals(list.get(0).getClass())) {
					ArrayList parent = (ArrayList) list.getFirst();
					parent.add(Double.parseDouble(value));
				}
				valueElementBegin = false;
			} else if ("array".equals(localName)) {
				// Popping makes the enclosing container the parent again for the values that
				// follow.
				list.removeFirst();
			} else if ("dict".equals(localName)) {
				list.removeFirst();
			}

		}

	}

}
