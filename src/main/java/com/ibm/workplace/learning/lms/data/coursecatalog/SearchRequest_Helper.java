/*
 * Holds the single TypeDesc for SearchRequest and creates its serializer and deserializer. The
 * static block loads the bean class by name and registers one field, criteria, typed as
 * SearchRequestCriteria and allowed to occur zero or more times.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

/**
 * Type metadata, serializer and deserializer factory for {@link SearchRequest}.
 */
public class SearchRequest_Helper
{
   // cached class reference
   static Class searchRequestClass;

   private static final TypeDesc typeDesc;

   static
   {
      Class cls = searchRequestClass != null ? searchRequestClass
                                               : (searchRequestClass = loadClass("com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest"));
      typeDesc = new TypeDesc(cls);
      typeDesc.setOption("buildNum", "cf160638.12");

      ElementDesc elemField = new ElementDesc();
      elemField.setFieldName("criteria");
      elemField.setXmlName(QNameTable.createQName("", "criteria"));
      elemField.setXmlType(QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "SearchRequestCriteria"));
      // minOccurs of zero and an unbounded maxOccurs make criteria an optional repeated element;
      // this is why the deserializer receives it as a List and the serializer writes one element
      // per array entry.
      elemField.setMinOccursIs0(true);
      elemField.setMaxOccurs(true);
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
      // mechType is not used; each call builds a new serializer over the shared typeDesc.
      return new SearchRequest_Ser(_javaType, _xmlType, typeDesc);
   }

   /**
    * Get Deserializer
    */
   public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType)
   {
      return new SearchRequest_Deser(_javaType, _xmlType, typeDesc);
   }

   /**
    * Auxiliary class methods
    */
   static Class loadClass(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
        // Turns a missing class into an Error so the static initializer can fail; only the message
        // is kept.
        throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
