/*
 * Describes Course's five own properties once, when the class loads, as unqualified elements:
 * courseType, launchUrl and language as xsd:string, and enrollmentStatus and onlineStatus as
 * xsd:int. The inherited CatalogEntry properties are not repeated; Course_Ser and Course_Deser
 * reach them through their superclasses. Each factory call wraps the shared description in a new
 * Course_Ser or Course_Deser.
 */
package com.ibm.workplace.learning.lms.data.common;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

/**
 * Holds the one TypeDesc for Course (its own properties; the inherited ones are in CatalogEntry_Helper)
 * and hands it to every serializer and deserializer it creates.
 */
public class Course_Helper
{
   /**
    * This is created before the static block fills it, because static initializers run from top to
    * bottom.
    */
   private static final TypeDesc typeDesc = new TypeDesc(Course.class);

   static
   {
      typeDesc.setOption("buildNum", "cf160638.12");
      FieldDesc field;
      field = new ElementDesc();
      field.setFieldName("courseType");
      field.setXmlName(QNameTable.createQName("", "courseType"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("enrollmentStatus");
      field.setXmlName(QNameTable.createQName("", "enrollmentStatus"));
      // xsd:int here matches the int field and the XSD_INT constant in Course_Ser.
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("launchUrl");
      field.setXmlName(QNameTable.createQName("", "launchUrl"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("onlineStatus");
      field.setXmlName(QNameTable.createQName("", "onlineStatus"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("language");
      field.setXmlName(QNameTable.createQName("", "language"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
   }

   public static TypeDesc getTypeDesc()
   {
      return typeDesc;
   }

   /**
    * mechType is unused; each call returns a new serializer, and all of them share typeDesc.
    */
   public static Serializer getSerializer(String mechType, Class javaType, QName xmlType)
   {
      return new Course_Ser(javaType, xmlType, typeDesc);
   }

   /**
    * A new deserializer on each call, since each one holds its own value while it is being built.
    */
   public static Deserializer getDeserializer(String mechType, Class javaType, QName xmlType)
   {
      return new Course_Deser(javaType, xmlType, typeDesc);
   }
}
