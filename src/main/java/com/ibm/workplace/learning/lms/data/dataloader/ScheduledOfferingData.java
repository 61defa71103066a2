package com.ibm.workplace.learning.lms.data.dataloader;

import com.ibm.workplace.learning.lms.exception.dataloader.IncompleteParametersException;

import java.io.Serializable;

/**
 * A scheduled offering of the catalog course with the given code (and title), with its
 * bookings; or, as an additional booking, bookings to add to the offering starting on or after
 * the start date. Dates are epoch milliseconds, -1 meaning unset.
 */
public class ScheduledOfferingData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String mCourseCode;
    private String mCourseTitle;
    private boolean mAdditionalBooking;
    private long mStartDate;
    private long mEndDate = -1;
    private long mStartRegDate = -1;
    private long mEndRegDate = -1;
    private String mCityName;
    private String mStateName;
    private String mCountryName;
    private int mEnrollMinimum;
    private int mEnrollMaximum;
    private String mInstructorName1;
    private String mInstructorName2;
    private BookingData[] mBookingData;

    /**
     * @param courseCode code of the catalog course, mandatory
     * @param courseTitle title of the catalog course, or null/empty
     * @param startDate offering start, mandatory for a new offering
     * @param bookingData the bookings, at least one for an additional booking
     * @param additionalBooking true to add the bookings to an existing offering
     */
    public ScheduledOfferingData(String courseCode, String courseTitle, long startDate,
            BookingData[] bookingData, boolean additionalBooking)
        throws IncompleteParametersException
    {
        if (MasterData.isEmpty(courseCode))
            throw new IncompleteParametersException("offering: course code missing");
        if (!additionalBooking && startDate < 0)
            throw new IncompleteParametersException("offering: start date missing");
        if (additionalBooking && (bookingData == null || bookingData.length == 0))
            throw new IncompleteParametersException("booking: no booking given");
        mCourseCode = courseCode;
        mCourseTitle = courseTitle;
        mStartDate = startDate;
        mBookingData = bookingData;
        mAdditionalBooking = additionalBooking;
    }

    public String getCourseCode()
    {
        return mCourseCode;
    }

    public String getCourseTitle()
    {
        return mCourseTitle;
    }

    public long getStartDate()
    {
        return mStartDate;
    }

    public BookingData[] getBookingData()
    {
        return mBookingData;
    }

    public boolean isAdditionalBooking()
    {
        return mAdditionalBooking;
    }

    public long getEndDate()
    {
        return mEndDate;
    }

    public void setEndDate(long l)
    {
        mEndDate = l;
    }

    public long getStartRegDate()
    {
        return mStartRegDate;
    }

    public void setStartRegDate(long l)
    {
        mStartRegDate = l;
    }

    public long getEndRegDate()
    {
        return mEndRegDate;
    }

    public void setEndRegDate(long l)
    {
        mEndRegDate = l;
    }

    public String getCityName()
    {
        return mCityName;
    }

    public void setCityName(String s)
    {
        mCityName = s;
    }

    public String getStateName()
    {
        return mStateName;
    }

    public void setStateName(String s)
    {
        mStateName = s;
    }

    public String getCountryName()
    {
        return mCountryName;
    }

    public void setCountryName(String s)
    {
        mCountryName = s;
    }

    public int getEnrollMinimum()
    {
        return mEnrollMinimum;
    }

    public void setEnrollMinimum(int i)
    {
        mEnrollMinimum = i;
    }

    public int getEnrollMaximum()
    {
        return mEnrollMaximum;
    }

    public void setEnrollMaximum(int i)
    {
        mEnrollMaximum = i;
    }

    /** "first [middle [middle2]] last". */
    public String getInstructorName1()
    {
        return mInstructorName1;
    }

    public void setInstructorName1(String s)
    {
        mInstructorName1 = s;
    }

    public String getInstructorName2()
    {
        return mInstructorName2;
    }

    public void setInstructorName2(String s)
    {
        mInstructorName2 = s;
    }
}
