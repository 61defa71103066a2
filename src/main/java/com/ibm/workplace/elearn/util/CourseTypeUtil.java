package com.ibm.workplace.elearn.util;

/**
 * Maps the course type of the database to the course type the services show.
 */
public class CourseTypeUtil
{
	private CourseTypeUtil()
	{
	}

	/**
	 * Returns the service-layer type: 0 curriculum (type 2), 1 certificate (type 3), and for
	 * courses (type 1) by delivery medium: 2 web-based (medium 1), 5 virtual classroom (medium 3),
	 * and for classroom courses (medium 2) 3 when schedulable, else 4.
	 */
	public static int databaseToServiceLayer(int type, int deliveryMedium, boolean isSchedulable)
	{
		switch (type)
		{
			case 2 :
				return 0;
			case 3 :
				return 1;
			default :
				switch (deliveryMedium)
				{
					case 1 :
						return 2;
					case 3 :
						return 5;
					default :
						return isSchedulable ? 3 : 4;
				}
		}
	}
}
