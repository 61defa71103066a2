package com.ibm.workplace.elearn.user;

import com.ibm.workplace.elearn.model.UserBean;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.util.MemoryStore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The users of the server, by login, the anonymous user, and the user each thread works for.
 */
public class UserModule
{
	/**
	 * Login of the anonymous user.
	 */
	public static final String ANONYMOUS_LOGIN = "anonymous";

	private final Map<String, User> m_usersByLogin = new LinkedHashMap<String, User>();

	private final User m_anonymousUser = new User(MemoryStore.newOid("USER"), ANONYMOUS_LOGIN);

	private final ThreadLocal<User> m_threadContext = new ThreadLocal<User>();

	/**
	 * Adds a user under its login and gives it an oid.
	 */
	public synchronized void createUser(User user)
	{
		user.setOid(MemoryStore.newOid("USER"));
		m_usersByLogin.put(user.getLogin(), user);
	}

	/**
	 * Finds a user by login. The attribute names the login attribute; null means the default one,
	 * the login name.
	 */
	public synchronized User getUserByLoginAttribute(String attribute, String login)
		throws SystemBusinessException
	{
		User user = m_usersByLogin.get(login);
		if (user == null)
		{
			throw new SystemBusinessException("err_user_not_found: " + login);
		}
		return user;
	}

	public User getAnonymousUser()
	{
		return m_anonymousUser;
	}

	public User getThreadContext()
	{
		return m_threadContext.get();
	}

	public void setThreadContext(User user)
	{
		m_threadContext.set(user);
	}

	/**
	 * Returns the user with the oid, or null.
	 */
	public synchronized User findUserByOid(String oid)
	{
		for (User user : m_usersByLogin.values())
		{
			if (user.getOid().equals(oid))
			{
				return user;
			}
		}
		return null;
	}

	/**
	 * Returns the record of the user whose attribute has the value, or null. Users are known by
	 * login only, so every attribute ("LdapId" among them) is matched against the login.
	 */
	public synchronized UserBean getUserBeanByUniqueAttribute(String attribute, String value)
	{
		User user = m_usersByLogin.get(value);
		if (user == null)
		{
			return null;
		}
		UserBean bean = new UserBean();
		bean.setOid(user.getOid());
		return bean;
	}
}
