/*
 * Writes a SeedlistResponse as one XML element: the start tag with the base class's attributes,
 * then the base class's child elements, then one results element per array item, then the end tag.
 * SeedlistResponse_Helper creates it with the shared type description, and the base serializer
 * handles everything except the results list.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Ser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;
import java.lang.reflect.Array;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class SeedlistResponse_Ser extends BaseLearningDataObject_Ser {

	public SeedlistResponse_Ser(Class javaType, QName xmlType,
			TypeDesc typeDesc) {
		super(javaType, xmlType, typeDesc);
	}

	public void serialize(QName name, Attributes attributes, Object value,
			SerializationContext context) throws IOException {
		// Attributes must be computed before the start tag is written, because they go into that
		// tag.
		context.startElement(name, addAttributes(attributes, value, context));
		addElements(value, context);
		context.endElement();
	}

	protected Attributes addAttributes(Attributes attributes, Object value,
			SerializationContext context) throws IOException {
		return super.addAttributes(attributes, value, context);
	}

	protected void addElements(Object value, SerializationContext context)
			throws IOException {
		// The base class's fields are written first, so they come before the results elements in
		// the output.
		super.addElements(value, context);
		SeedlistResponse bean = (SeedlistResponse) value;
		com.ibm.workplace.learning.lms.data.coursecatalog.SeedlistResponseBean[] results = bean
				.getResults();
		// A null array writes no results elements, and an empty array gives the same output, so
		// the reader cannot tell the two apart.
		if (results != null) {
			QName qname100_205 = QName_0_205;

			// Each item becomes its own sibling results element typed SeedlistResponseBean, so an
			// array of three yields three results elements and no wrapper element.
			for (int i = 0; i < Array.getLength(results); i++)
				serializeChild(qname100_205, null, Array.get(results, i),
						QName_10_207, true, null, context);

		}
	}

	/**
	 * These constants must match the names and type declared in SeedlistResponse_Helper.
	 */
	private final static QName QName_10_207 = QNameTable
			.createQName(
					"http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03",
					"SeedlistResponseBean");
	private final static QName QName_0_205 = QNameTable.createQName("",
			"results");

}
