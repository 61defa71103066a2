/*
 * Describes a catalog course to create from a master. The constructor rejects a null or blank code
 * with IncompleteParametersException through MasterData.isEmpty, so a constructed instance has a
 * non-blank code. Title, description, folder, keywords, content server, contact and enrollment
 * limits have setters, while wait list, self-enrollment, self-unenrollment, manager approval,
 * status, credit and expiry have only getters and keep their field defaults.
 */
package com.ibm.workplace.learning.lms.data.dataloader;

import com.ibm.workplace.learning.lms.exception.dataloader.IncompleteParametersException;

import java.io.Serializable;

/**
 * A catalog course to be created from the master with the same code. Dates are epoch
 * milliseconds, -1 meaning unset.
 */
public class CourseData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String mCourseCode;
    private String mCourseTitle;
    private String mCourseDescription;
    private String mFolderName;
    private String mKeywords;
    private String mContentServerName;
    private String mContact;
    private boolean mHasWaitList;
    /**
     * Zero unless set, like the maximum; nothing here checks that the minimum stays at or below
     * the maximum.
     */
    private int mEnrollmentMinimum;
    private int mEnrollmentMaximum;
    /**
     * Defaults to true, as does self-unenrollment; with no setter for either, a new course allows
     * both.
     */
    private boolean mAllowSelfEnrollment = true;
    private boolean mAllowSelfUnenrollment = true;
    private boolean mRequireManagerApproval;
    /**
     * 2 stands for available, per the getStatus comment; nothing in the class changes it.
     */
    private int mStatus = 2;
    private boolean mForCredit;
    /**
     * -1 means no expiry date; it stays -1, as nothing in the class sets it.
     */
    private long mExpireDate = -1;

    /**
     * @param courseCode code of the master, mandatory
     */
    public CourseData(String courseCode) throws IncompleteParametersException
    {
        // isEmpty trims first, so "  " fails just like null or "", and the message starts with
        // "course:" to name the kind of record.
        if (MasterData.isEmpty(courseCode))
            throw new IncompleteParametersException("course: course code missing");
        mCourseCode = courseCode;
    }

    public String getCourseCode()
    {
        return mCourseCode;
    }

    public String getCourseTitle()
    {
        return mCourseTitle;
    }

    public void setCourseTitle(String s)
    {
        mCourseTitle = s;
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

    /** ";"-separated. */
    public String getKeywords()
    {
        return mKeywords;
    }

    public void setKeywords(String s)
    {
        mKeywords = s;
    }

    public String getContentServerName()
    {
        return mContentServerName;
    }

    public void setContentServerName(String s)
    {
        mContentServerName = s;
    }

    /** E-mail address of the contact. */
    public String getContact()
    {
        return mContact;
    }

    public void setContact(String s)
    {
        mContact = s;
    }

    public boolean getHasWaitList()
    {
        return mHasWaitList;
    }

    public int getEnrollmentMinimum()
    {
        return mEnrollmentMinimum;
    }

    public void setEnrollmentMinimum(int i)
    {
        mEnrollmentMinimum = i;
    }

    public int getEnrollmentMaximum()
    {
        return mEnrollmentMaximum;
    }

    public void setEnrollmentMaximum(int i)
    {
        mEnrollmentMaximum = i;
    }

    public boolean getAllowSelfEnrollment()
    {
        return mAllowSelfEnrollment;
    }

    public boolean getAllowSelfUnenrollment()
    {
        return mAllowSelfUnenrollment;
    }

    public boolean getRequireManagerApproval()
    {
        return mRequireManagerApproval;
    }

    /** 1 draft, 2 available, 3 inactive. */
    public int getStatus()
    {
        return mStatus;
    }

    public boolean getForCredit()
    {
        return mForCredit;
    }

    public long getExpireDate()
    {
        return mExpireDate;
    }
}
