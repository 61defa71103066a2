package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Deser;
import com.ibm.ws.webservices.engine.description.TypeDesc;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Bean Deserializer.
 */

public class SeedlistResponse_Deser extends BaseLearningDataObject_Deser {

	/**
     * Constructor
     */
    public SeedlistResponse_Deser(
            Class javaType, QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    /**
     * A fresh response is created before tryElementSetFromList runs, which casts value to
     * SeedlistResponse.
     */
    public void createValue() {
        value = new SeedlistResponse();
    }

    /**
     * Attempt get the content of the element as a string, and then
     * to deserialize it as a simple type.  Return true if successful,
     * otherwise return false.
     */
    protected boolean tryElementSetFromString(QName name, String content){
        return super.tryElementSetFromString(name, content);  
    } 

    /**
     * Attempt to get the value of the attribute as a string, and
     * then to deserialize it as a simple type.  Return true if
     * successful, otherwise return false.
     */
    protected boolean tryAttributeSetFromString(QName name, String value){
        return super.tryAttributeSetFromString(name, value);
    }

    /**
     * Attempt to set the elements corresponding to name to the object
     * value.  Return true if successful, otherwise return false.
     */
    protected boolean tryElementSetFromObject(QName name, Object value){
        // A null child is reported as handled without setting anything, so results keeps its
        // current value.
        if (value == null) { //Don't try to store null
            return true;
        }
        else {
            return super.tryElementSetFromObject(name, value);
        }
    }

    /**
     * Attempt to set the elements corresponding to name to the
     * objects in the list.  Return true if successful, otherwise
     * return false.
     */
    protected boolean tryElementSetFromList(QName name, List list){
        // Names are matched with ==. Only the same QName instance that createQName returned will
        // match.
        if (name == RESULTS) {
            // The array is created as a real SeedlistResponseBean[] of exactly list.size(), so the
            // cast in the setter succeeds. An entry of another type fails with
            // ArrayStoreException. An empty list gives a zero-length array.
            Object[] tmp = new SeedlistResponseBean[list.size()];
            list.toArray(tmp);
            ((SeedlistResponse)value).setResults((com.ibm.workplace.learning.lms.data.coursecatalog.SeedlistResponseBean[])tmp);
            return true;
        }
        else {
            return super.tryElementSetFromList(name, list);
        }
     }

    //Field Metadata
    private static final javax.xml.namespace.QName RESULTS = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "results");
}
