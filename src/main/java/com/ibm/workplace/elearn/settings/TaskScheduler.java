package com.ibm.workplace.elearn.settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dispatches the tasks that the scheduler fires to the SelfOwnedTask registered under the
 * task's name, its owner id.
 */
public final class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Map<String, SelfOwnedTask> tasks = new ConcurrentHashMap<String, SelfOwnedTask>();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    void register(SelfOwnedTask task) {
        tasks.put(task.getOwnerId(), task);
    }

    /**
     * Runs the task registered under the given name; a name that no task owns is ignored.
     */
    public void processIncommingTask(String taskName) {
        SelfOwnedTask task = tasks.get(taskName);
        if (task != null) {
            task.runTask();
        }
    }
}
