package com.ibm.workplace.elearn.module;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.elearn.model.BaseMasterHelper;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.Folder;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.util.MemoryStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The folder trees: type 0 files the masters, type 1 the catalog entries (the offering catalog).
 * The root of a tree is its first top-level folder.
 */
public class CatalogModule
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.module.CatalogModule";

	private static final List<String> CONTENT_COLUMNS = Arrays.asList(new String[] {"OID", "TYPE", "TITLE"});

	private final MemoryStore<Folder> m_folders = new MemoryStore<Folder>();

	/**
	 * Oids of the catalog entries and masters filed in each folder, by folder oid.
	 */
	private final Map<String, List<String>> m_contents = new LinkedHashMap<String, List<String>>();

	/**
	 * Returns the root folder of a tree, made when the tree has none.
	 */
	public Folder getRootFolder(int folderType) throws MethodCheckException
	{
		synchronized (m_folders)
		{
			List<Folder> top = getSubfolders(folderType, null);
			if (!top.isEmpty())
			{
				return top.get(0);
			}
			return createFolder(new Folder((folderType == 0) ? "Masters" : "Catalog", null, folderType));
		}
	}

	/**
	 * Walks from the root through the named folders, making any that is missing, and returns
	 * the last one. Empty names are skipped.
	 */
	public Folder createFolderPathFromRoot(int folderType, List names) throws MethodCheckException
	{
		synchronized (m_folders)
		{
			Folder folder = getRootFolder(folderType);
			for (Iterator i = names.iterator(); i.hasNext();)
			{
				String name = (String) i.next();
				if (name == null || name.length() == 0)
				{
					continue;
				}
				Folder next = null;
				for (Folder child : getSubfolders(folderType, folder.getOid()))
				{
					if (name.equals(child.getName()))
					{
						next = child;
						break;
					}
				}
				folder = (next != null) ? next : createFolder(new Folder(name, folder.getOid(), folderType));
			}
			return folder;
		}
	}

	/**
	 * Files a catalog entry in a folder of the catalog tree.
	 */
	public void registerCatalogEntry(String folderOid, String catalogEntryOid, int count)
		throws SystemBusinessException, MethodCheckException, ApplicationBusinessException
	{
		register(folderOid, catalogEntryOid);
	}

	/**
	 * Files a master in a folder of the master tree.
	 */
	public void registerMaster(String folderOid, String masterOid, int count)
		throws SystemBusinessException, MethodCheckException
	{
		register(folderOid, masterOid);
	}

	/**
	 * Lists the subfolders of a folder (of the top level for a null parent): columns OID, TYPE
	 * (always 0) and TITLE. Returns null when there are none.
	 */
	public PageIterator getFolderContentsFoldersOnly(int folderType, String parentOid, int pageSize,
		String lang) throws SystemBusinessException, MethodCheckException, MappingException, SQLException
	{
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Folder folder : getSubfolders(folderType, parentOid))
		{
			rows.add(new Object[] {folder.getOid(), Integer.valueOf(0), folder.getName()});
		}
		return rows.isEmpty() ? null : new PageIterator(CONTENT_COLUMNS, rows, pageSize);
	}

	/**
	 * Lists what is filed in a folder, in filing order: columns OID, TYPE and TITLE (in the
	 * language given). TYPE is 1 course, 2 curriculum, 3 certificate for catalog entries and
	 * 4, 5, 6 for masters of those kinds; only the types listed are returned, and deleted entries
	 * are left out. Returns null when nothing is left.
	 */
	public PageIterator getFolderContentsPaged(int folderType, String folderOid, List entryTypes,
		int pageSize, boolean includeInactive, boolean includeDraft, String lang)
		throws SystemBusinessException, MethodCheckException, MappingException, SQLException
	{
		List<String> oids;
		synchronized (m_contents)
		{
			oids = m_contents.containsKey(folderOid) ? new ArrayList<String>(m_contents.get(folderOid))
				: new ArrayList<String>();
		}
		OfferingsModule offerings = (OfferingsModule) OfferingsModule.getService(OfferingsModule.class.getName());
		MastersModule masters = (MastersModule) OfferingsModule.getService(MastersModule.class.getName());
		List<Object[]> rows = new ArrayList<Object[]>();
		for (String oid : oids)
		{
			Object[] row = null;
			if (folderType == 1)
			{
				CatalogEntryHelper entry = offerings.findCatalogEntryByOidBypassAcl(oid, null);
				if (entry != null && entry.getStatus() != 11)
				{
					entry.setUserPrefLang(lang);
					row = new Object[] {oid, Integer.valueOf(entry.getType()), entry.getTitle()};
				}
			}
			else
			{
				BaseMasterHelper master = masters.findMasterByOid(oid);
				if (master != null)
				{
					master.setUserPrefLang(lang);
					row = new Object[] {oid, Integer.valueOf(master.getType() + 3), master.getTitle()};
				}
			}
			if (row != null && entryTypes.contains(row[1]))
			{
				rows.add(row);
			}
		}
		return rows.isEmpty() ? null : new PageIterator(CONTENT_COLUMNS, rows, pageSize);
	}

	private Folder createFolder(Folder folder)
	{
		folder.setOid(MemoryStore.newOid("FOLDER"));
		m_folders.put(folder.getOid(), folder);
		return folder;
	}

	private List<Folder> getSubfolders(int folderType, String parentOid)
	{
		List<Folder> list = new ArrayList<Folder>();
		for (Folder folder : m_folders.values())
		{
			if (folder.getType() == folderType
				&& (parentOid == null ? folder.getParentOid() == null : parentOid.equals(folder.getParentOid())))
			{
				list.add(folder);
			}
		}
		return list;
	}

	private void register(String folderOid, String oid) throws SystemBusinessException
	{
		if (!m_folders.contains(folderOid))
		{
			throw new SystemBusinessException("err_folder_not_found: " + folderOid);
		}
		synchronized (m_contents)
		{
			List<String> contents = m_contents.get(folderOid);
			if (contents == null)
			{
				contents = new ArrayList<String>();
				m_contents.put(folderOid, contents);
			}
			if (!contents.contains(oid))
			{
				contents.add(oid);
			}
		}
	}
}
