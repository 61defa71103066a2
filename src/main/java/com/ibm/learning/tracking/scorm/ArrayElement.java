package com.ibm.learning.tracking.scorm;

import org.w3c.dom.Element;

/**
 * Template of a SCORM array element, such as cmi.interactions. The element in the data-model
 * tree carries type "array" and, in its "class" attribute, the name of the ArrayElement subclass
 * that builds its entries.
 */
public abstract class ArrayElement {

    /**
     * Separator of the values of a vocabulary attribute. A value may contain a space.
     */
    private static final String VOCABULARY_SEPARATOR = ",";

    protected ArrayElement() {
    }

    /**
     * Makes the template of the array element from its "class" attribute.
     */
    public static ArrayElement forArray(final Element array) throws ReflectiveOperationException {
        return (ArrayElement) Class.forName(array.getAttribute("class"))
                .getDeclaredConstructor().newInstance();
    }

    /**
     * Creates entry <code>index</code> under the array element, appends it and fills it.
     *
     * @return the new entry, an &lt;entry index="n"&gt; element
     */
    public Element addEntry(final Element array, final int index) {
        Element entry = array.getOwnerDocument().createElement("entry");
        entry.setAttribute("index", String.valueOf(index));
        array.appendChild(entry);
        init(entry);
        return entry;
    }

    /**
     * Returns the value of a vocabulary attribute: the values joined by the separator.
     */
    protected static String getVocabulary(final String[] vocabulary) {
        return String.join(VOCABULARY_SEPARATOR, vocabulary);
    }

    /**
     * Fills a new entry of the array with its children.
     */
    protected abstract void init(Element entry);
}
