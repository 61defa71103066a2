/*
 * Builds a course offering (catalog entry) from the course master whose code matches the supplied
 * CourseData, then places it in a catalog folder and registers it there. execute first looks up
 * the four service modules, then resolves or creates the target folder, then finds the master by
 * code. It then asks OfferingsModule for a new entry based on that master, fills it from
 * CourseData with fallbacks to the master, and creates and registers it. The folder and offering
 * OIDs are kept in fields that callers read after execute returns. Checked failures are logged by
 * message key and rethrown as SystemBusinessException, with the text drawn from the same key.
 */
package com.ibm.wkplc.learning.lms.service.pojo.command;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.db.persist.RowSet;
import com.ibm.workplace.elearn.commandqueue.BaseCommand;
import com.ibm.workplace.elearn.lcms.distribution.ContentServerModule;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.ContentServerBean;
import com.ibm.workplace.elearn.model.CriteriaHelperMap;
import com.ibm.workplace.elearn.model.Folder;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MasterKeywordBean;
import com.ibm.workplace.elearn.module.ApplicationBusinessException;
import com.ibm.workplace.elearn.module.CatalogModule;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.learning.lms.data.dataloader.CourseData;
import com.ibm.workplace.util.logging.LogMgr;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateCourseCommand extends BaseCommand {

    private static final long serialVersionUID = 1L;
    /**
     * Input for the whole command; every step of execute reads its code, folder name, settings and
     * texts from here.
     */
    private CourseData        mCourseData;
    private MastersModule     mMastersModule;
    private CatalogModule     mCatalogModule;
    private OfferingsModule   mOfferingsModule;
    /**
     * This field and the three module fields above are filled only by execute, so the private
     * helpers must not run before it.
     */
    private ContentServerModule mContentServerModule = null;
    /**
     * Stays null until execute has created and registered the offering.
     */
    private String            mCourseOid             = null;
    /**
     * Set as soon as the folder is resolved, so it can be non-null even when a later step of
     * execute throws.
     */
    private String            mCourseFolderOid       = null;
    /**
     * Language passed to the master search; the offering's own language comes from the master, not
     * from this constant.
     */
    private static final String DEFAULT_LANG= "en";
    /**
     * _logger writes message keys through its resource bundle, while this logger turns the same
     * keys into the text of the thrown exceptions.
     */
    private static LogMgr _legacyLogger = CommandLogMgr.get();
    private static Logger _logger = Logger.getLogger (CreateCourseCommand.class.getName(), "com.ibm.wkplc.learning.lms.service.pojo.command.command");
    
    /**
     * Only usable inside the class; outside code must go through a constructor that supplies
     * CourseData.
     */
    private CreateCourseCommand () {}
    
    public CreateCourseCommand(CourseData courseData) {
        mCourseData = courseData;
    }

    public CreateCourseCommand(CourseData courseData, String id, long desiredExecutionTime) {
        super(id, desiredExecutionTime);
        mCourseData = courseData;
    }

    @Override
    public void execute() throws SystemBusinessException, NullPointerException{
        // Get service references from ServiceLocator
        try {
            // The modules must be looked up before findFolder, because it calls mCatalogModule; a
            // failed lookup surfaces as ServiceException and becomes SystemBusinessException.
            mOfferingsModule = (OfferingsModule) ServiceLocator.getService("com.ibm.workplace.elearn.module.OfferingsModule");
            mMastersModule = (MastersModule) ServiceLocator.getService("com.ibm.workplace.elearn.module.MastersModule");
            mCatalogModule = (CatalogModule) ServiceLocator.getService(CatalogModule.SERVICE_NAME);
            mContentServerModule = (ContentServerModule) ServiceLocator.getService(ContentServerModule.SERVICE_NAME);

            // Look up the folder in which to create the offering
            mCourseFolderOid = findFolder(mCourseData.getFolderName()).getOid();
        } catch (ServiceException e) {
            _logger.log(Level.SEVERE, "err_service", new Object[]{CreateCourseCommand.class.getName()} );           
            throw new SystemBusinessException (
                    _legacyLogger.getString("err_service", new Object[] {CreateCourseCommand.class.getName()})
            );       
        } catch (ApplicationBusinessException e) {
            _logger.log(Level.SEVERE, "err_app_bus", new Object[] {CreateCourseCommand.class.getName()} );           
            throw new SystemBusinessException (
                    _legacyLogger.getString("err_app_bus", new Object[] {CreateCourseCommand.class.getName()})
            );       
        }

        // getMasterHelper throws SystemBusinessException when no master matches the course code.
        MasterHelper masterHelper = getMasterHelper();

        if (null == masterHelper) {
            throw new CommandException(_legacyLogger.getString("err_master_not_found" , new Object[]{mCourseData.getCourseCode()}));
        }
        String masterOid = masterHelper.getOid();
        ContentServerBean contentServer = null;
        // The content server is looked up only for masters with content; otherwise it stays null
        // and updateCourseDetails leaves the offering's content server unset.
        if (masterHelper.getHasContent()) {
            // If the course has content then look up the content server by name and get its ID
            contentServer = mContentServerModule.getContentServerBeanByName(mCourseData.getContentServerName());
        }
        try {

            // Create the Catalogentry from the master
            CatalogEntryHelper offering = mOfferingsModule.getNewCatalogEntry(masterOid);
            // The fields are filled before createCatalogEntry so that the created entry includes
            // them.
            this.updateCourseDetails(offering, masterHelper,contentServer);

            // Now create the offering in the folder specified
            mOfferingsModule.createCatalogEntry(offering, mCourseFolderOid);
            // A missing OID after creation is only logged; the command still goes on to
            // registration.
            if (null== offering.getOid()) {
                _logger.log(Level.SEVERE, "err_OID_not_found", new Object[] {
                		mCourseData.getCourseCode(), mCourseData.getCourseTitle()});
            }
            // Register the catalog entry in the course folder
            mCatalogModule.registerCatalogEntry(mCourseFolderOid, offering.getOid(), 1);

            // Assigned only after both creation and registration succeed.
            mCourseOid = offering.getOid();
        } catch (ApplicationBusinessException e) {
            _logger.log(Level.SEVERE, "err_app_bus", new Object[] {CreateCourseCommand.class.getName()} );           
            throw new SystemBusinessException (
                    _legacyLogger.getString("err_app_bus", new Object[] {CreateCourseCommand.class.getName()})
            );       
        } catch (MethodCheckException e) {
            _logger.log(Level.SEVERE, "err_method_check", new Object[] {CreateCourseCommand.class.getName()} );           
            throw new SystemBusinessException (
                    _legacyLogger.getString("err_method_check", new Object[] {CreateCourseCommand.class.getName()})
            );
        }

        
    }
    
    /**
     * Copies the enrollment and approval flags, status, credit and contact from CourseData, and
     * uses the master's language for the title, description and keywords. A null or empty title or
     * description in CourseData falls back to the master's value, so "" counts as not supplied.
     */
    private void updateCourseDetails(CatalogEntryHelper offering, MasterHelper masterHelper, ContentServerBean contentServer) {
        String locale = masterHelper.getLang();
        offering.setCode(mCourseData.getCourseCode(),null);
        offering.setHaswaitlist(mCourseData.getHasWaitList());
        offering.setEnrollmin(mCourseData.getEnrollmentMinimum());
        offering.setEnrollmax(mCourseData.getEnrollmentMaximum());
        offering.setAllowselfenrollment(mCourseData.getAllowSelfEnrollment());
        offering.setAllowselfunenrollment(mCourseData.getAllowSelfUnenrollment());
        offering.setRequiresmanagerapproval(mCourseData.getRequireManagerApproval());
        offering.setStatus(mCourseData.getStatus());
        offering.setIsForCredit(mCourseData.getForCredit());
        offering.setEmailContactEmailAddr(mCourseData.getContact());     
        offering.setType(1);
        offering.setLang(locale);
        if (contentServer != null) {
            offering.setContentServerOid(contentServer.getOid());
        }
        // copy course title and description or default from master based on the master's locale
        if (null != mCourseData.getCourseTitle() && !mCourseData.getCourseTitle().equals("")) {
            offering.setTitle(locale, mCourseData.getCourseTitle());
        } else {
            offering.setTitle(locale, masterHelper.getTitle());
        }
        if (null != mCourseData.getCourseDescription() && !mCourseData.getCourseDescription().equals("")) {
            offering.setDescription(locale, mCourseData.getCourseDescription());
        } else {
            offering.setDescription(locale, masterHelper.getDescription());
        }
        // A non-empty keyword string is combined with the master's keywords; otherwise only the
        // master's keywords are copied.
        if (null != mCourseData.getKeywords() && mCourseData.getKeywords().length() != 0 ) {
            this.mergeKeywords(mCourseData.getKeywords(), locale, masterHelper, offering);
        } else {
            copyMasterKeywords(masterHelper, offering);
        }
        // A negative expiry date leaves the expiry unset. Zero or more is read as milliseconds
        // since the epoch, so 0 gives an expiry of 1970-01-01T00:00:00Z.
        if ( mCourseData.getExpireDate() >= 0) {
            offering.setExpiredate( new Timestamp (mCourseData.getExpireDate()));
        }       
    }

    /**
     * Clears any keywords on the new entry first, then adds each master keyword under that
     * keyword's own language.
     */
    private void copyMasterKeywords(MasterHelper masterHelper, CatalogEntryHelper offering) {
        Iterator iterator = masterHelper.getKeywords().iterator();
        offering.deleteAllKeywords();
        while (iterator.hasNext()) {
            MasterKeywordBean masterKeyword = (MasterKeywordBean) iterator.next();
            offering.addKeyword(masterKeyword.getLang(), masterKeyword.getKeyword());
        }
    }

    /**
     * Searches masters by CODE, takes the OID from the first row, and loads the full master by
     * that OID. It never returns null: an empty result throws SystemBusinessException, and a null
     * iterator throws CommandException.
     */
    private MasterHelper getMasterHelper()
            throws SystemBusinessException {
        RowSet rowSet = null;
        PageIterator pageIterator = null;
        MasterHelper masterHelper = null;
        try {
            CriteriaHelperMap criteriaMap = mMastersModule.getMasterCriteria();
            criteriaMap.setCriteriaValue("CODE", mCourseData.getCourseCode());
            pageIterator = mMastersModule.findMastersByCriteria(criteriaMap, null, DEFAULT_LANG );
            if (null == pageIterator) {
                throw new CommandException(_legacyLogger.getString("err_master_not_found" , new Object[]{mCourseData.getCourseCode()}));
            }
            // Only the first row of the first page is used, so when several masters share a code,
            // whichever the search returns first wins.
            if ( pageIterator.hasNextPage()) {
                rowSet = pageIterator.getNextPage();
                if (rowSet.next()) {
                    // Look up the master by its OID
                    String masterOid = rowSet.getString("OID");
                    masterHelper = mMastersModule.findCourseMasterByOid(masterOid);
                } 
            }
        } catch (MethodCheckException mce) {
            _logger.log(Level.SEVERE, "err_method_check", new Object[] {CreateCourseCommand.class.getName()} );           
            throw new SystemBusinessException (
                    _legacyLogger.getString("err_method_check",new Object[] {CreateCourseCommand.class.getName()} )
            ); 
        } catch (MappingException me) {
            _logger.log(Level.SEVERE, "err_mapping", new Object[] {CreateCourseCommand.class.getName()} );           
            throw new SystemBusinessException
                (_legacyLogger.getString("err_mapping", new Object[] {CreateCourseCommand.class.getName()}));
        } catch (SQLException sqle) {
            _logger.log(Level.SEVERE, "err_sql_ex", new Object[] {CreateCourseCommand.class.getName()} );           
            throw new SystemBusinessException
                (_legacyLogger.getString("err_sql_ex", new Object[] {CreateCourseCommand.class.getName()}));
        }
        if (null == masterHelper) {
            _logger.log(Level.SEVERE, "err_bean_not_found", new Object[] {CreateCourseCommand.class.getName()} );           
            throw new SystemBusinessException
                (_legacyLogger.getString("err_bean_not_found", new Object[] {CreateCourseCommand.class.getName()}));
        }
        return masterHelper;
    }

    /**
     * A null or empty name selects the root folder. Otherwise the name is a '/'-separated path
     * under the root, whose missing folders are created and whose last folder is returned. The
     * SystemBusinessException declared here is not caught by execute and reaches its caller
     * unchanged.
     */
    private Folder findFolder(String name)  throws ServiceException, SystemBusinessException, ApplicationBusinessException {
        Folder courseFolder = null;
        try {
            if (name == null || name.equals("")) {
                // If folder name is not provided or blank then use root folder
                courseFolder = mCatalogModule.getRootFolder(1);
            } else {
                // Treat name as a folder path with implicit root and 
                // split the specified path into folder names
                String[] items = name.split("/");
                // For example, "Sales/Europe" becomes ["Sales", "Europe"]. With String.split a
                // leading '/' yields an empty first name, trailing slashes are dropped, and names
                // are not trimmed.
                ArrayList<String> folderNames = new ArrayList<String>();
                for (int i=0; i < items.length; i++) {
                    folderNames.add(items[i]);
                }
                // Create the path if it doesn't exist and return the end folder
                courseFolder = mCatalogModule.createFolderPathFromRoot(1,  folderNames);
            }
        } catch (MethodCheckException e) {
            _logger.log(Level.SEVERE, "err_method_check", new Object[] {CreateCourseCommand.class.getName(), e.getMessage()} );           
            throw new SystemBusinessException (
                    _legacyLogger.getString("err_method_check", new Object[] {CreateCourseCommand.class.getName(), e.getMessage() })
            );
        }
        return courseFolder;
    }

    /**
     * Null until execute has completed successfully.
     */
    public String getCourseOid() {
        return mCourseOid;
    }

    /**
     * Null before execute; set once the folder is resolved, even if creating the offering then
     * fails.
     */
    public String getCourseFolderOid() {
        return mCourseFolderOid;
    }

    /**
     * Replaces the entry's keywords with the master's keywords followed by the ';'-separated
     * offering keywords. The added ones get tmpLocale, which is the language of the last master
     * keyword, or the master's language if it has none.
     */
    private void mergeKeywords(String keywords, String locale,
            MasterHelper masterHelper, CatalogEntryHelper offering) {
        offering.deleteAllKeywords();
        Iterator iterator = masterHelper.getKeywords().iterator();
        String tmpLocale = locale;
        while (iterator.hasNext()) {
            MasterKeywordBean masterKeyword = (MasterKeywordBean) iterator.next();
            // For example, master keywords (en, "java") then (fr, "java") with keywords
            // "intro;basics" give en java, fr java, fr intro and fr basics.
            tmpLocale = masterKeyword.getLang();
            offering.addKeyword(tmpLocale, masterKeyword.getKeyword());
        }
        // Now add the offering level keywords. They should be supplied as a set of ';'-delimited text values.
        String[] tmpKeywords = keywords.split(";");
        // The split pieces are added untrimmed: "a; b" adds " b", an inner ";;" adds an empty
        // keyword, and trailing empty pieces are dropped by split.
        for ( int i = 0; i < tmpKeywords.length; i++ ) {
            offering.addKeyword(tmpLocale, tmpKeywords[i]);
        }
    }
}
