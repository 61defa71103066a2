package com.ibm.workplace.elearn.module;

/**
 * Starts the delivery of enrolled courses.
 */
public class DeliverySessionFacade
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.module.DeliverySessionFacade";

	/**
	 * Returns the address, relative to the server, that launches the course of an enrollment.
	 */
	public String getLaunchURLForCourse(String enrollmentOid)
	{
		return "delivery/launch.do?enrollmentID=" + enrollmentOid;
	}
}
