/*
 * Runs each process method class by name through the business-object method interface: run loads
 * the class from the method package, hands it the shared context, feeds it an input array and
 * returns getResults. Sessions point CATInstallPath at a temporary folder, where store writes
 * properties files, and map adapter A to web service WS. setUp registers the token under uc for
 * the methods that look one up. Besides one test per method, the last three tests cover optional
 * trailing inputs, bad inputs and input arrays one element too short, and each bad case must end
 * in BOMethodExecutionException.
 */
package com.lanvebex.PPRNPEWS.process.method;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSDatasResultSet;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyreplica.*;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.SessionTokenHolder;
import com.lanvebex.catjwsinfra.catjwsitype.IntHolder;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.corefoundation.BODataInterfaces.BOMethodExecutionException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOMethodStdImpl;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOUserExeContext;
import com.lanvebex.pprgenericws.UserNamePassword;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Tests the process methods M1..M12 as the business-object engine runs them. */
public class ProcessMethodsTest {
  /**
   * A is the adapter name, and WS is the web service every session maps it to through the
   * A.WebService entry.
   */
  static final String A = "PMTestAdapter", WS = "PMTestWS";
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * One context per test instance; RetrieveAdapterCredentials writes into it, and m10 reads user
   * and pass back from it.
   */
  DefaultBOUserExeContext ctx = new DefaultBOUserExeContext();
  CATSession s;
  SessionToken tok = new SessionToken("pmTok");

  @Before
  public void setUp() {
    s = session();
    // Registers tok under uc, so that the query init methods, given uc, return this exact token
    // object.
    WSRegisterManager.getRegisterManager(s).registerSessionToken("uc", tok);
  }

  /**
   * kv holds extra environment pairs as key then value, put after the defaults so they can
   * override them; an odd count throws ArrayIndexOutOfBoundsException on the last key.
   */
  CATSession session(String... kv) {
    Map<String, String> env = new HashMap<String, String>();
    env.put("CATInstallPath", tmp.getRoot().getPath());
    env.put(A + ".WebService", WS);
    for (int i = 0; i < kv.length; i += 2) env.put(kv[i], kv[i + 1]);
    return new CATSession("pmUser", "PM User", env);
  }

  /**
   * Class.forName with newInstance needs a public no-argument constructor; the context must be set
   * before run, and results are read only after run returns.
   */
  Object[] run(String name, Object... in) throws Exception {
    BOMethodStdImpl m = (BOMethodStdImpl) Class.forName("com.lanvebex.PPRNPEWS.process.method." + name).newInstance();
    m.setExecutionContext(ctx);
    m.run(in);
    return m.getResults();
  }

  /**
   * Writes app.properties at the root of the install path, where the credential methods are
   * expected to find it.
   */
  void store(String app, String text) throws IOException {
    Files.write(new File(tmp.getRoot(), app + ".properties").toPath(), text.getBytes("UTF-8"));
  }

  @Test
  public void m1CollaborationLogon() throws Exception {
    assertNotNull(((SessionTokenHolder) run("CollaborationLogonMethod", s)[0]).getValue());
  }

  @Test
  public void m2ConvertDataSet() throws Exception {
    Replica r = new Replica("R");
    ClassDef c = r.createClassDef("Part");
    c.getAttributes().add(new AttributeDef("Name", AttributeType.String));
    c.createInstance().setValue(0, "bolt");
    ReplicaHolder h = new ReplicaHolder();
    h.setValue(r);
    WSDatasResultSet rs = (WSDatasResultSet) run("ConvertDataSetToWSDatas", h, "Part")[0];
    assertEquals(1, rs.getRowCount());
    // Finds the Name column by its header rather than by position, so column order does not
    // matter.
    assertEquals("bolt", rs.getRow(0)[Arrays.asList(rs.getColumnNames()).indexOf("Name")]);
  }

  @Test
  public void m3ExtractUser() throws Exception {
    assertEquals(s.getUserID(), run("ExtractUserInfoFromSession", s)[0]);
  }

  @Test
  public void m4WebService() throws Exception {
    assertEquals(WS, run("GetWebServiceForAdapter", s, A)[0]);
  }

  @Test
  public void m5InitUserInfo() throws Exception {
    Object[] r = run("InitGetUserInformation", "jo", "pw");
    assertEquals("jo", ((UserNamePassword) r[0]).getUser());
    assertEquals("pw", ((UserNamePassword) r[0]).getPassword());
    // No replica is given, so the holder returned second is expected to stay empty.
    assertNull(((ReplicaHolder) r[1]).getValue());
  }

  @Test
  public void m6InitQueryCount() throws Exception {
    Object[] r = run("InitQueryCountObject", s, "uc");
    assertSame(tok, r[0]);
    assertTrue(r[1] instanceof IntHolder);
  }

  @Test
  public void m7InitQuery() throws Exception {
    Object[] r = run("InitQueryObject", s, "uc");
    // Without the optional inputs, the two numbers after the token default to 0 and -1;
    // optionalInputs shows 5 and 10 taking their place.
    assertEquals(Arrays.asList(tok, 0, -1), Arrays.asList(r).subList(0, 3));
    assertTrue(r[3] instanceof ReplicaHolder);
  }

  @Test
  public void m8InitSessionLogin() throws Exception {
    Object[] r = run("InitSessionLogin", "Designer", "Gear");
    ClassDefSet c = ((Replica) r[0]).getClasses();
    // Each value becomes the first instance, at value index 0, of a class named Roles or Projects.
    assertEquals("Designer", c.getItem("Roles").getInstances().getItem(0).getValue(0));
    assertEquals("Gear", c.getItem("Projects").getInstances().getItem(0).getValue(0));
    assertTrue(r[1] instanceof SessionTokenHolder);
  }

  @Test
  public void m9PrepareQueryTraces() throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    // Tracing is switched on through this system property; finally clears it and restores
    // System.err before the captured output is checked for both inputs.
    System.setProperty("trace.PPRNPEWebServices", "true");
    try {
      assertEquals(0, run("PrepareQueryObject", "q1", "q2").length);
    } finally {
      System.clearProperty("trace.PPRNPEWebServices");
      System.setErr(err);
    }
    assertTrue(out.toString().contains("q1") && out.toString().contains("q2"));
  }

  @Test
  public void m10CredentialsWithAndWithoutMapping() throws Exception {
    store(A, "user=ua\npass=pa");
    store("PMMap", "user=um");
    // Without an SSO mapping, the credentials come from the adapter's own file; with A.SSOMapping
    // set to PMMap, the context's user is expected to come from PMMap instead.
    run("RetrieveAdapterCredentials", s, A);
    assertEquals("ua", ctx.getValue("user"));
    assertEquals("pa", ctx.getValue("pass"));
    run("RetrieveAdapterCredentials", session(A + ".SSOMapping", "PMMap"), A);
    assertEquals("um", ctx.getValue("user"));
  }

  @Test
  public void m11SetParamList() throws Exception {
    assertEquals("v", ((Hashtable) run("SetParamList", "k", "v")[0]).get("k"));
  }

  @Test
  public void m12StoreSessionLogin() throws Exception {
    SessionTokenHolder h = new SessionTokenHolder();
    h.setValue(new SessionToken("pm12"));
    run("StoreSessionLogin", h, s, A);
    // The holder's token is expected to end up registered for adapter A in the session's register
    // manager.
    assertSame(h.getValue(), WSRegisterManager.getRegisterManager(s).getSessionToken(A));
  }

  @Test
  public void optionalInputs() throws Exception {
    Object[] r = run("InitQueryObject", s, "uc", 5, 10);
    assertEquals(Arrays.asList(5, 10), Arrays.asList(r).subList(1, 3));
    assertNull(((Replica) run("InitSessionLogin", "Designer")[0]).getClasses().getItem("Projects"));
    Hashtable t = new Hashtable();
    // A Hashtable given as the third input is filled and returned as the same object rather than
    // replaced.
    assertSame(t, run("SetParamList", "k", "v", t)[0]);
    assertEquals("v", t.get("k"));
  }

  @Test
  public void failuresReachTheCaller() throws Exception {
    // Each row is a method name and its inputs: a null or wrong-typed session, a string where a
    // number belongs, a number where a role belongs, and a null value.
    Object[][] runs = {{"CollaborationLogonMethod", null}, {"CollaborationLogonMethod", "s"}, {"InitQueryCountObject", null, "uc"},
        {"InitQueryObject", s, "uc", "5"}, {"InitSessionLogin", 1}, {"SetParamList", "k", null}};
    for (Object[] r : runs) {
      try {
        // copyOfRange drops the name; fail runs only when no BOMethodExecutionException came out,
        // and it names the method.
        run((String) r[0], Arrays.copyOfRange(r, 1, r.length));
        fail((String) r[0]);
      } catch (BOMethodExecutionException e) {
      }
    }
  }

  @Test
  public void tooFewInputs() throws Exception {
    for (String m : ("CollaborationLogonMethod1 ConvertDataSetToWSDatas2 ExtractUserInfoFromSession1 "
        + "GetWebServiceForAdapter2 InitGetUserInformation2 InitQueryCountObject2 InitQueryObject2 "
        + "InitSessionLogin1 PrepareQueryObject2 RetrieveAdapterCredentials2 SetParamList2 StoreSessionLogin3").split(" ")) {
      // The last character is the method's input count, and n - 1 nulls is one input too few; for
      // example, StoreSessionLogin3 runs with two nulls. Only single-digit counts work this way.
      int n = m.charAt(m.length() - 1) - '0';
      try {
        run(m.substring(0, m.length() - 1), new Object[n - 1]);
        fail(m);
      } catch (BOMethodExecutionException e) {
      }
    }
  }
}
