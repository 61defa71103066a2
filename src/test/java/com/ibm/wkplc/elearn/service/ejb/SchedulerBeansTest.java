/*
 * Runs the scheduler beans while a capturing handler listens on the notification bean's
 * java.util.logging logger. One test creates a named task, waits for the self-owned task carrying
 * that owner id to run, and then looks for the FINER entry and return trace lines. The other test
 * passes a fired notification straight to handleEvent and checks that its status line appears only
 * when the logger level is FINE. The handler is attached before each test and removed after it,
 * and the logger level is reset, so no test's level carries over to the next.
 */
package com.ibm.wkplc.elearn.service.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.websphere.scheduler.Scheduler;
import com.ibm.websphere.scheduler.TaskNotificationInfo;
import com.ibm.websphere.scheduler.TaskStatus;
import com.ibm.workplace.elearn.settings.SelfOwnedTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SchedulerBeansTest {

    /**
     * Logger.getLogger returns the shared logger for this name, so the handler sees every record
     * logged under the bean's class name.
     */
    private final Logger logger = Logger.getLogger(TaskNotificationServiceBean.class.getName());
    /**
     * A copy-on-write list, because records can be added from a thread other than the one running
     * the test and reading the list.
     */
    private final List<String> logged = new CopyOnWriteArrayList<String>();
    private final Handler handler = new Handler() {
        public void publish(LogRecord r) {
            // Each record becomes "LEVEL message", with any parameters filled in by formatMessage.
            // For example, an entry trace becomes "FINER ENTRY TS_test.fired".
            logged.add(r.getLevel() + " " + new SimpleFormatter().formatMessage(r));
        }

        public void flush() {
        }

        public void close() {
        }
    };

    @Before
    public void listen() {
        // With the handler open to every level, only the logger level that each test sets decides
        // what is captured.
        handler.setLevel(Level.ALL);
        logger.addHandler(handler);
    }

    @After
    public void stopListening() {
        logger.removeHandler(handler);
        // A null level makes the logger inherit its parent's level again.
        logger.setLevel(null);
    }

    @Test
    public void timerFiresTheTaskRegisteredUnderItsName() throws Exception {
        logger.setLevel(Level.FINER);
        final CountDownLatch ran = new CountDownLatch(1);
        // The task object is not stored anywhere. The only link between it and the scheduled task
        // is the owner id, which matches the name passed to create.
        new SelfOwnedTask() {
            public void runTask() {
                ran.countDown();
            }

            public String getOwnerId() {
                return "TS_test.fired";
            }
        };
        Scheduler scheduler = new Scheduler(new TaskSchedulerServiceBean(), new TaskNotificationServiceBean());
        scheduler.create("TS_test.fired", 20);
        try {
            // The wait is bounded at five seconds. The shutdown sits in the finally block, so the
            // scheduler stops even when the task never runs.
            assertTrue(ran.await(5, TimeUnit.SECONDS));
        } finally {
            scheduler.shutdown();
        }
        // The captured log is the failure message, so a failed check shows everything that was
        // logged.
        assertTrue(logged.toString(), logged.contains("FINER ENTRY TS_test.fired"));
        assertTrue(logged.toString(), logged.contains("FINER RETURN TS_test.fired"));
    }

    @Test
    public void notificationIsLoggedOnlyWhenDebugTracingIsOn() {
        TaskNotificationServiceBean bean = new TaskNotificationServiceBean();
        TaskNotificationInfo fired = new TaskNotificationInfo() {
            public TaskStatus getTaskStatus() {
                return new TaskStatus() {
                    public String getTaskId() {
                        return "7";
                    }

                    public String getName() {
                        return "TS_x";
                    }

                    public java.util.Date getNextFireTime() {
                        return null;
                    }
                };
            }

            public int getEventType() {
                return FIRED;
            }
        };
        // The expected line has level INFO, yet nothing is logged while the logger is at INFO. The
        // line appears only at FINE, so the output depends on FINE being loggable, not on the
        // record's own level.
        logger.setLevel(Level.INFO);
        bean.handleEvent(fired);
        assertEquals(0, logged.size());

        logger.setLevel(Level.FINE);
        bean.handleEvent(fired);
        // The line combines the task id, the task name and the event, and the null next fire time
        // prints as "null".
        assertEquals("[INFO Report.STATUS: Task 7 (TS_x): fired, next fire time null]", logged.toString());
    }
}
