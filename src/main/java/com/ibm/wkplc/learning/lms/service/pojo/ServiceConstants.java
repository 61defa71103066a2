package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.workplace.learning.lms.data.common.Course;

/**
 * Constants shared by the services.
 */
public interface ServiceConstants {

	/** Passed to toArray so an empty list gives a zero-length array. */
	Course[] EMPTY_COURSE_ARRAY = new Course[0];

	String[] EMPTY_STRING_ARRAY = new String[0];
}
