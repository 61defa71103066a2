package com.ibm.workplace.elearn.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The in-memory table of one kind of object held by a module: objects by oid, in insertion
 * order. Objects go in and come out as copies, so a caller's changes reach the table only when
 * written back.
 */
public class MemoryStore<T extends Serializable>
{
	private static final AtomicLong s_nextOid = new AtomicLong(1);

	private final Map<String, T> m_objects = new LinkedHashMap<String, T>();

	/**
	 * Returns a new oid, unique in this JVM, made of the prefix and a number.
	 */
	public static String newOid(String prefix)
	{
		return prefix + String.format("%012d", s_nextOid.getAndIncrement());
	}

	/**
	 * Returns a deep copy of a serializable object.
	 */
	@SuppressWarnings("unchecked")
	public static <S extends Serializable> S copy(S object)
	{
		if (object == null)
		{
			return null;
		}
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return (S) in.readObject();
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public synchronized void put(String oid, T object)
	{
		m_objects.put(oid, copy(object));
	}

	public synchronized T get(String oid)
	{
		return copy(m_objects.get(oid));
	}

	public synchronized boolean contains(String oid)
	{
		return oid != null && m_objects.containsKey(oid);
	}

	public synchronized T remove(String oid)
	{
		return m_objects.remove(oid);
	}

	public synchronized List<String> oids()
	{
		return new ArrayList<String>(m_objects.keySet());
	}

	public synchronized List<T> values()
	{
		List<T> list = new ArrayList<T>(m_objects.size());
		for (T object : m_objects.values())
		{
			list.add(copy(object));
		}
		return list;
	}
}
