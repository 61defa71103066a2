/*
 * Holds the single type description for SearchRequestCriteria and creates serializers and
 * deserializers bound to it. The static block loads the bean class by name, builds a TypeDesc and
 * registers five element fields, each with its XML name and schema type. The factory methods give
 * that same TypeDesc to every new SearchRequestCriteria_Ser and SearchRequestCriteria_Deser.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

/**
 * Type metadata, serializer and deserializer factory for {@link SearchRequestCriteria}.
 */
public class SearchRequestCriteria_Helper
{
   // cached class reference
   static Class searchRequestCriteriaClass;

   /**
    * Built once in the static block and shared by every serializer and deserializer this helper
    * creates.
    */
   private static final TypeDesc typeDesc;

   static
   {
      // The class is loaded only if the cached field is still null; if it cannot be found,
      // loadClass throws NoClassDefFoundError and initialization of this helper fails.
      Class cls = searchRequestCriteriaClass != null ? searchRequestCriteriaClass
                                               : (searchRequestCriteriaClass = loadClass("com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequestCriteria"));
      typeDesc = new TypeDesc(cls);
      typeDesc.setOption("buildNum", "cf160638.12");

      // Each ElementDesc links a bean property to an unqualified element name and a schema type,
      // for example intCriteria to xsd:int; these must match the names and types used in the Ser
      // and Deser classes.
      ElementDesc elemField = new ElementDesc();
      elemField.setFieldName("calendarCriteria");
      elemField.setXmlName(QNameTable.createQName("", "calendarCriteria"));
      elemField.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime"));
      typeDesc.addFieldDesc(elemField);

      elemField = new ElementDesc();
      elemField.setFieldName("field");
      elemField.setXmlName(QNameTable.createQName("", "field"));
      elemField.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(elemField);

      elemField = new ElementDesc();
      elemField.setFieldName("intCriteria");
      elemField.setXmlName(QNameTable.createQName("", "intCriteria"));
      elemField.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
      typeDesc.addFieldDesc(elemField);

      elemField = new ElementDesc();
      elemField.setFieldName("modifier");
      elemField.setXmlName(QNameTable.createQName("", "modifier"));
      elemField.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
      typeDesc.addFieldDesc(elemField);

      elemField = new ElementDesc();
      elemField.setFieldName("stringCriteria");
      elemField.setXmlName(QNameTable.createQName("", "stringCriteria"));
      elemField.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(elemField);
   }

   /**
    * Return type metadata object
    */
   public static TypeDesc getTypeDesc()
   {
      return typeDesc;
   }

   /**
    * Get Serializer
    */
   public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType)
   {
      // mechType is not used; each call returns a new serializer over the shared typeDesc.
      return new SearchRequestCriteria_Ser(_javaType, _xmlType, typeDesc);
   }

   /**
    * Get Deserializer
    */
   public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType)
   {
      // A new deserializer is made for each call, because a deserializer holds the bean it is
      // filling in.
      return new SearchRequestCriteria_Deser(_javaType, _xmlType, typeDesc);
   }

   /**
    * Auxiliary class methods
    */
   static Class loadClass(String name)
   {
      try
      {
         // Class.forName(String) loads and initializes the class with the class loader that
         // defined this helper.
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
        // The checked exception becomes an Error so it can escape the static initializer; only the
        // message is kept, not the cause.
        throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
