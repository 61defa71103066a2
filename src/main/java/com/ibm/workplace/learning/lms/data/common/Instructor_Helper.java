/*
 * Builds the type description for Instructor once, when the class loads. It adds eight unqualified
 * xsd:string element fields in the order displayName, firstName, secondName, lastName,
 * emailAddress, phoneNumber, instructorOid, instructorGroupOid. The base-class properties are not
 * listed here. getTypeDesc returns that same instance, and each factory call wraps it in a new
 * Instructor_Ser or Instructor_Deser. The field names match Instructor's properties and the QName
 * constants in Instructor_Deser.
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
 * Holds the one TypeDesc for Instructor (its own properties; the inherited ones are in BaseLearningDataObject_Helper)
 * and hands it to every serializer and deserializer it creates.
 */
public class Instructor_Helper
{
   /**
    * Static initializers run in textual order, so this must be declared above the block that uses
    * it.
    */
   private static final TypeDesc typeDesc = new TypeDesc(Instructor.class);

   static
   {
      typeDesc.setOption("buildNum", "cf160638.12");
      FieldDesc field;
      // Each property gets its own ElementDesc: a child element named like the field, in no
      // namespace, typed xsd:string.
      field = new ElementDesc();
      field.setFieldName("displayName");
      field.setXmlName(QNameTable.createQName("", "displayName"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("firstName");
      field.setXmlName(QNameTable.createQName("", "firstName"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("secondName");
      field.setXmlName(QNameTable.createQName("", "secondName"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("lastName");
      field.setXmlName(QNameTable.createQName("", "lastName"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("emailAddress");
      field.setXmlName(QNameTable.createQName("", "emailAddress"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("phoneNumber");
      field.setXmlName(QNameTable.createQName("", "phoneNumber"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("instructorOid");
      field.setXmlName(QNameTable.createQName("", "instructorOid"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("instructorGroupOid");
      field.setXmlName(QNameTable.createQName("", "instructorGroupOid"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
   }

   public static TypeDesc getTypeDesc()
   {
      // Returns the shared instance itself, not a copy.
      return typeDesc;
   }

   /**
    * mechType is ignored; javaType and xmlType are passed to the new serializer together with the
    * shared typeDesc.
    */
   public static Serializer getSerializer(String mechType, Class javaType, QName xmlType)
   {
      return new Instructor_Ser(javaType, xmlType, typeDesc);
   }

   /**
    * Returns a new deserializer on each call, since each one holds in value the Instructor it is
    * building.
    */
   public static Deserializer getDeserializer(String mechType, Class javaType, QName xmlType)
   {
      return new Instructor_Deser(javaType, xmlType, typeDesc);
   }
}
