/*
 * Describes the XML form of CustomField and creates its serializer and deserializer. The static
 * initializer builds one TypeDesc on class load with five element fields. name, defaultValue and
 * value are strings, type is an int, and values is an optional, repeatable string. Each
 * getSerializer or getDeserializer call returns a new CustomField_Ser or CustomField_Deser that
 * shares that description.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.utils.QNameTable;

public class CustomField_Helper {
    private static final com.ibm.ws.webservices.engine.description.TypeDesc typeDesc;

    static {
        // Loads the CustomField Class by name and caches it only if the cache is still null;
        // otherwise it reuses the cached Class.
        typeDesc =
          new com.ibm.ws.webservices.engine.description.TypeDesc(CustomField_Helper.customFieldClass == null ? (CustomField_Helper.customFieldClass = loadClass("com.ibm.workplace.learning.lms.data.coursecatalog.CustomField")): CustomField_Helper.customFieldClass);
        typeDesc.setOption("buildNum", "cf160638.12");
        
        com.ibm.ws.webservices.engine.description.FieldDesc field0 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field0.setFieldName("name");
        field0.setXmlName(QNameTable.createQName("","name"));
        field0.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"));
        typeDesc.addFieldDesc(field0);
        com.ibm.ws.webservices.engine.description.FieldDesc field1 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field1.setFieldName("type");
        field1.setXmlName(QNameTable.createQName("","type"));
        field1.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","int"));
        typeDesc.addFieldDesc(field1);
        com.ibm.ws.webservices.engine.description.FieldDesc field2 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field2.setFieldName("values");
        field2.setXmlName(QNameTable.createQName("","values"));
        field2.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"));
        // values is the only array field. It may be absent or repeated, matching the list handling
        // in CustomField_Deser.
        field2.setMinOccursIs0(true);
        field2.setMaxOccurs(true);
        typeDesc.addFieldDesc(field2);
        com.ibm.ws.webservices.engine.description.FieldDesc field3 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field3.setFieldName("defaultValue");
        field3.setXmlName(QNameTable.createQName("","defaultValue"));
        field3.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"));
        typeDesc.addFieldDesc(field3);
        com.ibm.ws.webservices.engine.description.FieldDesc field4 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field4.setFieldName("value");
        field4.setXmlName(QNameTable.createQName("","value"));
        field4.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"));
        typeDesc.addFieldDesc(field4);
    }
    /**
     * Holds the CustomField Class once the static initializer has loaded it.
     */
    static Class customFieldClass;

    public static com.ibm.ws.webservices.engine.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    public static com.ibm.ws.webservices.engine.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new com.ibm.workplace.learning.lms.data.coursecatalog.CustomField_Ser(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Returns a new deserializer on each call, and each one builds its own CustomField through
     * createValue.
     */
    public static com.ibm.ws.webservices.engine.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new com.ibm.workplace.learning.lms.data.coursecatalog.CustomField_Deser(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, so a missing class surfaces as an
     * Error during static initialization, where checked exceptions are not allowed.
     */
    static Class loadClass(String name)
    {
        try {
            return(Class.forName(name));
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
