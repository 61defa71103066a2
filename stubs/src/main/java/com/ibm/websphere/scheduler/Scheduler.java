/*
 * Stand-in for the application server's scheduler service (com.ibm.websphere.scheduler), which no
 * registry serves: a plain timer that fires named tasks at an interval into the task handler bean
 * (TaskSchedulerServiceBean.process) and tells the notification bean
 * (TaskNotificationServiceBean.handleEvent) of each event.
 */
package com.ibm.websphere.scheduler;

import com.ibm.wkplc.elearn.service.ejb.TaskNotificationServiceBean;
import com.ibm.wkplc.elearn.service.ejb.TaskSchedulerServiceBean;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Scheduler {

    private final TaskSchedulerServiceBean handler;
    private final TaskNotificationServiceBean sink;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "scheduler");
        t.setDaemon(true);
        return t;
    });
    private int lastId;

    public Scheduler(TaskSchedulerServiceBean handler, TaskNotificationServiceBean sink) {
        this.handler = handler;
        this.sink = sink;
    }

    /**
     * Schedules the task of the given name to fire every interval milliseconds, the first time
     * after one interval.
     */
    public synchronized TaskStatus create(String name, long interval) {
        Task task = new Task(String.valueOf(++lastId), name, interval);
        task.notify(TaskNotificationInfo.SCHEDULED);
        timer.scheduleAtFixedRate(task::fire, interval, interval, TimeUnit.MILLISECONDS);
        return task;
    }

    /**
     * Stops the timer and waits for a task that is firing to finish.
     */
    public void shutdown() throws InterruptedException {
        timer.shutdownNow();
        timer.awaitTermination(10, TimeUnit.SECONDS);
    }

    private final class Task implements TaskStatus {
        private final String id;
        private final String name;
        private final long interval;
        private volatile long nextFire;

        Task(String id, String name, long interval) {
            this.id = id;
            this.name = name;
            this.interval = interval;
            this.nextFire = System.currentTimeMillis() + interval;
        }

        void fire() {
            nextFire = System.currentTimeMillis() + interval;
            notify(TaskNotificationInfo.FIRING);
            try {
                handler.process(this);
                notify(TaskNotificationInfo.FIRED);
            } catch (RuntimeException e) {
                notify(TaskNotificationInfo.FIRE_FAILED);
            }
        }

        void notify(final int eventType) {
            sink.handleEvent(new TaskNotificationInfo() {
                public TaskStatus getTaskStatus() {
                    return Task.this;
                }

                public int getEventType() {
                    return eventType;
                }
            });
        }

        public String getTaskId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Date getNextFireTime() {
            return new Date(nextFire);
        }
    }
}
