package com.ibm.wkplc.learning.lms.service.pojo.command;

import com.ibm.learning.lcms.contentimport.delegate.ImportException;
import com.ibm.learning.lcms.contentimport.delegate.ImportServiceDelegateFactory;
import com.ibm.workplace.elearn.commandqueue.BaseCommand;
import com.ibm.workplace.elearn.commandqueue.EnvironmentalBusinessException;
import com.ibm.workplace.elearn.model.Folder;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MasterLangBean;
import com.ibm.workplace.elearn.module.ApplicationBusinessException;
import com.ibm.workplace.elearn.module.CatalogModule;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.util.LMSException;
import com.ibm.workplace.learning.lms.data.dataloader.MasterData;
import com.ibm.workplace.util.logging.LogMgr;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Command to add a Master.
 * A master may be added with or without import of course content.
 */
public class AddMasterCommand extends BaseCommand
{
    private static final long serialVersionUID = 1L;

    private static final String DEFAULT_LANGUAGE = "x_rytmtitg";
    private static final String NO_LANGUAGE      = "x_none";
    
    private MasterData mMasterdata;
    private MastersModule mMastersModule = null;
    private CatalogModule mCatalogModule = null;
    private String mMasterOid = null;
    private String mMasterFolderOid = null;	

    private static LogMgr _legacyLogger = CommandLogMgr.get();
    private static Logger _logger = 
    		Logger.getLogger(AddMasterCommand.class.getName(),
    				"com.ibm.wkplc.learning.lms.service.pojo.command.command");    
    
    /**
     * Private contructor to ensure all 'new AddMasterCommand' goes through the params constructor
     */
    @SuppressWarnings("unused")
	private AddMasterCommand()
    {
        
    }

    /**
     * 
     * @param masterdata Master data object, i.e. the master to be added.
     */
    
    public AddMasterCommand(MasterData masterdata)
    {
        super();
        mMasterdata = masterdata;
    }
    
    /**
     * 
     * @param masterdata Master data object, i.e. the master to be added.
     * @param userOid User OID.
     * @param credential LMSsecurityCredential value.
     */
    public AddMasterCommand(MasterData masterdata, String userOid, long credential)
    {
        // The user OID and credential go to BaseCommand. The other constructor leaves them as
        // BaseCommand's no-argument constructor sets them.
        super(userOid, credential);
        mMasterdata = masterdata;
    }
    
    /**
     * Execute the command.
     */
    public void execute() 
    	throws EnvironmentalBusinessException,SystemBusinessException
    {
    	// get the services we will be using for the task
    	loadServices();
    	
        String s = mMasterdata.getFilePath();
        // A non-empty file path selects the import path. A null or empty path creates the master
        // directly from the given data.
        if ((s != null) && (s.length() > 0))
            executeWithImport();
        else
            executeWithoutImport();
    }
    
    /**
     * Loads needed services, if they have not already been loaded. 
     * 
     * @throws SystemBusinessException If there is an 
     * error getting the needed services.
     */
    private void loadServices() 
    	throws SystemBusinessException
    {
        try
        {
        	// get a instance to the master module if it is not there
        	if (mMastersModule == null) 
        	{
        		mMastersModule = 
        				(MastersModule)ServiceLocator.getService("com.ibm.workplace.elearn.module.MastersModule");
        	}
                    
        	if (mCatalogModule == null)
        	{
        		mCatalogModule = 
        				(CatalogModule)ServiceLocator.getService(CatalogModule.SERVICE_NAME);        		
        	}            		
        }
        catch(ServiceException e)
        {
            // The message key is resolved through the logger's resource bundle. The thrown
            // exception carries the same text from the legacy logger.
            _logger.log(Level.SEVERE , 
                        "err_service", 
                        new Object[]{AddMasterCommand.class.getName()});
            throw new SystemBusinessException(_legacyLogger.getString("err_service", 
            															new Object[] {AddMasterCommand.class.getName()}));
        }        
    }
    

    /**
     * Executes the command with an import.
     * <br><br>
     * After importing the package, we will take some information from the
     * importer and create a master for the course and assign it to a category.<br>
     * The information we obtain from the importer is:
     * <ul>
     * <li>The Oid of the master
     * </ul>
     * We need to assign a Folder for the course.
     */
    private void executeWithImport() 
    	throws EnvironmentalBusinessException,SystemBusinessException
    {
        try
        {            
            // Import the course
            String masterOID = ImportServiceDelegateFactory.INSTANCE.create().importCoursePackage(mMasterdata.getFtpServer(), 
                    mMasterdata.getFtpUsername(), 
                    mMasterdata.getFtpPassword(), 
                    mMasterdata.getFilePath(), 
                    mMasterdata.isStrictValidation(), 
                    mMasterdata.getNotificationList(), 
                    mMasterdata.getNotificationLocale());
            
            // This must run before the update block, which looks up the imported master by this
            // OID.
            setMasterOID(masterOID);
            
        } 
        catch(ImportException e)
        {
            String s;
            s = e.getMessage();
            // Prefer the cause's message, when it has text, over the wrapper's. The wrapper's
            // message is used when the cause is absent or its message is null or empty.
            if(e.getCause() != null)
            {
                String s1 = e.getCause().getMessage();
                if(s1 != null && s1.length() > 0)
                    s = s1;
            }            
            _logger.log(Level.SEVERE , 
                    "err_import_ex", 
                    new Object[]{AddMasterCommand.class.getName(), s});
            
            // An import failure stops the command before any update or folder registration, so no
            // master OID is recorded.
            throw new SystemBusinessException(_legacyLogger.getString("err_import_ex", 
            															new Object[] { AddMasterCommand.class.getName(), s }));
        } 

        // Update details
        try
        {
        	// get the master from the module
        	MasterHelper masterHelper = mMastersModule.findCourseMasterByOid(mMasterOid);
        	
        	// update the details
        	updateMasterDetails(masterHelper, true);
            
        	// the master already exists, so only call the update
            mMastersModule.updateMaster(masterHelper);            
            
            // find the Folder we want the master to be in
            Folder folder = findFolder(mMasterdata.getFolderName());
            
            // register the Master with the folder
            mCatalogModule.registerMaster(folder.getOid(), mMasterOid, 1);
            
            // Record the folder only after registration succeeds, so a non-null folder OID means
            // the master was registered.
            setMasterFolderOid(folder.getOid());
            
        } 
        catch(MethodCheckException e)
        {
        	_logger.log(Level.SEVERE , 
                    "err_method_check",
                    new Object[]{AddMasterCommand.class.getName(), e.getMessage()});
        	throw new SystemBusinessException(_legacyLogger.getString("err_method_check", 
        																new Object[] { AddMasterCommand.class.getName(),
        																			   e.getMessage() }));
        } 
        catch(LMSException e)
        {
            _logger.log(Level.SEVERE , 
                    "err_lms_ex", 
                    new Object[]{AddMasterCommand.class.getName(), e.getMessage()});
            
            throw new SystemBusinessException(_legacyLogger.getString("err_lms_ex", 
            															new Object[] { AddMasterCommand.class.getName(),
            																		   e.getMessage() }));
        }
        
    } 
    
    /**
     * Executes the command without an import.
     * <br><br>
     * Create a master for the course and assign it to a category.<br>
     * We need to assign a Folder for the course.
     */
    private void executeWithoutImport() 
    	throws EnvironmentalBusinessException,SystemBusinessException
    {
    	try
        {
    		// create and update details
    		MasterHelper masterHelper = new MasterHelper();
        	// update the details
        	updateMasterDetails(masterHelper, false);
        	
        	// call the module to create the course
            mMastersModule.createMaster(masterHelper);
            
            // get the master OID from the helper
            setMasterOID(masterHelper.getOid());
            
            // find the Folder we want the master to be in
            Folder folder = findFolder(mMasterdata.getFolderName());
            
            // register the Master with the folder
            mCatalogModule.registerMaster(folder.getOid(), mMasterOid, 1);
            
            setMasterFolderOid(folder.getOid());
        } 
        catch(MethodCheckException e)
        {
        	_logger.log(Level.SEVERE , 
                    "err_method_check",
                    new Object[]{AddMasterCommand.class.getName(), e.getMessage()});
        	throw new SystemBusinessException(_legacyLogger.getString("err_method_check", 
        																new Object[] { AddMasterCommand.class.getName(),
        																			   e.getMessage() } ));
        } 
        catch(LMSException e)
        {
            _logger.log(Level.SEVERE , 
                    "err_lms_ex", 
                    new Object[]{AddMasterCommand.class.getName(), e.getMessage()});            
            
            throw new SystemBusinessException(_legacyLogger.getString("err_lms_ex", 
                    													new Object[] { AddMasterCommand.class.getName(),
                    																   e.getMessage() }));
        }


    } 
       
    
    /**
     * Update the given master with the details from Masterdata Business object.
     * This method will use the LANG from MasterData object.
     * @param masterHelper MasterHelper object.
     * @param isImport Whether it's an import or not.
     */
    private void updateMasterDetails(MasterHelper masterHelper, boolean isImport) 
    {
        
        // create default as needed
        String defaultLang = DEFAULT_LANGUAGE;
        // Imports fall back to DEFAULT_LANGUAGE, masters created here to NO_LANGUAGE. Either
        // applies only when no master locale was given.
        if(!isImport)
        {
            defaultLang = NO_LANGUAGE;    
        }
               
        // fall back to the default language if no locale is given
        boolean setMasterLang = false;      
        String masterLang = mMasterdata.getMasterLocale();
        if (masterLang == null || masterLang.length() == 0) {
        	setMasterLang = true;
        	masterLang = defaultLang;            
        }  
      
        // Set Title
        if(mMasterdata.getCourseTitle() != null && mMasterdata.getCourseTitle().length() > 0)
        {
            // Title and description are set only when non-empty, keyed by the resolved master
            // language.
            masterHelper.setTitle(masterLang, mMasterdata.getCourseTitle());
        }
        
        // Set Description
        if(mMasterdata.getCourseDescription() != null && mMasterdata.getCourseDescription().length() > 0)
        {
            masterHelper.setDescription(masterLang, mMasterdata.getCourseDescription());
        }
    
        // Master Lang-Fallback
        masterHelper.setLang(masterLang);       
        
        // Set Expire date
        if(mMasterdata.getExpireDate() >= 0)
        {            
            masterHelper.setExpiredate(new Timestamp(mMasterdata.getExpireDate()));            
        }
        
        // set type to master
        masterHelper.setType(1);
                
        // Set course code - English-locale
        if(mMasterdata.getCourseCode() != null && mMasterdata.getCourseCode().length() > 0)
        {
            // The course code is always stored under Locale.ENGLISH, whatever the master locale
            // is.
            masterHelper.setCode(mMasterdata.getCourseCode(), Locale.ENGLISH);
        }
        
        // Set status
        masterHelper.setStatus(2);
                
        // Set registered flag
        masterHelper.setRegistered(false);        
        
        // Set delivery medium
        if(mMasterdata.getCourseType().equals("ilt"))
        {
            masterHelper.setDeliveryMedium(2);            
            masterHelper.setIsSchedulable(true);
        } 
        else if(mMasterdata.getCourseType().equals("wbt"))
        {
            masterHelper.setDeliveryMedium(1);            
            masterHelper.setIsSchedulable(false);
        } 
        else if(mMasterdata.getCourseType().equals("lvc"))
        {
            masterHelper.setDeliveryMedium(3);            
            masterHelper.setIsSchedulable(true);
        }
        
        // Set supported languages
        if(!setMasterLang)
        {
            ArrayList<MasterLangBean> arraylist = new ArrayList<MasterLangBean>(1);
            MasterLangBean masterlangbean = new MasterLangBean();
            masterlangbean.setLang(masterLang);            
            arraylist.add(masterlangbean);
            masterHelper.setMasterLangs(arraylist);
        }
                
        // Set Keywords
        List keywords = new ArrayList();
        String temp = mMasterdata.getKeywords();
        // The keywords value must not be null. String.split drops trailing empty entries but keeps
        // inner and leading ones, so "java;;sql;" gives "java", "", "sql", and an empty string
        // gives one empty keyword.
        String s11[] = temp.split(";");
        for(int i = 0; i < s11.length; i++)
            keywords.add(s11[i]);
        // Imported masters store keywords under the same value as NO_LANGUAGE, whatever locale was
        // given. Only masters created here use the resolved master language.
        masterHelper.setKeywords(isImport ? "x_none" : masterLang, keywords);        
    }    
            
    /**
     * Find the folder identified by name
     * @param folderName Folder structure, e.g. "Sales/Training" or "Sales".
     * @return Folder declared by folderName. If folderName is null or "" it will use the Root folder.
     * @throws SystemBusinessException If an error if thrown it will wrap any error and throw it.
     */
    private Folder findFolder(String folderName) 
    	throws ServiceException,SystemBusinessException, ApplicationBusinessException
    {
        Folder folder = null;
        try
        {
            if(folderName == null || folderName.equals(""))
            {
                // No folder name, use root folder
                folder = mCatalogModule.getRootFolder(0);
            }
            else
            {
                // For example, "Sales/Training" gives the path "Sales", "Training". A leading "/"
                // adds an empty first element, and a trailing "/" adds nothing.
                String parts[] = folderName.split("/");
                ArrayList search = new ArrayList();

                for(int i = 0; i < parts.length; i++)
                    search.add(parts[i]);

                folder = mCatalogModule.createFolderPathFromRoot(0, search);
            }
        } 
        catch(MethodCheckException e)
        {            
            _logger.log(Level.SEVERE, 
                    "err_method_check",
                    new Object[]{AddMasterCommand.class.getName(), e.getMessage()});
            
            throw new SystemBusinessException(_legacyLogger.getString("err_method_check", 
            																new Object [] {AddMasterCommand.class.getName(),
            																			   e.getMessage() }));
        }
        
        return folder;
    }
        
    /**
     * Null until execute has imported or created the master.
     */
    public String getMasterOID()
    {
        return mMasterOid;
    }
           
    protected void setMasterOID(String string)
    {
        mMasterOid = string;
    } 
       
	/**
	 * Null until the master has been registered with its folder.
	 */
	public String getMasterFolderOid() 
	{
		return mMasterFolderOid;
	}

	private void setMasterFolderOid(String masterFolderOid) 
	{
		mMasterFolderOid = masterFolderOid;
	}

}
