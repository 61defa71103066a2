/*
 * Stand-in for the application server's scheduler API (com.ibm.websphere.scheduler), which no
 * registry serves: the status of a scheduled task, as the scheduler hands it to its beans.
 */
package com.ibm.websphere.scheduler;

import java.util.Date;

public interface TaskStatus {

    String getTaskId();

    String getName();

    Date getNextFireTime();
}
