package com.ibm.workplace.learning.lms.data.dataloader;

import com.ibm.workplace.learning.lms.exception.dataloader.IncompleteParametersException;

import java.io.Serializable;

/**
 * An enrollment of a student in the catalog course with the given code (and title); for a
 * schedulable course, in its offering starting on the start date (and in the room, if given).
 */
public class EnrollData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String mStudentId;
    private String mCourseCode;
    private String mCourseTitle;
    private long mStartDate;
    private String mRoomName = "";
    private String mCity;
    private String mState;
    private String mCountry;

    /**
     * @param studentId login of the student, mandatory
     * @param courseCode code of the catalog course, mandatory
     * @param courseTitle title of the catalog course, or empty
     * @param startDate offering start (epoch milliseconds), -1 for none
     */
    public EnrollData(String studentId, String courseCode, String courseTitle, long startDate)
        throws IncompleteParametersException
    {
        if (MasterData.isEmpty(studentId))
            throw new IncompleteParametersException("enroll: student id missing");
        if (MasterData.isEmpty(courseCode))
            throw new IncompleteParametersException("enroll: course code missing");
        mStudentId = studentId;
        mCourseCode = courseCode;
        mCourseTitle = courseTitle;
        mStartDate = startDate;
    }

    public String getStudentId()
    {
        return mStudentId;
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

    /** Never null; "" means any room. */
    public String getRoomName()
    {
        return mRoomName;
    }

    public void setRoomName(String s)
    {
        mRoomName = (s == null) ? "" : s;
    }

    public String getCity()
    {
        return mCity;
    }

    public String getState()
    {
        return mState;
    }

    public String getCountry()
    {
        return mCountry;
    }
}
