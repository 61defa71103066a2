package jet.universe;

import java.util.Vector;

/**
 * A named WHERE fragment for a query, given as literal text or as groups. Each group is a Vector
 * of conditions (or one condition); the conditions of a group are joined by AND, the groups by OR.
 */
public class JetUWherePortion {

  String resourceName;
  String description;
  String queryName;
  String wherePortion;
  Vector groups;

  public JetUWherePortion(String resourceName, String description, String wherePortion) {
    this.resourceName = resourceName;
    this.description = description;
    this.wherePortion = wherePortion;
  }

  public JetUWherePortion(String resourceName, String description, Vector groups) {
    this.resourceName = resourceName;
    this.description = description;
    this.groups = groups;
  }

  public String getResourceName() {
    return resourceName;
  }

  public String getDescription() {
    return description;
  }

  public String getQueryName() {
    return queryName;
  }

  public void setQueryName(String queryName) {
    this.queryName = queryName;
  }

  /**
   * Replaces the text with groups.
   */
  public void setGroups(Vector groups) {
    this.groups = groups;
    wherePortion = null;
  }

  /**
   * The groups, or null when the portion is literal text.
   */
  public Vector getGroups() {
    return groups;
  }

  /**
   * Replaces the groups with literal text.
   */
  public void setWherePortion(String wherePortion) {
    this.wherePortion = wherePortion;
    groups = null;
  }

  /**
   * The WHERE text. Groups {{"a = 1", "b = 2"}, {"c = 3"}} give "(a = 1 AND b = 2) OR (c = 3)".
   */
  public String getWherePortion() {
    if (groups == null) {
      return wherePortion;
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < groups.size(); i++) {
      if (i > 0) {
        sb.append(" OR ");
      }
      sb.append('(');
      Vector conditions = getConditions(groups.elementAt(i));
      for (int j = 0; j < conditions.size(); j++) {
        if (j > 0) {
          sb.append(" AND ");
        }
        sb.append(conditions.elementAt(j));
      }
      sb.append(')');
    }
    return sb.toString();
  }

  /**
   * The conditions of a group: the group itself when it is a Vector, else the one condition.
   */
  static Vector getConditions(Object group) {
    if (group instanceof Vector) {
      return (Vector) group;
    }
    Vector conditions = new Vector();
    conditions.addElement(group);
    return conditions;
  }
}
