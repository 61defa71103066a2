package com.ibm.workplace.elearn.commandqueue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The command queue: queued commands run one at a time, in the order queued, on one worker
 * thread. A command that fails is logged, and the next one runs.
 */
public class CommandQueueModule
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.commandqueue.CommandQueueModule";

	private static final Logger LOGGER = Logger.getLogger(CommandQueueModule.class.getName());

	private final BlockingQueue<Command> m_queue = new LinkedBlockingQueue<Command>();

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
		if (!m_queue.offer(command))
		{
			throw new EnQueueException(command.getClass().getName());
		}
	}

	private void runCommands()
	{
		while (true)
		{
			Command command;
			try
			{
				command = m_queue.take();
			}
			catch (InterruptedException e)
			{
				return;
			}
			try
			{
				command.execute();
			}
			catch (Exception e)
			{
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
			catch (Error e)
			{
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
		}
	}
}
