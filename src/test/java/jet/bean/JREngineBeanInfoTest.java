/*
 * Checks the bean properties the Introspector reports for the engine, and that the loadReport
 * property gets a BooleanEditor.
 */
package jet.bean;

import static org.junit.Assert.assertEquals;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import org.junit.Test;

public class JREngineBeanInfoTest {

  @Test
  public void beanInfoListsTheEngineProperties() throws Exception {
    PropertyDescriptor[] props = Introspector.getBeanInfo(JREngine.class).getPropertyDescriptors();
    StringBuffer names = new StringBuffer();
    PropertyEditor editor = null;
    for (int i = 0; i < props.length; i++) {
      names.append(props[i].getName()).append(' ');
      if (props[i].getName().equals("loadReport")) {
        // Only the loadReport descriptor is asked for an editor, built for a new engine instance.
        editor = props[i].createPropertyEditor(new JREngine());
      }
    }
    // the Introspector gives them sorted by name
    assertEquals("UID catName helpPath key loadReport paramFile paramValues reportHome reportName resultFile singleThread tempPath templatePath ",
        names.toString());
    // If no property is named loadReport, editor stays null and this line throws.
    assertEquals(BooleanEditor.class, editor.getClass());
  }
}
