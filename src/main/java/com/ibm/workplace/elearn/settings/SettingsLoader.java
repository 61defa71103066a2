package com.ibm.workplace.elearn.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads the settings file of the server. Each element with a <code>component</code> attribute
 * configures the SettingsComponent of that class; each <code>task</code> element names a
 * SelfOwnedTask class, made (and so registered with the TaskScheduler) here, and the interval
 * in milliseconds the scheduler fires it at.
 */
public final class SettingsLoader
{
	/**
	 * The settings file on the class path.
	 */
	public static final String DEFAULT_SETTINGS = "lms-settings.xml";

	private final Element m_root;

	private SettingsLoader(Element root)
	{
		m_root = root;
	}

	/**
	 * Reads the settings from a file, or, when there is no such file, from the class path.
	 */
	public static SettingsLoader load(String name) throws SettingsException
	{
		try
		{
			File file = new File(name);
			InputStream in = file.isFile() ? new FileInputStream(file)
				: SettingsLoader.class.getClassLoader().getResourceAsStream(name);
			if (in == null)
			{
				throw new SettingsException("no settings: " + name);
			}
			try
			{
				Document document = new SAXBuilder().build(in);
				return new SettingsLoader(document.getRootElement());
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			throw new SettingsException(e);
		}
		catch (JDOMException e)
		{
			throw new SettingsException(e);
		}
	}

	/**
	 * Hands each component element to its SettingsComponent.
	 */
	public void initComponents() throws SettingsException
	{
		for (Iterator i = m_root.getChildren().iterator(); i.hasNext();)
		{
			Element element = (Element) i.next();
			String className = element.getAttributeValue("component");
			if (className != null)
			{
				((SettingsComponent) newInstance(className)).init(element);
			}
		}
	}

	/**
	 * Makes the tasks, which register with the TaskScheduler, and returns their intervals in
	 * milliseconds by owner id.
	 */
	public Map<String, Long> createTasks() throws SettingsException
	{
		Map<String, Long> intervals = new LinkedHashMap<String, Long>();
		for (Iterator i = m_root.getChildren("task").iterator(); i.hasNext();)
		{
			Element element = (Element) i.next();
			SelfOwnedTask task = (SelfOwnedTask) newInstance(element.getAttributeValue("class"));
			try
			{
				intervals.put(task.getOwnerId(), Long.valueOf(element.getAttributeValue("interval")));
			}
			catch (NumberFormatException e)
			{
				throw new SettingsException(e);
			}
		}
		return intervals;
	}

	private static Object newInstance(String className) throws SettingsException
	{
		try
		{
			return Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new SettingsException(e);
		}
	}
}
