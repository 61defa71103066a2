/*
 * Runs one round trip for each bean class listed in types, each as its own parameterized case
 * named after the simple class name. fill builds a populated instance by calling every
 * one-argument setter with a value from value, which recurses into array and bean types up to a
 * depth limit. roundTrip writes that instance and a default-constructed one as XML under the
 * type's QName in the CC namespace, reads the text back with DeserializationContext, and hands
 * both graphs to assertSame, which walks them getter by getter.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import static org.junit.Assert.assertEquals;

import com.ibm.ws.webservices.engine.encoding.DeserializationContext;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;

import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.xml.namespace.QName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Each bean type goes out through its X_Ser and comes back through its X_Deser (both from its
 * X_Helper) with the same property values: once filled (nested beans, arrays, dates, the
 * OfferingStatus enumeration), once empty (nulls as xsi:nil, inherited fields included).
 */
@RunWith(Parameterized.class)
public class CourseCatalogSerializationTest
{
   /**
    * The namespace of each bean's XML type; SearchRequestReadTest reads its request under it as
    * well.
    */
   static final String CC = "http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03";

   @Parameters(name = "{0}")
   public static Collection<Object[]> types()
   {
      Class[] types = { Category.class, CertificateDetail.class, CourseDetail.class,
         CourseDetailsResponse.class, CourseGroupRequirement.class, CurriculumDetail.class,
         CustomField.class, Offering.class, SearchRequest.class, SearchRequestCriteria.class,
         SearchResponse.class, SearchResponseBean.class, SeedlistResponse.class, SeedlistResponseBean.class };
      Object[][] rows = new Object[types.length][];
      for (int i = 0; i < types.length; i++)
      {
         // The first element only names the case for the runner; the constructor drops it and
         // keeps the class.
         rows[i] = new Object[] { types[i].getSimpleName(), types[i] };
      }
      return Arrays.asList(rows);
   }

   private final Class type;

   public CourseCatalogSerializationTest(String name, Class type)
   {
      this.type = type;
   }

   @Test
   public void roundTrip() throws Exception
   {
      // The filled bean checks that set values survive; the bare bean checks that unset properties
      // come back unset.
      Object[] beans = { fill(type, 0), type.getDeclaredConstructor().newInstance() };
      for (Object bean : beans)
      {
         QName xmlType = new QName(CC, type.getSimpleName());
         StringWriter out = new StringWriter();
         // The serializer is chosen by both the Java class and the XML type, and the element is
         // written as "value" with no namespace.
         SerializationContext.getSerializer(type, xmlType)
            .serialize(new QName("", "value"), null, bean, new SerializationContext(out));
         // The complete written text is parsed back as the same class and XML type.
         Object back = new DeserializationContext().deserialize(out.toString(), type, xmlType);
         assertSame(bean, back, type.getSimpleName());
      }
   }

   /** A bean of the type with every property set to a distinct value, nested beans to depth 4. */
   static Object fill(Class type, int depth) throws Exception
   {
      Object bean = type.getDeclaredConstructor().newInstance();
      // n counts setters in the order getMethods returns them, which is not fixed, so values
      // differ from each other but are not bound to a particular setter.
      int n = 0;
      for (Method setter : type.getMethods())
      {
         if (setter.getName().startsWith("set") && setter.getParameterTypes().length == 1)
         {
            n++;
            // The setter name plus the depth makes each string unique per property and level, such
            // as "setTitle0 <&>"; a null value leaves the property unset.
            Object v = value(setter.getParameterTypes()[0], setter.getName() + depth, n, depth);
            if (v != null)
            {
               setter.invoke(bean, v);
            }
         }
      }
      return bean;
   }

   static Object value(Class t, String name, int n, int depth) throws Exception
   {
      // The appended characters must be escaped on the way out and restored on the way in.
      if (t == String.class) return name + " <&>";
      // Example: the third setter counted gets int 21, double 3.25, and a date three days or a
      // calendar three hours after the base value.
      if (t == int.class) return Integer.valueOf(n * 7);
      if (t == boolean.class) return Boolean.TRUE;
      if (t == double.class) return Double.valueOf(n + 0.25);
      if (t == Date.class) return new Date(1150000000123L + n * 86400000L);
      if (t == Calendar.class)
      {
         Calendar c = Calendar.getInstance();
         c.setTimeInMillis(1160000000456L + n * 3600000L);
         return c;
      }
      if (t == OfferingStatus.class) return OfferingStatus.STATUS_INACTIVE;
      // The leaf types above are produced at any depth; only arrays and beans stop here, which
      // keeps the graph finite even where a bean holds its own type.
      if (depth >= 4) return null;
      if (t.isArray())
      {
         // Arrays always get two items built one level deeper, with n and n+1 and the suffixes a
         // and b, so arrays of beans also count toward the depth limit.
         Object a = Array.newInstance(t.getComponentType(), 2);
         Array.set(a, 0, value(t.getComponentType(), name + "a", n, depth + 1));
         Array.set(a, 1, value(t.getComponentType(), name + "b", n + 1, depth + 1));
         return a;
      }
      // Any other type is filled as a bean, which needs a no-argument constructor or the case
      // fails with a reflection exception.
      return fill(t, depth + 1);
   }

   /** Same values through every getter: arrays item by item, dates by time, beans recursively. */
   static void assertSame(Object expected, Object actual, String path) throws Exception
   {
      // When only one side is null, assertEquals fails with the path built from getter names and
      // indexes, which tells which property differs.
      if (expected == null || actual == null)
      {
         assertEquals(path, expected, actual);
      }
      else if (expected.getClass().isArray())
      {
         assertEquals(path + ".length", Array.getLength(expected), Array.getLength(actual));
         for (int i = 0; i < Array.getLength(expected); i++)
         {
            assertSame(Array.get(expected, i), Array.get(actual, i), path + "[" + i + "]");
         }
      }
      else if (expected instanceof Calendar)
      {
         // Calendars are compared only by instant, so a time zone that changes in the round trip
         // still passes.
         assertEquals(path, ((Calendar) expected).getTimeInMillis(), ((Calendar) actual).getTimeInMillis());
      }
      else if (expected.getClass().getName().startsWith("com.ibm.workplace.learning.lms.data.")
         && expected.getClass() != OfferingStatus.class)
      {
         assertEquals(path, expected.getClass(), actual.getClass());
         for (Method getter : expected.getClass().getMethods())
         {
            String g = getter.getName();
            // Getters declared on Object, such as getClass, are skipped; the is prefix covers
            // boolean properties.
            if ((g.startsWith("get") || g.startsWith("is")) && getter.getParameterTypes().length == 0
               && getter.getDeclaringClass() != Object.class)
            {
               assertSame(getter.invoke(expected), getter.invoke(actual), path + "." + g);
            }
         }
      }
      else
      {
         assertEquals(path, expected, actual);
      }
   }
}
