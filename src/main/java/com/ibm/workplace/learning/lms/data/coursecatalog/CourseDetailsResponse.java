/*
 * Groups the certificate, course and curriculum details of one response as three independent
 * arrays on top of the base learning data object.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject;

/**
 * The certificates, courses and curricula of a catalog category.
 */
public class CourseDetailsResponse extends BaseLearningDataObject
{
   /**
    * Each array starts null and is stored as passed, so callers must handle null as well as length
    * zero.
    */
   private CertificateDetail[] certificateDetails;
   private CourseDetail[] courseDetails;
   private CurriculumDetail[] curriculumDetails;

   public CourseDetailsResponse()
   {
   }

   public CertificateDetail[] getCertificateDetails()
   {
      return certificateDetails;
   }

   public void setCertificateDetails(CertificateDetail[] certificateDetails)
   {
      this.certificateDetails = certificateDetails;
   }

   public CourseDetail[] getCourseDetails()
   {
      return courseDetails;
   }

   public void setCourseDetails(CourseDetail[] courseDetails)
   {
      this.courseDetails = courseDetails;
   }

   public CurriculumDetail[] getCurriculumDetails()
   {
      return curriculumDetails;
   }

   public void setCurriculumDetails(CurriculumDetail[] curriculumDetails)
   {
      this.curriculumDetails = curriculumDetails;
   }
}
