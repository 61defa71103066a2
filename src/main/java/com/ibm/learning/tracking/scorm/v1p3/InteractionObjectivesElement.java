package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.ArrayElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents an &lt;objectives&gt; SCORM 1.3 element of an
 * interaction.
 */
public final class InteractionObjectivesElement extends ArrayElement
        implements Scorm13Constants {

    /**
     * Default constructor.
     */
    public InteractionObjectivesElement() {
        // no-args constructor
    }

    /**
     * Creates and returns an &lt;id&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;id&gt; element
     */
    private static Element getIdElement(final Document document) {
        // A fresh id node is built per call so each objective entry owns its child. appendChild
        // moves a node that already has a parent instead of copying it.
        Element id = document.createElement("id");
        id.setAttribute("access", "rw");
        id.setAttribute("type", "long_identifier");
        return id;
    }

    /**
     * Initializes this element with elements for SCORM 1.3.
     *
     * @param objective
     *            the objective element to init
     */
    @Override
    protected void init(final Element objective) {
        // Creating through the owner document keeps the new node appendable to this entry.
        Document document = objective.getOwnerDocument();
        Element id = getIdElement(document);
        objective.appendChild(id);
    }
}
