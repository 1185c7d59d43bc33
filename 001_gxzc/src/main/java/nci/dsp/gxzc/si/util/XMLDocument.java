/*
 * Parses an XML stream into a DOM once and offers static lookups by tag name. getElementValue
 * builds on getElementByTagName, which builds on getElementsByTagName. All three therefore search
 * every descendant, not only direct children.
 */
package nci.dsp.gxzc.si.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 读取XML配置文件（如LOCALCONFIG.xml）的工具类
 */
public class XMLDocument {
	private Document document;

	public XMLDocument(InputStream in) throws Exception {
		// Uses a default factory, which is not namespace aware, so tags are matched by their
		// literal names, prefix included.
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
	}

	public Element getDocumentElement() {
		return document.getDocumentElement();
	}

	/**
	 * parent下所有名为tag的元素
	 */
	public static Element[] getElementsByTagName(Element parent, String tag) {
		// The live NodeList is copied into an array in document order; no match gives an empty
		// array, never null.
		NodeList nodes = parent.getElementsByTagName(tag);
		Element[] elements = new Element[nodes.getLength()];
		for (int i = 0; i < elements.length; i++) {
			elements[i] = (Element) nodes.item(i);
		}
		return elements;
	}

	/**
	 * parent下第一个名为tag的元素，没有时为null
	 */
	public static Element getElementByTagName(Element parent, String tag) {
		Element[] elements = getElementsByTagName(parent, tag);
		return elements.length == 0 ? null : elements[0];
	}

	/**
	 * parent下第一个名为tag的元素的文本，没有该元素时为null
	 */
	public static String getElementValue(Element parent, String tag) {
		Element element = getElementByTagName(parent, tag);
		// Surrounding whitespace is trimmed, so a present but empty element gives an empty string,
		// not null.
		return element == null ? null : element.getTextContent().trim();
	}
}
