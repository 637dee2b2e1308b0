package com.sylelin.util;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A small XML parser for the files the project reads (ui.xml, catalog and update lists, promo
 * pages, control layouts, the config). An element keeps its name, attributes, child elements and
 * its inner text as written; a missing attribute reads as the empty string.
 */
public class XmlNode {
	private String name;
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();
	private final Vector<XmlNode> children = new Vector<XmlNode>();
	private String text = Constants.EMPTY;

	/** The first element of xml, or null when it holds none. */
	public static XmlNode parse(String xml) {
		XmlNode[] nodes = parseChildren(xml);
		// Elements after the first are parsed but dropped.
		return nodes.length > 0 ? nodes[0] : null;
	}

	/** The top-level elements of xml, such as the inner text of an element. */
	public static XmlNode[] parseChildren(String xml) {
		Vector<XmlNode> nodes = new Vector<XmlNode>();
		int[] pos = { 0 };
		XmlNode node;
		// A null input gives an empty array, never null.
		while (xml != null && (node = readElement(xml, pos)) != null)
			nodes.addElement(node);
		return toArray(nodes);
	}

	public static XmlNode[] toArray(Vector<XmlNode> nodes) {
		XmlNode[] array = new XmlNode[nodes.size()];
		nodes.copyInto(array);
		return array;
	}

	public String getName() {
		return name;
	}

	public String getAttribute(String key) {
		String value = attributes.get(key);
		return value == null ? Constants.EMPTY : value;
	}

	public Vector<XmlNode> getChildren() {
		return children;
	}

	public String getText() {
		return text;
	}

	// Moves pos past the next element, skipping text, declarations and comments before it.
	private static XmlNode readElement(String xml, int[] pos) {
		int start = nextTag(xml, pos);
		// An end tag closes the enclosing element. pos is left on it for the caller's loop.
		if (start < 0 || xml.startsWith("</", start))
			return null;
		XmlNode node = new XmlNode();
		int i = start + 1;
		int end = i;
		// The name ends at whitespace, '/' or '>', so <block/> gives block.
		while (end < xml.length() && " \t\r\n/>".indexOf(xml.charAt(end)) < 0)
			end++;
		node.name = xml.substring(i, end);
		i = end;
		while (true) {
			while (i < xml.length() && Character.isWhitespace(xml.charAt(i)))
				i++;
			if (i >= xml.length())
				throw new IllegalArgumentException("unclosed tag <" + node.name);
			char c = xml.charAt(i);
			if (c == '/') {
				// A self-closing element has no children and keeps the empty text.
				pos[0] = xml.indexOf('>', i) + 1;
				return node;
			}
			if (c == '>')
				break;
			// An attribute with no '=' makes indexOf return -1, and the substring then throws.
			int eq = xml.indexOf('=', i);
			String key = xml.substring(i, eq).trim();
			int q = eq + 1;
			while (Character.isWhitespace(xml.charAt(q)))
				q++;
			// Either quote character may delimit the value. It ends at the next occurrence of that
			// same quote.
			int close = xml.indexOf(xml.charAt(q), q + 1);
			node.attributes.put(key, unescape(xml.substring(q + 1, close)));
			i = close + 1;
		}
		int inner = i + 1;
		pos[0] = inner;
		while (true) {
			int tag = nextTag(xml, pos);
			if (tag < 0)
				throw new IllegalArgumentException("unclosed element <" + node.name + ">");
			if (xml.startsWith("</", tag)) {
				// The text is the raw inner markup, child tags included, which is why callers can
				// reparse it with parseChildren.
				node.text = xml.substring(inner, tag);
				pos[0] = xml.indexOf('>', tag) + 1;
				return node;
			}
			// Children are read recursively, and the loop ends at the first end tag, whatever its
			// name.
			node.children.addElement(readElement(xml, pos));
		}
	}

	// The index of the next '<' that opens an element or an end tag, or -1
	private static int nextTag(String xml, int[] pos) {
		int i = pos[0];
		while ((i = xml.indexOf('<', i)) >= 0) {
			if (xml.startsWith("<!--", i)) {
				// An unterminated comment gives -1 + 3 = 2, and an unterminated declaration gives
				// 0. Any real match lands at 3 or beyond, so the check below turns only these
				// cases into -1.
				i = xml.indexOf("-->", i) + 3;
			} else if (xml.startsWith("<?", i) || xml.startsWith("<!", i)) {
				i = xml.indexOf('>', i) + 1;
			} else {
				pos[0] = i;
				return i;
			}
			if (i <= 2)
				return -1;
		}
		return -1;
	}

	private static String unescape(String value) {
		if (value.indexOf('&') < 0)
			return value;
		// &amp; is replaced last, so &amp;lt; becomes &lt; and not <.
		return value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}
}
