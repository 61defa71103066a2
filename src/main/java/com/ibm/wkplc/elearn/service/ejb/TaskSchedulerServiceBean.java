package com.ibm.wkplc.elearn.service.ejb;

import com.ibm.websphere.scheduler.TaskStatus;
import com.ibm.workplace.elearn.settings.TaskScheduler;
import com.ibm.workplace.util.logging.Log;
import com.ibm.workplace.util.logging.LogMgr;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean for the Task Scheduler Service. It hands fired
 * tasks to the TaskScheduler for processing.
 */
public class TaskSchedulerServiceBean implements SessionBean {
	private SessionContext mySessionCtx;
	private static final String THIS_EJB = 
			"com.ibm.wkplc.elearn.service.ejb.TaskSchedulerServiceBean";
    // shares the logger of TaskNotificationServiceBean
    protected static final LogMgr _logger = Log.get(TaskNotificationServiceBean.class);
    
	 public SessionContext getSessionContext() {
		 return mySessionCtx;
	 }
	 
	 public void setSessionContext(SessionContext mySessionCtx) {
		 this.mySessionCtx = mySessionCtx;
	 }
	 
	 public void ejbCreate()
	     throws CreateException {}
	 
	 public void ejbActivate() {}
	 
	 public void ejbPassivate() {}
	 
	 public void ejbRemove() {}

	 /**
	  * Passes the name of the given task to the TaskScheduler for processing.
	  */
	 public void process(TaskStatus status) {
		final String methodName = "process";	 
		// status must not be null; its name is read before the entry trace.
		String taskName = status.getName();
		
		// log an entry
		if (_logger.isTraceEntryExitEnabled()) {
			_logger.traceEntry(THIS_EJB, methodName, new Object[] { taskName } );
		}
		
		// get the task scheduler manager and have it process the incomming task
		TaskScheduler taskScheduler = TaskScheduler.getInstance();
		// Only the task name is passed on; no other field of status is used here.
		taskScheduler.processIncommingTask(taskName);

		// log the exit
		if (_logger.isTraceEntryExitEnabled()) {
			// There is no finally, so if processIncommingTask throws, this exit trace is not
			// written.
			_logger.traceExit(THIS_EJB, methodName, new Object[] { taskName } );
		}
		
	 }
	
}
