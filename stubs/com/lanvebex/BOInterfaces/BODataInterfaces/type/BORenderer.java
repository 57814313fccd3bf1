// Stand-in for the portal's business-object engine: what renders a form.
package com.lanvebex.BOInterfaces.BODataInterfaces.type;

/**
 * Gives a form's representation of a type, such as "JDIALOG_DESCRIPTION".
 */
public interface BORenderer {
  public int getType();

  public String getRepresentation();

  public Object getRepresentation(String type, Object param);

  public boolean isRepTypeSupported(String type);
}
