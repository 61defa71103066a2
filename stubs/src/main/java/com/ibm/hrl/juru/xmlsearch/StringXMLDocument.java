// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru.xmlsearch;

import com.ibm.hrl.juru.Document;

import java.io.StringReader;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * A document whose contents are XML. The text of its elements is searched; contents that are
 * not well-formed XML are searched as they are.
 */
public class StringXMLDocument extends Document {

    public StringXMLDocument(String id, Date date, String xml) throws InstantiationException {
        super(id, date, xml);
    }

    public String getText() {
        String xml;
        try {
            xml = getContents();
        } catch (com.ibm.hrl.juru.JuruException e) {
            return null;
        }
        if (xml == null) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            org.w3c.dom.Document dom = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            StringBuilder text = new StringBuilder();
            appendText(dom.getDocumentElement(), text);
            return text.toString();
        } catch (Exception e) {
            return xml;
        }
    }

    private static void appendText(org.w3c.dom.Node node, StringBuilder text) {
        for (org.w3c.dom.Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE || child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue()).append(' ');
            } else {
                appendText(child, text);
            }
        }
    }
}
