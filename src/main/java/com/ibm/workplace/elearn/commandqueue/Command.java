package com.ibm.workplace.elearn.commandqueue;

import com.ibm.workplace.elearn.module.SystemBusinessException;

import java.io.Serializable;

/**
 * A unit of work run later by the command queue.
 */
public interface Command extends Serializable
{
	void execute() throws EnvironmentalBusinessException, SystemBusinessException;
}
