/*
 * Builds, once per class load, the type descriptor that lists each SeedlistResponseBean field with
 * its XML element name and schema type, and hands it to every serializer and deserializer it
 * creates. The typeDesc initializer loads the bean class through loadClass and caches it in
 * seedlistResponseBeanClass; the static block then registers sixteen element fields in a fixed
 * order. getSerializer and getDeserializer build a new SeedlistResponseBean_Ser or
 * SeedlistResponseBean_Deser on each call, all sharing that single descriptor, which static
 * initialization completes before either factory can run.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

/**
 * BeanCache Helper
 */

public class SeedlistResponseBean_Helper {
    // Type metadata
    private static final com.ibm.ws.webservices.engine.description.TypeDesc typeDesc =
        new com.ibm.ws.webservices.engine.description.TypeDesc((SeedlistResponseBean_Helper.seedlistResponseBeanClass == null ? (SeedlistResponseBean_Helper.seedlistResponseBeanClass = loadClass("com.ibm.workplace.learning.lms.data.coursecatalog.SeedlistResponseBean")) : SeedlistResponseBean_Helper.seedlistResponseBeanClass));
    /**
     * Holds the loaded bean class; it has no initializer of its own, so the value assigned while
     * typeDesc was being built is not reset to null when this declaration is reached in textual
     * order.
     */
    static Class seedlistResponseBeanClass;
    static {
        // Records a buildNum option on the descriptor before any field is added.
        typeDesc.setOption("buildNum","cf160638.12");
        // field is reassigned to a new ElementDesc for every entry, so no setting made for one
        // entry carries into the next.
        com.ibm.ws.webservices.engine.description.FieldDesc field;
        // elemField is the same object as field, cast to ElementDesc just for the three array
        // entries that need the occurrence setters.
        com.ibm.ws.webservices.engine.description.ElementDesc elemField;
        
        // Entries are added in the same order in which SeedlistResponseBean_Ser writes its child
        // elements, from catalogEntryOid through customFieldValues; keep both in step when a field
        // is added or moved.
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("catalogEntryOid");
        // Every element name uses an empty namespace, matching the unqualified QName constants in
        // the serializer and deserializer.
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "catalogEntryOid"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("city");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "city"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("code");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "code"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("country");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "country"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "description"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        typeDesc.addFieldDesc(field);
        
        // endDate and startDate are declared as xsd:dateTime, the type the deserializer parses
        // into a Calendar.
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("endDate");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "endDate"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "dateTime"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("language");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "language"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("offeringOid");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "offeringOid"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("startDate");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "startDate"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "dateTime"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("state");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "state"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("title");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "title"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        typeDesc.addFieldDesc(field);
        
        // type is the only xsd:int field, matching the int getter used by the serializer and the
        // parseint conversion in the deserializer.
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "type"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "int"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("keywords");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "keywords"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        elemField = (com.ibm.ws.webservices.engine.description.ElementDesc) field;
        // minOccurs is set to zero and the maxOccurs flag is set only on keywords,
        // customFieldNames and customFieldValues, the three names the deserializer collects as
        // lists and the serializer writes once per array entry.
        elemField.setMinOccursIs0(true);
        elemField.setMaxOccurs(true);
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("action");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "action"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("customFieldNames");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "customFieldNames"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        elemField = (com.ibm.ws.webservices.engine.description.ElementDesc) field;
        elemField.setMinOccursIs0(true);
        elemField.setMaxOccurs(true);
        typeDesc.addFieldDesc(field);
        
        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("customFieldValues");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "",
                "customFieldValues"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.w3.org/2001/XMLSchema",
                "string"));
        elemField = (com.ibm.ws.webservices.engine.description.ElementDesc) field;
        elemField.setMinOccursIs0(true);
        elemField.setMaxOccurs(true);
        typeDesc.addFieldDesc(field);
        
    }

    /**
     * Return type metadata object
     */
    public static com.ibm.ws.webservices.engine.description.TypeDesc getTypeDesc() {
        // Returns the one shared descriptor, already complete because the static block finishes
        // before any static method of this class can run.
        return typeDesc;
    }

    /**
     * Get Serializer
     */
    public static com.ibm.ws.webservices.engine.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used; each call returns a new serializer bound to the shared typeDesc,
        // with the Java and XML types passed through.
        return 
          new com.ibm.workplace.learning.lms.data.coursecatalog.SeedlistResponseBean_Ser(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Deserializer
     */
    public static com.ibm.ws.webservices.engine.encoding.Deserializer getDeserializer(
            String mechType, 
            Class _javaType,  
            javax.xml.namespace.QName _xmlType) {
        // As with getSerializer, mechType is not used and each call returns a new deserializer
        // bound to the same typeDesc.
        return 
          new com.ibm.workplace.learning.lms.data.coursecatalog.SeedlistResponseBean_Deser(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Utility method
     */
    static Class loadClass(String clsName)
    {
       try {
          // Called from the typeDesc initializer, so it runs while this class is being
          // initialized.
          return Class.forName(clsName);
       }
       catch( ClassNotFoundException e ) {
          // ClassNotFoundException becomes NoClassDefFoundError carrying the same message; being
          // an Error, it leaves the static initializer without wrapping, and later attempts to use
          // this helper class also fail with NoClassDefFoundError.
          throw new NoClassDefFoundError( e.getMessage() );
       }
    }
    
}
