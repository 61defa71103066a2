// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): the base of
// the generated X_Deser bean deserializers. It drives their createValue and try* callbacks from
// a parsed element.
package com.ibm.ws.webservices.engine.encoding.ser;

import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.DeserializationContext;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Builds a bean from its element. Each child is looked up among the fields of the type and of its
 * superclasses (each X_Helper describes only its own class). A nil child goes to
 * tryElementSetFromObject as null; a child of an xsd simple type goes to tryElementSetFromString
 * as text; any other child is read as the property's class and goes to tryElementSetFromObject.
 * Children of an array field (maxOccurs) are collected per name and handed over at the end, once
 * per name, through tryElementSetFromList. An element a callback does not take fails the read;
 * attributes no callback takes are skipped.
 */
public class BeanDeserializer implements Deserializer
{
   protected Object value;

   private final Class javaType;
   private final QName xmlType;
   private final TypeDesc typeDesc;

   public BeanDeserializer(Class javaType, QName xmlType, TypeDesc typeDesc)
   {
      this.javaType = javaType;
      this.xmlType = xmlType;
      this.typeDesc = typeDesc;
   }

   /**
    * Makes the new bean; the subclasses override this.
    */
   public void createValue()
   {
      try
      {
         value = javaType.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException("Cannot create " + javaType.getName(), e);
      }
   }

   public Object deserialize(Element element, DeserializationContext context)
      throws SAXException
   {
      createValue();
      NamedNodeMap attributes = element.getAttributes();
      for (int i = 0; i < attributes.getLength(); i++)
      {
         Attr attribute = (Attr) attributes.item(i);
         String ns = attribute.getNamespaceURI();
         if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(ns) || XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI.equals(ns))
         {
            continue;
         }
         tryAttributeSetFromString(QNameTable.createQName(ns, attribute.getLocalName()), attribute.getValue());
      }
      Map<QName, List> lists = new LinkedHashMap<QName, List>();
      for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
      {
         if (node.getNodeType() != Node.ELEMENT_NODE)
         {
            continue;
         }
         Element child = (Element) node;
         QName name = QNameTable.createQName(child.getNamespaceURI(), child.getLocalName());
         FieldDesc field = findField(name);
         if (field == null)
         {
            throw new SAXException("Invalid element " + name + " in " + xmlType);
         }
         boolean handled = true;
         if (field.isMaxOccurs())
         {
            Class itemType = propertyType(field).getComponentType();
            List list = lists.get(name);
            if (list == null)
            {
               list = new ArrayList();
               lists.put(name, list);
            }
            list.add(context.deserialize(child, itemType, field.getXmlType()));
         }
         else if (context.isNil(child))
         {
            handled = tryElementSetFromObject(name, null);
         }
         else if (XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(field.getXmlType().getNamespaceURI()))
         {
            handled = tryElementSetFromString(name, child.getTextContent());
         }
         else
         {
            handled = tryElementSetFromObject(name, context.deserialize(child, propertyType(field), field.getXmlType()));
         }
         if (!handled)
         {
            throw new SAXException("Element " + name + " not taken by " + xmlType);
         }
      }
      for (Map.Entry<QName, List> entry : lists.entrySet())
      {
         if (!tryElementSetFromList(entry.getKey(), entry.getValue()))
         {
            throw new SAXException("Element " + entry.getKey() + " not taken by " + xmlType);
         }
      }
      return value;
   }

   protected boolean tryElementSetFromString(QName qName, String text)
   {
      return false;
   }

   protected boolean tryAttributeSetFromString(QName qName, String text)
   {
      return false;
   }

   protected boolean tryElementSetFromObject(QName qName, Object object)
   {
      return false;
   }

   protected boolean tryElementSetFromList(QName qName, List list)
   {
      return false;
   }

   private FieldDesc findField(QName name)
   {
      FieldDesc field = typeDesc.getFieldByXmlName(name);
      for (Class type = javaType.getSuperclass(); field == null && type != null; type = type.getSuperclass())
      {
         TypeDesc superDesc = TypeDesc.getTypeDescForClass(type);
         if (superDesc != null)
         {
            field = superDesc.getFieldByXmlName(name);
         }
      }
      return field;
   }

   /**
    * The class of the bean property the field describes: the parameter of its setter.
    */
   private Class propertyType(FieldDesc field)
      throws SAXException
   {
      String fieldName = field.getFieldName();
      String setter = "set" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
      for (Method method : javaType.getMethods())
      {
         if (method.getName().equals(setter) && method.getParameterTypes().length == 1)
         {
            return method.getParameterTypes()[0];
         }
      }
      throw new SAXException("No property " + fieldName + " in " + javaType.getName());
   }
}
