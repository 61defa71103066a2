/*
 * Stand-in for the application server's scheduler API (com.ibm.websphere.scheduler), which no
 * registry serves: one event of a scheduled task, as the scheduler tells its notification sink.
 */
package com.ibm.websphere.scheduler;

public interface TaskNotificationInfo {

    int SCHEDULED = 1;
    int FIRED = 64;
    int FIRE_FAILED = 128;
    int FIRING = 512;

    TaskStatus getTaskStatus();

    int getEventType();
}
