package com.ibm.wkplc.elearn.service.ejb;

import com.ibm.websphere.scheduler.TaskNotificationInfo;
import com.ibm.websphere.scheduler.TaskStatus;
import com.ibm.workplace.util.logging.Log;
import com.ibm.workplace.util.logging.LogMgr;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean that receives scheduler task notification events and
 * logs them when debug tracing is enabled.
 * @see javax.ejb.SessionBean
 */
public class TaskNotificationServiceBean implements SessionBean {
	
	/**
	 * Kept only so getSessionContext can return it; this bean holds no other per-instance state.
	 */
	private SessionContext mySessionCtx;
	private static final String THIS_EJB = 
			"com.ibm.wkplc.elearn.service.ejb.TaskNotificationServiceBean";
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
	 * Called by the scheduler for a task notification event.
	 * The task and event type are logged when debug tracing is enabled.
	 */
	public void handleEvent(TaskNotificationInfo info) {
		// info must not be null; it is dereferenced here even when debug tracing is off, so a null
		// fails on every call.
		TaskStatus taskStatus = info.getTaskStatus();
		
		// The message goes through info() but is written only when debug tracing is enabled;
		// otherwise the argument array and the getNotification lookup are skipped.
		if (_logger.isTraceDebugEnabled()) {
			_logger.info(
			"info_task_notif",
			"Report.STATUS",
			new Object[] { 
				taskStatus.getTaskId(),
				taskStatus.getName(),
				getNotification(info.getEventType()),
				taskStatus.getNextFireTime() });
		}
	}
	
	/**
	 * Maps a notification event type bit to its localized text, or null if unknown.
	 */
	private String getNotification(int eventType) {
		String lang_status = null;
		
		// Each case is a single bit value. A value with several bits set, or any value not listed,
		// falls to default and returns null. That null is then passed into the log arguments
		// unchanged.
		switch(eventType) {
			case 128:
				lang_status = _logger.getString("info_failed");
				break;				
			case 64:
				lang_status = _logger.getString("info_fired");
				break;
			case 512:
				lang_status = _logger.getString("info_firing");
				break;
			
			case 1:
				lang_status = _logger.getString("info_scheduled");
				break;
			case 4:
				lang_status = _logger.getString("info_suspended");
				break;
			case 8:
				lang_status = _logger.getString("info_resumed");
				break;
			case 32:
				lang_status = _logger.getString("info_cancelled");
				break;
			case 256:
				lang_status = _logger.getString("info_delayed");
				break;
			case 16:
				lang_status = _logger.getString("info_complete");
				break;
			case 2:
				lang_status = _logger.getString("info_purged");
				break;	
			default: 
				break;
		}
		
		return lang_status;
	}
	
	/**
	 * Maps a task status code to its localized text, or null if unknown.
	 */
	private String getStatus(int status) {
		String lang_status = null;
		
		switch(status) {
			case 1:
				lang_status = _logger.getString("info_scheduled");
				break;
			case 2:
				lang_status = _logger.getString("info_suspended");
				break;
			case 3:
				lang_status = _logger.getString("info_cancelled");
				break;
			case 4:
				lang_status = _logger.getString("info_complete");
				break;
			case 5:
				lang_status = _logger.getString("info_running");
				break;
			case -1:
				lang_status = _logger.getString("info_invalid");
				break;		
			default:
				break;
		}
		
		return lang_status;
	}

}
