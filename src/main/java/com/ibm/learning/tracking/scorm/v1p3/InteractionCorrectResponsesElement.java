package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.ArrayElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents a &lt;correct_responses&gt; SCORM 1.3 element.
 */
public final class InteractionCorrectResponsesElement extends ArrayElement
        implements Scorm13Constants {

    /**
     * Default constructor.
     */
    public InteractionCorrectResponsesElement() {
        // no-args constructor
    }

    /**
     * Creates and returns a &lt;pattern&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;pattern&gt; element
     */
    private static Element getPatternElement(final Document document) {
        // A new node is built on every call, so each array entry gets its own pattern child.
        // Appending one shared node would move it out of the earlier entry rather than copy it.
        Element pattern = document.createElement("pattern");
        pattern.setAttribute("access", "rw");
        pattern.setAttribute("type", "variable");
        return pattern;
    }

    /**
     * Initializes this element with elements for SCORM 1.3.
     *
     * @param correctResponse
     *            the correct_response element to init
     */
    @Override
    protected void init(final Element correctResponse) {
        // The child must come from the entry's owner document, or appendChild rejects it as
        // belonging to another document.
        Document document = correctResponse.getOwnerDocument();
        Element pattern = getPatternElement(document);
        correctResponse.appendChild(pattern);
    }
}
