package com.ibm.learning.tracking.scorm.v1p3;

import com.ibm.learning.tracking.scorm.ArrayElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents an &lt;objectives&gt; SCORM 1.3 element.
 */
public final class ObjectivesElement extends ArrayElement
        implements Scorm13Constants {

    /** Minimum value for progress_measure. */
    private static final int VALUE_PROGRESS_MEASURE_MINIMUM = 0;

    /** Maximum value for progress_measure. */
    private static final int VALUE_PROGRESS_MEASURE_MAXIMUM = 1;

    /** Minimum value for scaled score. */
    private static final int VALUE_SCALED_SCORE_MINIMUM = -1;

    /** Maximum value for scaled score. */
    private static final int VALUE_SCALED_SCORE_MAXIMUM = 1;

    /**
     * Default constructor.
     */
    public ObjectivesElement() {
        // no-args constructor
    }

    /**
     * Creates and returns a &lt;completion_status&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;completion_status&gt; element
     */
    private static Element getCompletionStatusElement(final Document document) {
        Element completionStatus = document
                .createElement("completion_status");
        // The completion_status vocabulary comes from VOCABULARY_COMPLETION_STATUS. Like every
        // state-typed child, it is the only kind that gets this attribute.
        String vocabulary = getVocabulary(VOCABULARY_COMPLETION_STATUS);

        completionStatus
                .setAttribute("access", "rw");
        completionStatus.setAttribute("type",
                "state");
        completionStatus.setAttribute("vocabulary",
                vocabulary);

        return completionStatus;
    }

    /**
     * Creates and returns a &lt;description&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;description&gt; element
     */
    private static Element getDescriptionElement(final Document document) {
        Element description = document.createElement("description");

        description.setAttribute("access", "rw");
        description.setAttribute("type",
                "localized_string");

        return description;
    }

    /**
     * Creates and returns an &lt;id&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;id&gt; element
     */
    private static Element getIdElement(final Document document) {
        Element objectiveId = document.createElement("id");

        objectiveId.setAttribute("access", "rw");
        objectiveId
                .setAttribute("type", "long_identifier");

        return objectiveId;
    }

    /**
     * Creates and returns a &lt;progress_measure&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;progress_measure&gt; element
     */
    private static Element getProgressMeasureElement(final Document document) {
        Element progressMeasure = document
                .createElement("progress_measure");
        // int + String concatenates left to right, so this yields "0:1". Changing either constant
        // changes the written range directly.
        String progressRange = VALUE_PROGRESS_MEASURE_MINIMUM + ":"
                + VALUE_PROGRESS_MEASURE_MAXIMUM;

        progressMeasure.setAttribute("access",
                "rw");
        progressMeasure.setAttribute("range",
                progressRange);
        progressMeasure.setAttribute("type", "real");

        return progressMeasure;
    }

    /**
     * Creates and returns a &lt;score&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;score&gt; element
     */
    private static Element getScoreElement(final Document document) {

        // Of the four score children, only scaled gets a range attribute. raw, max and min are
        // reals with no range set here.
        Element scaled = document.createElement("scaled");
        // This yields "-1:1": the leading int is written as "-1", then ":" and the maximum are
        // appended.
        String scaledRange = VALUE_SCALED_SCORE_MINIMUM + ":"
                + VALUE_SCALED_SCORE_MAXIMUM;
        scaled.setAttribute("access", "rw");
        scaled.setAttribute("type", "real");
        scaled.setAttribute("range", scaledRange);

        Element raw = document.createElement("raw");
        raw.setAttribute("access", "rw");
        raw.setAttribute("type", "real");

        Element max = document.createElement("max");
        max.setAttribute("access", "rw");
        max.setAttribute("type", "real");

        Element min = document.createElement("min");
        min.setAttribute("access", "rw");
        min.setAttribute("type", "real");

        // The score wrapper has no access or type attribute of its own. It only groups its
        // children, which are appended in the order scaled, raw, max, min.
        Element score = document.createElement("score");
        score.appendChild(scaled);
        score.appendChild(raw);
        score.appendChild(max);
        score.appendChild(min);

        return score;
    }

    /**
     * Creates and returns a &lt;success_status&gt; element for SCORM 1.3.
     * 
     * @param document
     *            DOM Document that will create the element
     * @returns new &lt;success_status&gt; element
     */
    private static Element getSuccessStatusElement(final Document document) {
        Element successStatus = document.createElement("success_status");
        // success_status uses VOCABULARY_SUCCESS_STATUS, separate from the completion_status
        // vocabulary, although both are state-typed.
        String vocabulary = getVocabulary(VOCABULARY_SUCCESS_STATUS);

        successStatus.setAttribute("access", "rw");
        successStatus.setAttribute("type", "state");
        successStatus.setAttribute("vocabulary",
                vocabulary);

        return successStatus;
    }

    /**
     * Initializes this element with elements for SCORM 1.3.
     *
     * @param objective
     *            the objective element to init
     */
    @Override
    protected void init(final Element objective) {
        // All children are created through the objective's owner document, which appendChild
        // requires. Each call builds a new set, so no node is shared between objective entries.
        Document document = objective.getOwnerDocument();
        Element id = getIdElement(document);
        Element score = getScoreElement(document);
        Element successStatus = getSuccessStatusElement(document);
        Element completionStatus = getCompletionStatusElement(document);
        Element progressMeasure = getProgressMeasureElement(document);
        Element description = getDescriptionElement(document);
        // The appends fix the child order: id, score, success_status, completion_status,
        // progress_measure, description. The creation order above does not matter.
        objective.appendChild(id);
        objective.appendChild(score);
        objective.appendChild(successStatus);
        objective.appendChild(completionStatus);
        objective.appendChild(progressMeasure);
        objective.appendChild(description);
    }
}
