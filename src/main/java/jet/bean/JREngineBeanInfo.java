/*
 * Lists the JREngine properties that JavaBeans introspection should expose: thirteen
 * PropertyDescriptors built against the JREngine class, with loadReport given a BooleanEditor as
 * its property editor. JREngine and BooleanEditor are both loaded by name through loadClass and
 * cached in static fields, so each is looked up once per class loader.
 */
package jet.bean;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for the JR Bean
 * This class makes the JREngine properties visible in the 
 * Bean Builder environment
 */
public class JREngineBeanInfo extends SimpleBeanInfo {
  /**
   * Each PropertyDescriptor(name, class) constructor looks for the standard getter and setter on
   * JREngine; if one is missing an IntrospectionException is raised and rethrown as an Error, so
   * renaming a JREngine accessor breaks every call here.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor reportHomeInfo = new 
        PropertyDescriptor( "reportHome", beanClass);
      PropertyDescriptor UIDInfo = new 
        PropertyDescriptor( "UID", beanClass);
      PropertyDescriptor keyInfo = new 
        PropertyDescriptor( "key", beanClass);
      PropertyDescriptor reportNameInfo = new 
        PropertyDescriptor( "reportName", beanClass);
      PropertyDescriptor catNameInfo = new 
        PropertyDescriptor( "catName", beanClass);
      PropertyDescriptor tempPathInfo = new 
        PropertyDescriptor( "tempPath", beanClass);
      PropertyDescriptor templatePathInfo = new 
        PropertyDescriptor( "templatePath", beanClass);
      PropertyDescriptor helpPathInfo = new 
        PropertyDescriptor( "helpPath", beanClass);
      PropertyDescriptor singleThreadInfo = new 
        PropertyDescriptor( "singleThread", beanClass);

      PropertyDescriptor paramsInfo = new 
        PropertyDescriptor( "paramValues", beanClass);
      PropertyDescriptor paramFileInfo = new 
        PropertyDescriptor( "paramFile", beanClass);
      PropertyDescriptor resultFileInfo = new 
        PropertyDescriptor( "resultFile", beanClass);
      PropertyDescriptor loadReportInfo = new 
        PropertyDescriptor( "loadReport", beanClass);
      // The editor class is loaded on the first call and cached in booleanEditorClass; later calls
      // reuse it.
      loadReportInfo.setPropertyEditorClass(booleanEditorClass != null ? 
          booleanEditorClass :  (booleanEditorClass = loadClass("jet.bean.BooleanEditor")));

      // these are the property descriptors we want to expose 
      // to the development environment
      PropertyDescriptor result[] = { 
          reportHomeInfo, 
          UIDInfo, 
          keyInfo, 
          reportNameInfo, 
          catNameInfo, 
          tempPathInfo, 
          templatePathInfo,
          helpPathInfo,
          paramsInfo,
          paramFileInfo,
          resultFileInfo,
          loadReportInfo,
          singleThreadInfo };
      return result;
    }catch (IntrospectionException ex) {
      throw new Error(ex.toString());
    }
  }

  /**
   * Loads a class by name
   */
  private static Class loadClass(String className) {
    try {
      // A missing class is reported as NoClassDefFoundError carrying the original message.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Evaluated during class initialization, when jrEngineClass still has its default null, so
   * JREngine is loaded here and also stored in jrEngineClass; the reference is qualified by the
   * class name because jrEngineClass is declared further down.
   */
  private static final Class beanClass = JREngineBeanInfo.jrEngineClass != null
      ? JREngineBeanInfo.jrEngineClass
      : (JREngineBeanInfo.jrEngineClass = loadClass("jet.bean.JREngine"));
  private static Class jrEngineClass;
  private static Class booleanEditorClass;
}
