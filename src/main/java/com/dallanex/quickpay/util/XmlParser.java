/*
 * Parses an XML string into a DOM Document using the platform DocumentBuilderFactory.
 */
package com.dallanex.quickpay.util;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlParser {
	
    public static Document parseXml(String xml){
    	StringReader stringReader = new StringReader(xml);
        InputSource inputSource = new InputSource(stringReader);
        // Stays null if any parse or configuration exception is caught; failures are only printed,
        // so callers must check for null.
        Document doc = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE以防外部实体注入；解析器不支持该特性时忽略
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			// When the doctype feature was accepted, input containing a DOCTYPE raises
			// SAXException here, so the method returns null.
			doc = db.parse(inputSource);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(stringReader!=null){
				stringReader = null;
			}
		}
      
        return doc;
    }
}
