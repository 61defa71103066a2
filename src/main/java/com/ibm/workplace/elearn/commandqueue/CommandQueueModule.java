package com.ibm.workplace.elearn.commandqueue;

import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The command queue: queued commands run one at a time, in the order queued, on one worker
 * thread, each as the user of the thread that queued it. A command that fails is logged, and the
 * next one runs.
 */
public class CommandQueueModule
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.commandqueue.CommandQueueModule";

	private static final Logger LOGGER = Logger.getLogger(CommandQueueModule.class.getName());

	private final BlockingQueue<Queued> m_queue = new LinkedBlockingQueue<Queued>();

	private final Thread m_worker;

	public CommandQueueModule()
	{
		m_worker = new Thread("CommandQueue")
		{
			public void run()
			{
				runCommands();
			}
		};
		m_worker.setDaemon(true);
		m_worker.start();
	}

	public void addCommandToQueue(Command command) throws EnQueueException, NonExistantQueueException
	{
		if (!m_worker.isAlive())
		{
			throw new NonExistantQueueException(SERVICE_NAME);
		}
		if (!m_queue.offer(new Queued(command, getUserModule().getThreadContext())))
		{
			throw new EnQueueException(command.getClass().getName());
		}
	}

	private void runCommands()
	{
		while (true)
		{
			Queued queued;
			try
			{
				queued = m_queue.take();
			}
			catch (InterruptedException e)
			{
				return;
			}
			getUserModule().setThreadContext(queued.m_user);
			try
			{
				queued.m_command.execute();
			}
			catch (Exception | Error e)
			{
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
			finally
			{
				getUserModule().setThreadContext(null);
			}
		}
	}

	private static UserModule getUserModule()
	{
		try
		{
			return (UserModule) ServiceLocator.getService(UserModule.class.getName());
		}
		catch (ServiceException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A queued command and the user it runs as.
	 */
	private static final class Queued
	{
		private final Command m_command;

		private final User m_user;

		Queued(Command command, User user)
		{
			m_command = command;
			m_user = user;
		}
	}
}
