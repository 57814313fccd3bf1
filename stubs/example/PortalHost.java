// Example host: does the portal's part once, on the stand-ins, to run the plug-in's jobs.
package example;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.controler.interfaces.PPRServiceEngine;
import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSDatasResultSet;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.PPRNPEWS.process.form.EnvironmentForm;
import com.lanvebex.PPRNPEWS.process.form.UserInfoForm;
import com.lanvebex.PPRNPEWS.wscontroler.PPRWServiceEngine;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.CATServiceManager;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOUserExeContext;
import com.lanvebex.defaultkit.BOEngineImpl.type.DefaultBOuid;
import com.lanvebex.defaultkit.BOEngineImpl.type.StringBOuid;
import com.lanvebex.pprgenericws.PPRGenericServices;
import com.lanvebex.pprgenericws.UserNamePassword;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Runs the plug-in as the portal does: the logon forms and methods, then the service engine on
 * the generic web service stand-in, then the logout.
 *
 * Arguments: [data file of the generic web service] [object id] [relation] [document id]
 */
public class PortalHost {

  static final String ADAPTER = "WSAdapter";
  static final String WEB_SERVICE = "GenericWS";

  public static void main(String[] args) throws Exception {
    String dataFile = args.length > 0 ? args[0] : "stubs/generic-ws-data.txt";
    String objectId = args.length > 1 ? args[1] : "P-100";
    String relation = args.length > 2 ? args[2] : "Children";
    String documentId = args.length > 3 ? args[3] : "D-100";

    // 1. The session, the adapter's settings and its web service
    Map<String, String> env = new HashMap<String, String>();
    env.put("CATInstallPath", "target/sso-store");
    env.put(ADAPTER + ".WebService", WEB_SERVICE);
    env.put(ADAPTER + ".SSOMapping", WEB_SERVICE);
    CATSession session = new CATSession("jdoe", "John Doe", env);
    CATServiceManager.getInstance().registerService(WEB_SERVICE, new PPRGenericServices(dataFile));
    System.out.println("1. session of " + session.getUserID() + ", " + ADAPTER + " served by "
        + WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(ADAPTER) + " from " + dataFile);

    // 2. The user's name and password
    DefaultBOUserExeContext ctx = new DefaultBOUserExeContext();
    UserInfoForm userForm = (UserInfoForm) new UserInfoForm(new DefaultBOuid(), "UserInfoForm").newInstance(ctx, null, "UserInfoForm");
    CATFrame frame = new CATFrame(session);
    userForm.getRenderer().getRepresentation("JDIALOG_DESCRIPTION", frame);
    ((CATTextField) find(frame, "TextFieldUser")).setText("jdoe");
    ((CATTextField) find(frame, "TextFieldPasswd")).setText("secret");
    System.out.println("2. user form onNext=" + userForm.onNext() + ", UserName=" + userForm.getAttributeValue(uid("UserName"))
        + ", Password given=" + (userForm.getAttributeValue(uid("Password")) != null));
    Object[] userInfo = runMethod("InitGetUserInformation", ctx, userForm.getAttributeValue(uid("UserName")), userForm.getAttributeValue(uid("Password")));
    System.out.println("   InitGetUserInformation gives the credentials of " + ((UserNamePassword) userInfo[0]).getUser()
        + " and a holder for the user's information, empty: " + (((ReplicaHolder) userInfo[1]).getValue() == null));

    // 3. The role and project
    Replica environments = new Replica("EnvironmentList");
    addValues(environments, "Roles", "RoleName", "Designer", "Reviewer");
    addValues(environments, "Projects", "ProjectName", "Gear box", "Plant upgrade");
    ReplicaHolder environmentList = new ReplicaHolder();
    environmentList.setValue(environments);
    EnvironmentForm envForm = (EnvironmentForm) new EnvironmentForm(new DefaultBOuid(), "EnvironmentForm").newInstance(ctx, null, "EnvironmentForm");
    envForm.setAttributeValue(ctx, uid("EnvironmentList"), environmentList);
    Hashtable<String, Object> param = new Hashtable<String, Object>();
    CATFrame envFrame = new CATFrame(session);
    param.put("CATFrame", envFrame);
    envForm.getRenderer().getRepresentation("JDIALOG_DESCRIPTION", param);
    ((CATComboBox) find(envFrame, "ComboRole")).setSelection("Reviewer");
    ((CATComboBox) find(envFrame, "ComboProject")).setSelection("Gear box");
    System.out.println("3. environment form onNext=" + envForm.onNext() + ", Environment=" + envForm.getAttributeValue(uid("Environment"))
        + ", Project=" + envForm.getAttributeValue(uid("Project")));
    Object[] login = runMethod("InitSessionLogin", ctx, envForm.getAttributeValue(uid("Environment")), envForm.getAttributeValue(uid("Project")));
    Replica loginInfo = (Replica) login[0];
    for (int i = 0; i < loginInfo.getClasses().getCount(); i++) {
      ClassDef c = loginInfo.getClasses().getItem(i);
      System.out.println("   InitSessionLogin " + c.getName() + " = " + c.getInstances().getItem(0).getValue(0));
    }

    // 4. The logon and its token
    Object[] logon = runMethod("CollaborationLogonMethod", ctx, session);
    runMethod("StoreSessionLogin", ctx, logon[0], session, ADAPTER);
    System.out.println("4. token of " + ADAPTER + ": " + WSRegisterManager.getRegisterManager(session).getSessionToken(ADAPTER));

    // 5. The service engine
    PPRServiceEngine engine = new PPRWServiceEngine();
    PPRNLSStringArrayIF environmentsList = engine.getEnvironmentList(session, ADAPTER);
    System.out.println("5. environments " + Arrays.toString(environmentsList.getTags()) + " " + Arrays.toString(environmentsList.getValues()));
    String environment = environmentsList.getTags()[0];
    PPRNLSStringArrayIF types = engine.getTypeList(session, ADAPTER, environment);
    System.out.println("   types of " + environment + " " + Arrays.toString(types.getTags()) + " " + Arrays.toString(types.getValues()));
    String type = types.getValues()[0];
    ReplicaHolder definition = new ReplicaHolder();
    engine.getAttributesDefinition(session, ADAPTER, environment, type, null, definition);
    ClassDef typeDef = definition.getValue().getClasses().getItem(type);
    StringBuilder attributes = new StringBuilder();
    for (int i = 0; i < typeDef.getAttributes().getCount(); i++) {
      AttributeDef attribute = typeDef.getAttributes().getItem(i);
      attributes.append(' ').append(attribute.getName()).append(':').append(attribute.getAttributeType());
    }
    System.out.println("   attributes of " + type + ":" + attributes);
    print("   properties of " + objectId, engine.getObjectProperties(session, new PortalUID(ADAPTER, type, objectId), "default"));
    print("   " + relation + " of " + objectId, engine.expandObject(session, new PortalUID(ADAPTER, type, objectId), relation, null, 0, 1));
    PortalUID document = new PortalUID(ADAPTER, "text/plain", documentId);
    System.out.println("   document " + documentId + " URL " + engine.getDocumentURL(session, document));
    System.out.println("   document " + documentId + " stream: " + new String(engine.getDocumentStream(session, document), "UTF-8"));

    // 6. The logout
    engine.executeProcess(session, null, "LogoutSession", new Hashtable());
    System.out.println("6. after logout, token of " + ADAPTER + ": " + WSRegisterManager.getRegisterManager(session).getSessionToken(ADAPTER)
        + ", environments " + engine.getEnvironmentList(session, ADAPTER).getTags().length);
  }

  static BOuid uid(String name) {
    return new StringBOuid(null, name);
  }

  /**
   * Runs a process method as the business-object engine does: created by name, then run.
   */
  static Object[] runMethod(String name, DefaultBOUserExeContext ctx, Object... inputs) throws Exception {
    BOMethodStdImpl method = (BOMethodStdImpl) Class.forName("com.lanvebex.PPRNPEWS.process.method." + name).newInstance();
    method.setExecutionContext(ctx);
    method.run(inputs);
    return method.getResults();
  }

  static CATDialog find(CATDialog dialog, String name) {
    for (Enumeration e = dialog.getChildren(); e.hasMoreElements();) {
      CATDialog child = (CATDialog) e.nextElement();
      CATDialog found = name.equals(child.getName()) ? child : find(child, name);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  static void addValues(Replica replica, String className, String attribute, String... values) {
    ClassDef classDef = replica.createClassDef(className);
    classDef.getAttributes().add(new AttributeDef(attribute, AttributeType.String));
    for (String value : values) {
      classDef.createInstance().setValue(0, value);
    }
  }

  static void print(String title, WSDatasResultSet result) {
    System.out.println(title + ": " + result.getRowCount() + " row(s) of " + Arrays.toString(result.getColumnNames()));
    for (int i = 0; i < result.getRowCount(); i++) {
      System.out.println("     " + Arrays.toString(result.getRow(i)));
    }
  }
}
