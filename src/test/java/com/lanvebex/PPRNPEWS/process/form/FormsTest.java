/*
 * Builds each form from its prototype's newInstance in a shared DefaultBOUserExeContext and
 * renders it into a CATFrame tied to a fresh CATSession. It then drives the rendered widgets and
 * the form's onNext, onPrevious and onCancel handlers, and checks the attributes the form reads
 * back. The frame field is shared state: rendering attaches the form's dialogs under it, and find
 * walks that tree by name, so a test must render before it looks up or types into a widget. The
 * nested Widget is the dialog the JDialogRendererForm test finds under the name FormsTestWidget,
 * and its ok array decides what each button handler returns.
 */
package com.lanvebex.PPRNPEWS.process.form;

import static org.junit.Assert.*;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOAttributeDefinition;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.PPRNBbase.interfaces.PPRActivateIF;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialog;
import com.lanvebex.PPRNPEWS.process.form.interfaces.ValidateFormItf;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOForm;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOUserExeContext;
import com.lanvebex.defaultkit.BOEngineImpl.type.DefaultBOuid;
import com.lanvebex.defaultkit.BOEngineImpl.type.StringBOuid;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import org.junit.Before;
import org.junit.Test;

/** Tests the dialog forms as the business-object engine runs them. */
public class FormsTest {

  /** The adapter's own widget rendered by JDialogRendererForm. */
  public static class Widget extends PPRWidgetDialog implements PPRActivateIF, ValidateFormItf {
    /**
     * Set only through setCount; the renderer test expects 42 here after rendering, the value it
     * gave the Count attribute.
     */
    Integer count;
    /**
     * Turns true only when activate is called; the renderer test asserts it right after rendering.
     */
    boolean activated;
    /**
     * Answers of onNextButton, onCancelButton and onPreviousButton, in that order; all start true,
     * so every button passes until a test changes the array.
     */
    boolean[] ok = {true, true, true};

    public Widget(CATDialog parent, String name) {
      super(parent, name);
    }

    public void setCount(Integer count) {
      this.count = count;
    }

    public Integer getCount() {
      return count;
    }

    public void activate() {
      activated = true;
    }

    public boolean onNextButton() {
      return ok[0];
    }

    public boolean onCancelButton() {
      return ok[1];
    }

    public boolean onPreviousButton() {
      return ok[2];
    }
  }

  private DefaultBOUserExeContext ctx;
  private CATFrame frame;

  @Before
  public void setUp() {
    // A new context and frame for each test keep attributes and rendered dialogs of one test out
    // of the next; the session's second argument is the name the welcome label is expected to end
    // with.
    ctx = new DefaultBOUserExeContext();
    frame = new CATFrame(new CATSession("fid", "Forms User", null));
  }

  private static BOuid uid(String name) {
    return new StringBOuid(null, name);
  }

  /**
   * Casts the result of newInstance, so a prototype that builds some other kind of form fails here
   * with ClassCastException.
   */
  private DefaultBOForm form(DefaultBOForm prototype, String type) throws Exception {
    return (DefaultBOForm) prototype.newInstance(ctx, null, type);
  }

  /**
   * Depth-first search over getChildren: a matching child is returned before its own subtree is
   * searched, and null comes back when no dialog in the tree has the name, so a wrong name shows
   * up as a NullPointerException once the caller uses the result.
   */
  private static CATDialog find(CATDialog dialog, String name) {
    for (Enumeration e = dialog.getChildren(); e.hasMoreElements();) {
      CATDialog child = (CATDialog) e.nextElement();
      CATDialog found = name.equals(child.getName()) ? child : find(child, name);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * Replaces the whole text of the named field in the current frame, as typing would, before
   * onNext reads it.
   */
  private void type(String field, String text) {
    ((CATTextField) find(frame, field)).setText(text);
  }

  /**
   * Renders with the frame itself as the argument, while envForm and the renderer test pass a
   * Hashtable holding the frame under CATFrame.
   */
  private DefaultBOForm userForm() throws Exception {
    DefaultBOForm form = form(new UserInfoForm(new DefaultBOuid(), "UserInfoForm"), "UserInfoForm");
    form.getRenderer().getRepresentation("JDIALOG_DESCRIPTION", frame);
    return form;
  }

  /**
   * projects decides whether the replica gets a Projects class; without one, the form is expected
   * to hide its project row.
   */
  private DefaultBOForm envForm(boolean projects) throws Exception {
    Replica replica = new Replica("EnvironmentList");
    addValues(replica, "Roles", "Designer", "Reviewer");
    if (projects) {
      addValues(replica, "Projects", "Gear box", "Plant upgrade");
    }
    ReplicaHolder holder = new ReplicaHolder();
    holder.setValue(replica);
    DefaultBOForm form = form(new EnvironmentForm(new DefaultBOuid(), "EnvironmentForm"), "EnvironmentForm");
    // The replica goes in through a ReplicaHolder under EnvironmentList before rendering, since
    // the tests expect the combos to be filled as soon as the dialog exists.
    form.setAttributeValue(ctx, uid("EnvironmentList"), holder);
    Hashtable<String, Object> p = new Hashtable<String, Object>();
    p.put("CATFrame", frame);
    form.getRenderer().getRepresentation("JDIALOG_DESCRIPTION", p);
    return form;
  }

  /**
   * Each class gets one String attribute, Name, at value index 0, and one instance per value, so
   * Roles holds Designer and then Reviewer.
   */
  private static void addValues(Replica replica, String className, String... values) {
    ClassDef c = replica.createClassDef(className);
    c.getAttributes().add(new AttributeDef("Name", AttributeType.String));
    for (String value : values) {
      c.createInstance().setValue(0, value);
    }
  }

  @Test
  public void userInfoFormGreetsAndReadsUserAndPassword() throws Exception {
    DefaultBOForm form = userForm();
    CATLabel welcome = (CATLabel) find(frame, "LabelWelcome");
    // The expected title is the label's catalog Title text, then a space, then the session's user
    // name.
    assertEquals(welcome.getNLS("Title", null) + " Forms User", welcome.getTitle());
    type("TextFieldUser", "jdoe");
    type("TextFieldPasswd", "secret");
    // onNext copies the two fields into UserName and Password; this form is expected to refuse
    // onPrevious.
    assertTrue(form.onNext());
    assertEquals("jdoe", form.getAttributeValue(uid("UserName")));
    assertEquals("secret", form.getAttributeValue(uid("Password")));
    assertFalse(form.onPrevious());

    // For the session whose user name is Anonymous, the greeting is expected to end in a bare
    // space with no name after it.
    frame = new CATFrame(new CATSession("anon", "Anonymous", null));
    userForm();
    welcome = (CATLabel) find(frame, "LabelWelcome");
    assertEquals(welcome.getNLS("Title", null) + " ", welcome.getTitle());
  }

  @Test
  public void userInfoFormRefusesEmptyUserOrPasswordWithErrorBox() throws Exception {
    Properties catalog = new Properties();
    // Reads the expected messages from the properties resource named after
    // UserInfoForm.COMPONENT_NAME.
    catalog.load(getClass().getClassLoader().getResourceAsStream(UserInfoForm.COMPONENT_NAME + ".properties"));
    String noUser = catalog.getProperty("no_user_error");
    String noPassword = catalog.getProperty("no_password_error");
    DefaultBOForm form = userForm();
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      // The error box is seen by capturing System.err; finally restores the real stream even when
      // an assertion fails.
      System.setErr(new PrintStream(out, true));
      // Whitespace alone counts as empty, and with a blank user only the user message is expected,
      // not the password one.
      type("TextFieldUser", "  ");
      assertFalse(form.onNext());
      assertTrue(out.toString().contains(noUser));
      assertFalse(out.toString().contains(noPassword));
      // Clears the captured output so the next checks see only the second attempt's messages.
      out.reset();
      type("TextFieldUser", "jdoe");
      type("TextFieldPasswd", " ");
      assertFalse(form.onNext());
      assertTrue(out.toString().contains(noPassword));
      assertFalse(out.toString().contains(noUser));
    } finally {
      System.setErr(err);
    }
  }

  @Test
  public void environmentFormFillsCombosAndReadsChoice() throws Exception {
    DefaultBOForm form = envForm(true);
    ((CATComboBox) find(frame, "ComboRole")).setSelection("Reviewer");
    ((CATComboBox) find(frame, "ComboProject")).setSelection("Plant upgrade");
    // onNext is expected to store the chosen role under Environment and the chosen project under
    // Project.
    assertTrue(form.onNext());
    assertEquals("Reviewer", form.getAttributeValue(uid("Environment")));
    assertEquals("Plant upgrade", form.getAttributeValue(uid("Project")));
  }

  @Test
  public void environmentFormHidesProjectRowWithoutProjects() throws Exception {
    DefaultBOForm form = envForm(false);
    // With no Projects class, both the label and the combo are hidden, Project stays null and
    // Environment takes the first role, Designer, without any selection.
    assertFalse(find(frame, "LabelProject").getVisibility());
    assertFalse(find(frame, "ComboProject").getVisibility());
    assertNull(form.getAttributeValue(uid("Project")));
    assertEquals("Designer", form.getAttributeValue(uid("Environment")));
  }

  @Test
  public void jDialogRendererFormDrivesAdapterWidget() throws Exception {
    JDialogRendererForm prototype = new JDialogRendererForm(new DefaultBOuid(), "JDialogRendererForm");
    Hashtable<String, BOAttributeDefinition> definition = new Hashtable<String, BOAttributeDefinition>();
    definition.put("Count", new BOAttributeDefinition(Integer.class.getName()));
    prototype.setDescription(definition);
    DefaultBOForm form = form(prototype, "JDialogRendererForm");
    // XMLDlgFile names the dialog to build; FormsTestWidget is also the name that find looks for
    // below.
    form.setAttributeValue(ctx, uid("XMLDlgFile"), "FormsTestWidget");
    form.setAttributeValue(ctx, uid("Count"), 42);
    Hashtable<String, Object> p = new Hashtable<String, Object>();
    p.put("CATFrame", frame);
    form.getRenderer().getRepresentation("JDIALOG_DESCRIPTION", p);
    Widget w = (Widget) find(frame, "FormsTestWidget");
    // The renderer is expected to publish the built widget in the parameter table under
    // PPRWidgetDialog, to activate it, and to pass Count into setCount.
    assertSame(w, p.get("PPRWidgetDialog"));
    assertTrue(w.activated);
    assertEquals(Integer.valueOf(42), w.count);
    assertEquals(42, form.getAttributeValue(uid("Count")));
    // Each pass makes one button refuse; for i = 1 ok is {true, false, true}, so the test expects
    // onNext true, onCancel false and onPrevious true, which ties each form handler to its own
    // widget method.
    for (int i = 0; i < 3; i++) {
      w.ok = new boolean[] {i != 0, i != 1, i != 2};
      assertArrayEquals(w.ok, new boolean[] {form.onNext(), form.onCancel(), form.onPrevious()});
    }
  }
}
