// Stand-in for the portal's business-object engine: the base of the dialog forms.
package com.lanvebex.defaultkit.BOEngineImpl;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOAttributeDefinition;
import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeContext;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BORenderer;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.BOInterfaces.exception.BOException;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * A form: its definition (the attribute definitions by name), its attribute values, its context
 * and its father in each context. The engine copies a prototype with newInstance.
 */
public class DefaultBOForm implements BOObject {

  protected BOUserExeContext _context;
  protected int instanciate;

  private BOuid ouid;
  private String type;
  private Hashtable<String, BOAttributeDefinition> description;
  private Hashtable<String, Object> values = new Hashtable<String, Object>();
  private HashMap<BOUserExeContext, BOObject> fathers = new HashMap<BOUserExeContext, BOObject>();

  public DefaultBOForm(BOuid ouid, String type) {
    this.ouid = ouid;
    this.type = type;
  }

  public void setDescription(Hashtable<String, BOAttributeDefinition> description) {
    this.description = description;
  }

  public Hashtable<String, BOAttributeDefinition> getDescription() {
    return description;
  }

  /**
   * @return the definition of the attribute named by uid, null if none
   */
  public BOAttributeDefinition getAttributeDefinition(BOuid uid) {
    return (description == null) ? null : description.get(uid.getAsString());
  }

  public void setContext(BOUserExeContext context) {
    _context = context;
  }

  public void setFather(BOUserExeContext context, BOObject father) throws BOException {
    fathers.put(context, father);
  }

  public BOObject getFather(BOUserExeContext context) {
    return fathers.get(context);
  }

  public BOuid getBOuid() {
    return ouid;
  }

  public void setAttributeValue(BOUserExeContext context, BOuid uid, Object value) throws BOException {
    values.put(uid.getAsString(), value);
  }

  public Object getAttributeValue(BOuid uid) throws BOException {
    return values.get(uid.getAsString());
  }

  /**
   * @return a copy of this form with its definition, context and father
   */
  public BOObject newInstance(BOUserExeContext context, BOuid uid, String idDef) throws BOException {
    DefaultBOForm form = new DefaultBOForm(uid, idDef);
    form.setDescription(description);
    form.setContext(context);
    form.setFather(context, getFather(context));
    return form;
  }

  public boolean isInterfaceSupported(String interfaceName) {
    return false;
  }

  public boolean onNext() {
    return true;
  }

  public boolean onCancel() {
    return true;
  }

  public boolean onPrevious() {
    return true;
  }

  protected boolean isExtendedRendererClass() {
    return false;
  }

  public BORenderer getRenderer() {
    return null;
  }
}
