/*
 * Lists the template classes of the two arrays nested in an interaction entry, and the allowed
 * values of four vocabulary attributes, which ArrayElement.getVocabulary joins with commas.
 */
package com.ibm.learning.tracking.scorm.v1p3;

/**
 * Constants of the SCORM 1.3 (2004) data model.
 */
public interface Scorm13Constants {

    Class<?> CLASS_INTERACTION_CORRECT_RESPONSES = InteractionCorrectResponsesElement.class;

    Class<?> CLASS_INTERACTION_OBJECTIVES = InteractionObjectivesElement.class;

    String[] VOCABULARY_INTERACTION_RESULT = {"correct", "incorrect", "unanticipated", "neutral"};

    String[] VOCABULARY_INTERACTION_TYPE = {"true-false", "choice", "fill-in", "long-fill-in",
        "matching", "performance", "sequencing", "likert", "numeric", "other"};

    /**
     * "not attempted" contains a space, which the comma separator allows.
     */
    String[] VOCABULARY_COMPLETION_STATUS = {"completed", "incomplete", "not attempted", "unknown"};

    String[] VOCABULARY_SUCCESS_STATUS = {"passed", "failed", "unknown"};
}
