package com.ibm.workplace.elearn.settings;

/**
 * A task that runs itself when the scheduler fires the task named by its owner id. A new task
 * registers with the TaskScheduler.
 */
public abstract class SelfOwnedTask {

    protected SelfOwnedTask() {
        TaskScheduler.getInstance().register(this);
    }

    public abstract void runTask();

    public abstract String getOwnerId();
}
