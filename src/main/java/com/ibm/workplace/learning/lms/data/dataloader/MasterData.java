package com.ibm.workplace.learning.lms.data.dataloader;

import com.ibm.workplace.learning.lms.exception.dataloader.IncompleteParametersException;

import java.io.Serializable;

/**
 * A course master to be added, by importing a content package (file path set) or from its
 * fields. Dates are epoch milliseconds, -1 meaning unset.
 */
public class MasterData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String mCourseCode;
    private String mCourseTitle;
    private String mCourseType;
    private String mCourseDescription;
    private String mFolderName;
    private String mKeywords = "";
    private String mMasterLocale;
    private long mExpireDate = -1;
    private String mFilePath;
    private String mFtpServer;
    private String mFtpUsername;
    private String mFtpPassword;
    private boolean mStrictValidation;
    private String mNotificationList;
    private String mNotificationLocale;

    /**
     * @param courseCode course code, mandatory unless a file path is given
     * @param courseTitle course title, mandatory unless a file path is given
     * @param courseType "ilt", "wbt" or "lvc", mandatory
     * @param filePath package file to import, or null/empty to create the master from the fields
     */
    public MasterData(String courseCode, String courseTitle, String courseType, String filePath)
        throws IncompleteParametersException
    {
        if (isEmpty(courseType))
            throw new IncompleteParametersException("master: course type missing");
        if (isEmpty(filePath) && (isEmpty(courseCode) || isEmpty(courseTitle)))
            throw new IncompleteParametersException("master: course code and title are needed without a file path");
        mCourseCode = courseCode;
        mCourseTitle = courseTitle;
        mCourseType = courseType;
        mFilePath = filePath;
    }

    static boolean isEmpty(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    public String getCourseCode()
    {
        return mCourseCode;
    }

    public String getCourseTitle()
    {
        return mCourseTitle;
    }

    public String getCourseType()
    {
        return mCourseType;
    }

    public String getFilePath()
    {
        return mFilePath;
    }

    public String getCourseDescription()
    {
        return mCourseDescription;
    }

    public void setCourseDescription(String s)
    {
        mCourseDescription = s;
    }

    public String getFolderName()
    {
        return mFolderName;
    }

    public void setFolderName(String s)
    {
        mFolderName = s;
    }

    /** ";"-separated, never null. */
    public String getKeywords()
    {
        return mKeywords;
    }

    public void setKeywords(String s)
    {
        mKeywords = (s == null) ? "" : s;
    }

    public String getMasterLocale()
    {
        return mMasterLocale;
    }

    public void setMasterLocale(String s)
    {
        mMasterLocale = s;
    }

    public long getExpireDate()
    {
        return mExpireDate;
    }

    public String getFtpServer()
    {
        return mFtpServer;
    }

    public String getFtpUsername()
    {
        return mFtpUsername;
    }

    public String getFtpPassword()
    {
        return mFtpPassword;
    }

    public boolean isStrictValidation()
    {
        return mStrictValidation;
    }

    public String getNotificationList()
    {
        return mNotificationList;
    }

    public String getNotificationLocale()
    {
        return mNotificationLocale;
    }
}
