/*
 * Parses one XML file with dom4j at construction and answers later XPath queries against that
 * parsed document, casting matches to Element.
 */
package com.plugin.testng.util;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * XML解析，按XPath取节点
 * 
 */
public class XmlUtil {

	private Document document;

	public XmlUtil(String path) throws DocumentException {
		document = new SAXReader().read(new File(path));
	}

	public Element getElementObject(String xpath) {
		// Returns null when nothing matches; a match that is not an element fails the cast.
		return (Element) document.selectSingleNode(xpath);
	}

	@SuppressWarnings("unchecked")
	public List<Element> getElementObjects(String xpath) {
		// The detour through List<?> lets the node list be typed as List<Element>; non-element
		// nodes surface only when read.
		return (List<Element>) (List<?>) document.selectNodes(xpath);
	}
}
