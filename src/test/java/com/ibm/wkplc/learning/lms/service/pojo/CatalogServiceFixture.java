/*
 * Builds the catalog shared by the service tests once per JVM and returns a service bound to a
 * given login. The first call sets up a search index in a new temporary directory and looks up the
 * user and offerings modules. It loads the sample data file only when looking up a known login
 * throws, then adds a curriculum, a certificate and a custom field. Later calls only switch the
 * user on the thread's context. The static fields keep the modules and the two catalog entry oids
 * that the tests read.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.learning.searchindex.juru.JuruSearchIndexSettings;
import com.ibm.wkplc.learning.lms.service.pojo.dataloader.DataLoader;
import com.ibm.workplace.db.persist.RowSet;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.CertificateMasterHelper;
import com.ibm.workplace.elearn.model.CurriculumMasterHelper;
import com.ibm.workplace.elearn.model.CriteriaHelperMap;
import com.ibm.workplace.elearn.model.CustomFieldHelper;
import com.ibm.workplace.elearn.model.FlatMetaDataTreeHelper;
import com.ibm.workplace.elearn.model.GroupCurriculumTreeNodeHelper;
import com.ibm.workplace.elearn.model.MasterCurriculumTreeNodeHelper;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.module.CatalogModule;
import com.ibm.workplace.elearn.module.CustomFieldModule;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.UserModule;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.jdom.Element;

/**
 * The catalog the service tests share: the sample data file loaded through the data loader,
 * plus a curriculum and a certificate (the data file has none) and a searchable custom field.
 */
final class CatalogServiceFixture
{
	/**
	 * A null value means set-up has not run yet; this field is the flag the first call checks.
	 */
	static UserModule users;
	static OfferingsModule offerings;
	static String curriculumOid;
	static String certificateOid;

	/**
	 * Synchronized, so two concurrent first calls cannot both run set-up. Each call sets the
	 * requested login through setThreadContext, so later service calls act for whichever login was
	 * set last.
	 */
	static synchronized CourseCatalogServiceImpl service(String login) throws Exception
	{
		if (users == null)
		{
			// A fresh temporary directory on each run, so the search index starts empty.
			new JuruSearchIndexSettings().init(new Element("searchIndex")
				.setAttribute("indexPath", Files.createTempDirectory("catalog005").toString())
				.setAttribute("indexLanguage", "en"));
			users = (UserModule) ServiceLocator.getService(UserModule.class.getName());
			offerings = (OfferingsModule) ServiceLocator.getService(OfferingsModule.class.getName());
			// The anonymous user becomes the context first, because no loaded user can be looked
			// up before the data exists.
			users.setThreadContext(users.getAnonymousUser());
			try
			{
				// Only the exception matters here, and it is read as "sample data not loaded yet".
				// A returned user is ignored.
				users.getUserByLoginAttribute(null, "jsmith");
			}
			catch (SystemBusinessException notLoaded)
			{
				DataLoader loader = new DataLoader();
				loader.load(new File(DataLoader.class.getResource("/dataloader/sample-data.txt").toURI()));
				// Waits up to 60000 ms for the loader's queued commands, because the curriculum
				// and certificate below look up masters that the data file creates.
				loader.awaitCommands(60000);
			}
			// Runs in both branches, whether the data was loaded just now or was already present.
			addCurriculumAndCertificate();
		}
		users.setThreadContext(users.getUserByLoginAttribute(null, login));
		return new CourseCatalogServiceImpl();
	}

	/**
	 * Files a curriculum (JAVA101 and SQL200 in one group) and a certificate (SQL200) in the
	 * catalog folder "Paths".
	 */
	private static void addCurriculumAndCertificate() throws Exception
	{
		MastersModule masters = (MastersModule) ServiceLocator.getService(MastersModule.class.getName());
		MasterHelper java = masterByCode(masters, "JAVA101");
		MasterHelper sql = masterByCode(masters, "SQL200");

		CurriculumMasterHelper curriculum = new CurriculumMasterHelper();
		// Each course node is linked under the group and also added to the flat tree, as addCourse
		// does for every course.
		GroupCurriculumTreeNodeHelper group = new GroupCurriculumTreeNodeHelper(1);
		curriculum.getFlatCourseTree().addNode(group);
		addCourse(curriculum.getFlatCourseTree(), group, java);
		addCourse(curriculum.getFlatCourseTree(), group, sql);
		// The returned oid is the catalog entry's, not the master's, and the curriculum and
		// certificate tests pass it to the service.
		curriculumOid = createEntry(masters, curriculum, "DEV-PATH", "Developer Path");

		CertificateMasterHelper certificate = new CertificateMasterHelper();
		certificate.setCertificateValidityPeriod(365);
		certificate.setMaxTimeToComplete(90);
		certificate.setIsRenewable(true);
		// With no group, the SQL200 node goes only into the flat tree, and the certificate test
		// reads it back as a plain requirement.
		addCourse(certificate.getFlatCourseTree(), null, sql);
		certificateOid = createEntry(masters, certificate, "SQL-CERT", "SQL Certificate");

		// The test for searchable custom fields reads back the name, the type and the two option
		// values in this order.
		CustomFieldHelper level = new CustomFieldHelper();
		level.setName("Level");
		level.setDomain(2);
		level.setType(2);
		level.setOptionValues(Arrays.asList("Beginner", "Expert"));
		level.setDefaultValue("Beginner");
		((CustomFieldModule) ServiceLocator.getService(CustomFieldModule.class.getName())).createCustomField(level);
	}

	/**
	 * The group link is optional, but the node is always added to the flat tree itself.
	 */
	private static void addCourse(FlatMetaDataTreeHelper tree, GroupCurriculumTreeNodeHelper group,
		MasterHelper master)
	{
		MasterCurriculumTreeNodeHelper node = new MasterCurriculumTreeNodeHelper(master);
		if (group != null)
		{
			group.getChildren().add(node);
		}
		tree.addNode(node);
	}

	/**
	 * Takes a CurriculumMasterHelper, and a CertificateMasterHelper is passed here too, so the
	 * certificate type is a subtype of it. The master must be created first, because the catalog
	 * entry copies its oid and type.
	 */
	private static String createEntry(MastersModule masters, CurriculumMasterHelper master, String code,
		String title) throws Exception
	{
		master.setCode(code, null);
		master.setTitle("en", title);
		master.setLang("en");
		masters.createMaster(master);
		CatalogEntryHelper entry = new CatalogEntryHelper();
		entry.setMasterOid(master.getOid());
		entry.setCode(code, null);
		entry.setTitle("en", title);
		entry.setLang("en");
		entry.setType(master.getType());
		entry.setStatus(2);
		offerings.createCatalogEntry(entry, null);
		// The entry is filed in the root-level folder "Paths", which the folder listing test opens
		// by name.
		CatalogModule catalog = (CatalogModule) ServiceLocator.getService(CatalogModule.SERVICE_NAME);
		catalog.registerCatalogEntry(catalog.createFolderPathFromRoot(1, Arrays.asList("Paths")).getOid(),
			entry.getOid(), 1);
		return entry.getOid();
	}

	/**
	 * Searches by code, reads OID from the first row of the first result page, and then loads the
	 * full course master by that oid.
	 */
	private static MasterHelper masterByCode(MastersModule masters, String code) throws Exception
	{
		CriteriaHelperMap criteria = masters.getMasterCriteria();
		criteria.setCriteriaValue("CODE", code);
		RowSet rows = masters.findMastersByCriteria(criteria, null, "en").getNextPage();
		rows.next();
		return masters.findCourseMasterByOid(rows.getString("OID"));
	}
}
