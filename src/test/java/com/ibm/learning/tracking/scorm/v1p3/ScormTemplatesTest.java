/*
 * Checks that ArrayElement fills a new array entry from the template class named in the array
 * element's attributes. Each test builds a one-element DOM document, adds an entry at a given
 * index, and compares the entry's child element names in order with their type, range and
 * vocabulary attributes. Arrays nested inside an entry, such as objectives and correct_responses,
 * are filled the same way through their own forArray call.
 */
package com.ibm.learning.tracking.scorm.v1p3;

import static org.junit.Assert.assertEquals;

import com.ibm.learning.tracking.scorm.ArrayElement;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScormTemplatesTest {

    /**
     * Makes a fresh document whose root is the array element, marked type="array" and carrying the
     * template's fully qualified class name. These attributes and the element itself are all that
     * forArray is given.
     */
    private static Element array(String name, Class<?> template) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element array = document.createElement(name);
        array.setAttribute("type", "array");
        array.setAttribute("class", template.getName());
        document.appendChild(array);
        return array;
    }

    /**
     * Joins the direct child node names with single spaces in document order, so an assertion
     * checks order and count as well as names. A text child would appear as "#text", and an
     * element with no children gives "".
     */
    private static String children(Element element) {
        StringBuilder names = new StringBuilder();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            names.append(names.length() == 0 ? "" : " ").append(n.getNodeName());
        }
        return names.toString();
    }

    /**
     * getElementsByTagName searches all descendants, not only direct children, and the first match
     * in document order wins. For example, "scaled" is found inside score. With no match, the cast
     * gives null and the calling assertion fails with a NullPointerException.
     */
    private static Element child(Element element, String name) {
        return (Element) element.getElementsByTagName(name).item(0);
    }

    @Test
    public void interactionEntryWithNestedEntries() throws Exception {
        Element interactions = array("interactions", InteractionsElement.class);
        Element entry = ArrayElement.forArray(interactions).addEntry(interactions, 0);

        assertEquals("0", entry.getAttribute("index"));
        assertEquals("id type objectives timestamp correct_responses weighting learner_response"
                + " result latency description", children(entry));
        assertEquals("true-false,choice,fill-in,long-fill-in,matching,performance,sequencing,likert,"
                + "numeric,other", child(entry, "type").getAttribute("vocabulary"));
        assertEquals("correct,incorrect,unanticipated,neutral",
                child(entry, "result").getAttribute("vocabulary"));

        Element objectives = child(entry, "objectives");
        // The nested objectives element works as an array root in its own right: forArray accepts
        // it, and its entries are built from their own template.
        Element objective = ArrayElement.forArray(objectives).addEntry(objectives, 0);
        assertEquals("long_identifier", child(objective, "id").getAttribute("type"));

        Element responses = child(entry, "correct_responses");
        // Index 1 is added to an empty array, and the entry keeps the index exactly as given, "1",
        // with no entry 0 before it.
        Element response = ArrayElement.forArray(responses).addEntry(responses, 1);
        assertEquals("1", response.getAttribute("index"));
        assertEquals("variable", child(response, "pattern").getAttribute("type"));
    }

    @Test
    public void objectiveEntry() throws Exception {
        Element objectives = array("objectives", ObjectivesElement.class);
        Element entry = ArrayElement.forArray(objectives).addEntry(objectives, 0);

        assertEquals("id score success_status completion_status progress_measure description",
                children(entry));
        assertEquals("scaled raw max min", children(child(entry, "score")));
        assertEquals("-1:1", child(entry, "scaled").getAttribute("range"));
        assertEquals("0:1", child(entry, "progress_measure").getAttribute("range"));
        assertEquals("completed,incomplete,not attempted,unknown",
                child(entry, "completion_status").getAttribute("vocabulary"));
        assertEquals("passed,failed,unknown", child(entry, "success_status").getAttribute("vocabulary"));
    }
}
