// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): the
// description of a bean type's XML binding, as each X_Helper builds it.
package com.ibm.ws.webservices.engine.description;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * The own properties of a bean type, in order. Inherited
 * properties are described by the superclass's TypeDesc.
 */
public class TypeDesc
{
   private final List<FieldDesc> fields = new ArrayList<FieldDesc>();

   public TypeDesc(Class javaType)
   {
   }

   /**
    * The options (the generator's build number) change nothing here.
    */
   public void setOption(String name, String value)
   {
   }

   public void addFieldDesc(FieldDesc field)
   {
      fields.add(field);
   }

   /**
    * The field whose element has this name, or null.
    */
   public FieldDesc getFieldByXmlName(QName xmlName)
   {
      for (FieldDesc field : fields)
      {
         if (xmlName.equals(field.getXmlName()))
         {
            return field;
         }
      }
      return null;
   }

   /**
    * The TypeDesc that the class's X_Helper holds, or null when the class has no helper.
    */
   public static TypeDesc getTypeDescForClass(Class javaType)
   {
      return (TypeDesc) callHelper(javaType, "getTypeDesc", new Class[0]);
   }

   /**
    * Calls a static method of the class's X_Helper; null when the class has no helper.
    */
   public static Object callHelper(Class javaType, String method, Class[] parameterTypes, Object... args)
   {
      try
      {
         Class helper = Class.forName(javaType.getName() + "_Helper", true, javaType.getClassLoader());
         return helper.getMethod(method, parameterTypes).invoke(null, args);
      }
      catch (ClassNotFoundException e)
      {
         return null;
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException("Cannot call " + method + " of " + javaType.getName() + "_Helper", e);
      }
   }
}
