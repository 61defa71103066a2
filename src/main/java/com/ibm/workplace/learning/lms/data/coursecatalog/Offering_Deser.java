/*
 * Rebuilds an Offering bean from incoming XML child elements and passes any element it does not
 * recognise up to CatalogEntry_Deser, which sets the inherited catalog-entry properties.
 * createValue puts an empty Offering into the inherited value field. After that, each child
 * reaches one of the tryElementSetFrom* hooks, chosen by whether it arrived as text, as an
 * already-built object, or as a list of repeated elements. A hook returns true once it has set a
 * property. Text is converted with SimpleDeserializer for boolean, int and dateTime fields, and
 * plain strings are stored as given.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.CatalogEntry_Deser;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

/**
 * Bean Deserializer. 
 */
public class Offering_Deser extends  CatalogEntry_Deser  {
    /**
    * Constructor
    */
    public Offering_Deser(
    Class _javaType, 
    javax.xml.namespace.QName _xmlType, 
    TypeDesc _typeDesc) {
        // The TypeDesc passed in is the one shared by Offering_Helper, which lists the element
        // names this class matches.
        super(_javaType, _xmlType, _typeDesc);
    }

    /** 
    * Create instance.
    */
    public void createValue() {
        // Must run before any try* hook, since each hook casts value to Offering; a null value
        // would throw a NullPointerException there.
        value = new Offering();
    }
    
    /**
    * tryElementSetFromString
    */
    protected boolean tryElementSetFromString(
    javax.xml.namespace.QName qname,
    java.lang.String val) {
    // Names are compared with ==, so a match needs the same QName instance as the constants below,
    // not merely an equal one. boolean fields go through parseboolean, dateTime fields through
    // parseDateTimeToDate and int fields through parseint, each inside the setter call.
    if (qname==STUDENT_WAIT_LISTED) {
      ((Offering) value).setStudentWaitListed(SimpleDeserializer.parseboolean(
              val));
      return true;
      }
    else if (qname==CITY) {
      ((Offering) value).setCity(
              val);
      return true;
      }
    else if (qname==COUNTRY) {
      ((Offering) value).setCountry(
              val);
      return true;
      }
    else if (qname==END_DATE) {
      ((Offering) value).setEndDate(
              SimpleDeserializer.parseDateTimeToDate(val));
      return true;
      }
    else if (qname==OFFERING_DETAILS_URL) {
      ((Offering) value).setOfferingDetailsUrl(
              val);
      return true;
      }
    else if (qname==OFFERING_OID) {
      ((Offering) value).setOfferingOid(
              val);
      return true;
      }
    else if (qname==START_DATE) {
      ((Offering) value).setStartDate(
              SimpleDeserializer.parseDateTimeToDate(val));
      return true;
      }
    else if (qname==STATE) {
      ((Offering) value).setState(
              val);
      return true;
      }
    else if (qname==CALENDAR_AVAILABLE) {
      ((Offering) value).setCalendarAvailable(SimpleDeserializer.parseboolean(
              val));
      return true;
      }
    else if (qname==DISCUSSION_NCS) {
      ((Offering) value).setDiscussionNcs(SimpleDeserializer.parseboolean(
              val));
      return true;
      }
    else if (qname==DISCUSSION_URL) {
      ((Offering) value).setDiscussionUrl(
              val);
      return true;
      }
    else if (qname==END_REGISTRATION_PERIOD) {
      ((Offering) value).setEndRegistrationPeriod(
              SimpleDeserializer.parseDateTimeToDate(val));
      return true;
      }
    else if (qname==ENROLLMENT_MAXIMUM) {
      ((Offering) value).setEnrollmentMaximum(
              SimpleDeserializer.parseint(val));
      // enrollmentMaximum is parsed with parseint, as are enrollmentMinimum, status, freeSlots and
      // totalEnrolled; the setter receives the primitive result.
      return true;
      }
    else if (qname==ENROLLMENT_MINIMUM) {
      ((Offering) value).setEnrollmentMinimum(
              SimpleDeserializer.parseint(val));
      return true;
      }
    else if (qname==START_REGISTRATION_PERIOD) {
      ((Offering) value).setStartRegistrationPeriod(
              SimpleDeserializer.parseDateTimeToDate(val));
      return true;
      }
    else if (qname==STATUS) {
      ((Offering) value).setStatus(
              SimpleDeserializer.parseint(val));
      return true;
      }
    else if (qname==FREE_SLOTS) {
      ((Offering) value).setFreeSlots(
              SimpleDeserializer.parseint(val));
      return true;
      }
    else if (qname==TOTAL_ENROLLED) {
      ((Offering) value).setTotalEnrolled(
              SimpleDeserializer.parseint(val));
      return true;
      }
    else if (qname==DISCUSSION_NAME) {
      ((Offering) value).setDiscussionName(
              val);
      return true;
      }
    else {
      // Unmatched names fall through to CatalogEntry_Deser, and its return value reports whether
      // the name was known anywhere in the hierarchy.
      return super.tryElementSetFromString(qname, val);
      }
    }

    /**
    * tryAttributeSetFromString
    */
protected boolean tryAttributeSetFromString(
    javax.xml.namespace.QName qname,
    java.lang.String val) {
    // Offering adds no attributes of its own, so attribute handling is left entirely to the
    // superclass.
    return super.tryAttributeSetFromString(qname, val);
    }

   /**
    * tryElementSetFromObject
    */
    protected boolean tryElementSetFromObject(
    javax.xml.namespace.QName qname,
    java.lang.Object val) {
    // A null object counts as handled without calling any setter, so the property keeps its
    // default from createValue and the superclass is never asked.
    if (val==null) {
        return true;
    }
    // offeringStatus arrives already deserialized as an object; a value of any other type makes
    // the cast throw ClassCastException.
    if (qname==OFFERING_STATUS) {
      ((Offering) value).setOfferingStatus((OfferingStatus)
              val);
      return true;
      } 
    else {
      return super.tryElementSetFromObject(qname, val);
      }
    }

    /**
    * tryElementSetFromList
    */
protected boolean tryElementSetFromList(
    javax.xml.namespace.QName qname,
    java.util.List val) {
    // Repeated instructors elements arrive collected in one list, which is copied into an array of
    // exactly its size; three elements give a String[3]. A non-String entry makes toArray throw
    // ArrayStoreException.
    if (qname==INSTRUCTORS) {
      String[] valArray = new String[val.size()];
      val.toArray(valArray);
      ((Offering) value).setInstructors(
              valArray);
      return true;
      }
    else if (qname==INSTRUCTOR) {
      // Same copy for instructor, but into Instructor objects; an empty list yields an empty array
      // rather than null.
      Instructor[] valArray = new  Instructor[val.size()];
      val.toArray(valArray);
      ((Offering) value).setInstructor(
              valArray);
      return true;
      }
    else {
      // Other list-valued names, if any, belong to the superclass.
      return super.tryElementSetFromList(qname, val);
      }
    }

    

    /**
    * Qnames
    */
    private static final javax.xml.namespace.QName OFFERING_OID = 
        QNameTable.createQName("", "offeringOid");
    /**
     * All element names sit in the empty namespace so they match unqualified children. They are
     * created through QNameTable so the identity checks above can work.
     */
    private static final javax.xml.namespace.QName INSTRUCTORS = 
        QNameTable.createQName("", "instructors");
    private static final javax.xml.namespace.QName START_DATE = 
        QNameTable.createQName("", "startDate");
    private static final javax.xml.namespace.QName STATE = 
        QNameTable.createQName("", "state");
    private static final javax.xml.namespace.QName INSTRUCTOR = 
        QNameTable.createQName("", "instructor");
    private static final javax.xml.namespace.QName TOTAL_ENROLLED = 
        QNameTable.createQName("", "totalEnrolled");
    private static final javax.xml.namespace.QName OFFERING_STATUS = 
        QNameTable.createQName("", "offeringStatus");
    private static final javax.xml.namespace.QName CALENDAR_AVAILABLE = 
        QNameTable.createQName("", "calendarAvailable");
    private static final javax.xml.namespace.QName OFFERING_DETAILS_URL = 
        QNameTable.createQName("", "offeringDetailsUrl");
    private static final javax.xml.namespace.QName END_REGISTRATION_PERIOD = 
        QNameTable.createQName("", "endRegistrationPeriod");
    private static final javax.xml.namespace.QName FREE_SLOTS = 
        QNameTable.createQName("", "freeSlots");
    private static final javax.xml.namespace.QName DISCUSSION_NAME = 
        QNameTable.createQName("", "discussionName");
    private static final javax.xml.namespace.QName STATUS = 
        QNameTable.createQName("", "status");
    private static final javax.xml.namespace.QName DISCUSSION_NCS = 
        QNameTable.createQName("", "discussionNcs");
    private static final javax.xml.namespace.QName COUNTRY = 
        QNameTable.createQName("", "country");
    private static final javax.xml.namespace.QName ENROLLMENT_MINIMUM = 
        QNameTable.createQName("", "enrollmentMinimum");
    private static final javax.xml.namespace.QName CITY = 
        QNameTable.createQName("", "city");
    private static final javax.xml.namespace.QName STUDENT_WAIT_LISTED = 
        QNameTable.createQName("", "studentWaitListed");
    private static final javax.xml.namespace.QName END_DATE = 
        QNameTable.createQName("", "endDate");
    private static final javax.xml.namespace.QName START_REGISTRATION_PERIOD = 
        QNameTable.createQName("", "startRegistrationPeriod");
    private static final javax.xml.namespace.QName DISCUSSION_URL = 
        QNameTable.createQName("", "discussionUrl");
    private static final javax.xml.namespace.QName ENROLLMENT_MAXIMUM = 
        QNameTable.createQName("", "enrollmentMaximum");

}
