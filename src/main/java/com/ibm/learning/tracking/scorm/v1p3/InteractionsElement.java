package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.ArrayElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents an &lt;interactions&gt; SCORM 1.3 element.
 */
public final class InteractionsElement extends ArrayElement
        implements Scorm13Constants {

    /**
     * Default constructor.
     */
    public InteractionsElement() {
        // no-args constructor
    }

    /**
     * Creates and returns a &lt;correct_responses&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;correct_responses&gt; element
     */
    private static Element getCorrectResponsesElement(final Document document) {

        // correct_responses and objectives are nested arrays. They carry type "array" plus a class
        // name instead of an access attribute, and they get no children here.
        Element cr = document.createElement("correct_responses");
        cr.setAttribute("type", "array");
        // The value is whatever getName returns for CLASS_INTERACTION_CORRECT_RESPONSES, so
        // changing that constant changes the attribute written into the tree.
        cr.setAttribute("class",
                CLASS_INTERACTION_CORRECT_RESPONSES.getName());
        return cr;
    }

    /**
     * Creates and returns a &lt;description&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;description&gt; element
     */
    private static Element getDescriptionElement(final Document document) {

        // Only the type attribute distinguishes the plain read-write leaves from each other, for
        // example localized_string here versus long_identifier for id.
        Element desciption = document.createElement("description");
        desciption.setAttribute("access", "rw");
        desciption.setAttribute("type",
                "localized_string");
        return desciption;
    }

    /**
     * Creates and returns an &lt;id&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;id&gt; element
     */
    private static Element getIdElement(final Document document) {

        Element interactionId = document.createElement("id");
        interactionId.setAttribute("access", "rw");
        interactionId
                .setAttribute("type", "long_identifier");

        return interactionId;
    }

    /**
     * Creates and returns a &lt;latency&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;latency&gt; element
     */
    private static Element getLatencyElement(final Document document) {

        Element latency = document.createElement("latency");
        latency.setAttribute("access", "rw");
        latency.setAttribute("type", "timeinterval");
        return latency;
    }

    /**
     * Creates and returns a &lt;learner_response&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;learner_response&gt; element
     */
    private static Element getLearnerResponseElement(final Document document) {

        Element learnerResponse = document.createElement("learner_response");
        learnerResponse
                .setAttribute("access", "rw");
        learnerResponse.setAttribute("type",
                "variable");
        return learnerResponse;
    }

    /**
     * Creates and returns a &lt;objectives&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;objectives&gt; element
     */
    private static Element getObjectivesElement(final Document document) {

        Element objectives = document.createElement("objectives");
        objectives.setAttribute("type", "array");
        // Same nested-array shape as correct_responses, with its name taken from
        // CLASS_INTERACTION_OBJECTIVES.
        objectives.setAttribute("class",
                CLASS_INTERACTION_OBJECTIVES.getName());
        return objectives;
    }

    /**
     * Creates and returns a &lt;result&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;result&gt; element
     */
    private static Element getResultElement(final Document document) {

        Element result = document.createElement("result");
        // State-typed children also carry a vocabulary attribute, set to the string getVocabulary
        // returns for the given constant. Plain-typed children have none.
        String vocabulary = getVocabulary(VOCABULARY_INTERACTION_RESULT);

        result.setAttribute("access", "rw");
        result.setAttribute("type", "state");
        result
                .setAttribute("vocabulary", vocabulary);
        return result;
    }

    /**
     * Creates and returns a &lt;timestamp&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;timestamp&gt; element
     */
    private static Element getTimestampElement(final Document document) {

        Element timestamp = document.createElement("timestamp");
        timestamp.setAttribute("access", "rw");
        timestamp.setAttribute("type", "time");
        return timestamp;
    }

    /**
     * Creates and returns a &lt;type&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;type&gt; element
     */
    private static Element getTypeElement(final Document document) {

        Element type = document.createElement("type");
        // This follows the same pattern as result, but uses VOCABULARY_INTERACTION_TYPE, so the
        // two state children can hold different value sets.
        String vocabulary = getVocabulary(VOCABULARY_INTERACTION_TYPE);

        type.setAttribute("access", "rw");
        type.setAttribute("type", "state");
        type.setAttribute("vocabulary", vocabulary);
        return type;
    }

    /**
     * Creates and returns a &lt;weighting&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;weighting&gt; element
     */
    private static Element getWeightingElement(final Document document) {

        Element weighting = document.createElement("weighting");
        weighting.setAttribute("access", "rw");
        weighting.setAttribute("type", "real");
        return weighting;
    }

    /**
     * Initializes this element with elements for SCORM 1.3.
     *
     * @param interaction
     *            the interaction element to init
     */
    @Override
    protected void init(final Element interaction) {
        // Every child is created through the interaction's owner document, which appendChild
        // requires. A complete new set is built on each call, so array entries never share nodes.
        Document document = interaction.getOwnerDocument();
        Element id = getIdElement(document);
        Element type = getTypeElement(document);
        Element objectives = getObjectivesElement(document);
        Element timestamp = getTimestampElement(document);
        Element correctResponses = getCorrectResponsesElement(document);
        Element weighting = getWeightingElement(document);
        Element learnerResponse = getLearnerResponseElement(document);
        Element result = getResultElement(document);
        Element latency = getLatencyElement(document);
        Element description = getDescriptionElement(document);

        // Each appendChild places its node last, so this sequence alone fixes the child order
        // under the interaction. The order in which the nodes were created above has no effect on
        // it. Reordering these lines reorders the output.
        interaction.appendChild(id);
        interaction.appendChild(type);
        interaction.appendChild(objectives);
        interaction.appendChild(timestamp);
        interaction.appendChild(correctResponses);
        interaction.appendChild(weighting);
        interaction.appendChild(learnerResponse);
        interaction.appendChild(result);
        interaction.appendChild(latency);
        interaction.appendChild(description);

    }
}
