/*
 * Builds, once at class load, the web-services type description for SeedlistResponse and passes
 * that one shared description to every serializer and deserializer it creates. The description
 * declares a single element field, results, an optional repeating list of SeedlistResponseBean
 * items in the course catalog data namespace.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

public class SeedlistResponse_Helper {
	
	private static final TypeDesc typeDesc;
	static Class seedlistResponseClass = null;
	
	static {
		// The class is loaded by name only when the cached field is still null, so the lookup
		// happens once and later reads reuse it.
		typeDesc = new TypeDesc((seedlistResponseClass == null ? (seedlistResponseClass = loadClass("com.ibm.workplace.learning.lms.data.coursecatalog.SeedlistResponse")) : seedlistResponseClass));
		typeDesc.setOption("buildNum", "cf160638.12");
		FieldDesc fieldDesc = new ElementDesc();
		fieldDesc.setFieldName("results");
		fieldDesc.setXmlName(QNameTable.createQName("","results"));
		fieldDesc.setXmlType(QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "SeedlistResponseBean"));
		// These two settings let results appear zero or more times, so an absent or empty list is
		// valid XML.
		fieldDesc.setMinOccursIs0(true);
		fieldDesc.setMaxOccurs(true);
		typeDesc.addFieldDesc(fieldDesc);
	}

	public static TypeDesc getTypeDesc() {
		return typeDesc;
	}

	/**
	 * The mechanism type is not used; each call returns a new serializer bound to the shared
	 * description.
	 */
	public static Serializer getSerializer(String mechType, Class _javaType, javax.xml.namespace.QName _xmlType) {
		return new SeedlistResponse_Ser(_javaType, _xmlType, typeDesc);
	}

	public static Deserializer getDeserializer(String mechType, Class _javaType, javax.xml.namespace.QName _xmlType) {
		return new SeedlistResponse_Deser(_javaType, _xmlType, typeDesc);
	}

	/**
	 * Turns a failed lookup into NoClassDefFoundError, so a missing class fails the static
	 * initializer and makes this helper unusable.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException _ex) {
			throw new NoClassDefFoundError(
					_ex.getMessage());
		}
	}
}
