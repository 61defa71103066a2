package com.ibm.workplace.learning.lms.data.dataloader;

import java.io.Serializable;

/**
 * One booking of a scheduled offering: its activity, start, duration, room and equipment.
 */
public class BookingData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String mActivityType;
    private String mActivityTitle;
    private String mBookingDescription;
    private long mStartDate = -1;
    private Integer mDurationDays;
    private long mEndDate;
    private String mEquipmentRequest;
    private String mRoomName;

    public BookingData()
    {
    }

    public String getActivityType()
    {
        return mActivityType;
    }

    public void setActivityType(String s)
    {
        mActivityType = s;
    }

    public String getActivityTitle()
    {
        return mActivityTitle;
    }

    public void setActivityTitle(String s)
    {
        mActivityTitle = s;
    }

    public String getBookingDescription()
    {
        return mBookingDescription;
    }

    /** Epoch milliseconds; negative means now. */
    public long getStartDate()
    {
        return mStartDate;
    }

    public void setStartDate(long l)
    {
        mStartDate = l;
    }

    /** Null means one day. */
    public Integer getDurationDays()
    {
        return mDurationDays;
    }

    public void setDurationDays(Integer i)
    {
        mDurationDays = i;
    }

    /** Milliseconds added to the generated end date to give the end time. */
    public long getEndDate()
    {
        return mEndDate;
    }

    public void setEndDate(long l)
    {
        mEndDate = l;
    }

    public String getEquipmentRequest()
    {
        return mEquipmentRequest;
    }

    public void setEquipmentRequest(String s)
    {
        mEquipmentRequest = s;
    }

    /** Null means no room. */
    public String getRoomName()
    {
        return mRoomName;
    }

    public void setRoomName(String s)
    {
        mRoomName = s;
    }
}
