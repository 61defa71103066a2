package jet.bean;

import java.beans.PropertyEditorSupport;

/**
 * Edits a boolean bean property as one of the tags "true" and "false".
 */
public class BooleanEditor extends PropertyEditorSupport {

  public String[] getTags() {
    return new String[] {"true", "false"};
  }

  public void setAsText(String text) throws IllegalArgumentException {
    if ("true".equalsIgnoreCase(text)) {
      setValue(Boolean.TRUE);
    } else if ("false".equalsIgnoreCase(text)) {
      setValue(Boolean.FALSE);
    } else {
      throw new IllegalArgumentException(text);
    }
  }

  public String getJavaInitializationString() {
    return Boolean.TRUE.equals(getValue()) ? "true" : "false";
  }
}
