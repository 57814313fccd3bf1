/*
 * Drives PPRWServiceEngine through the PPRServiceEngine interface against a PPRGenericServices
 * instance that reads the DATA text from a temporary file. Each test registers a new service
 * object under SVC with CATServiceManager. Through the session environment, the test maps both
 * adapters, AD and AD2, to that service and to the Recorder logout class, and registers token for
 * AD only, so AD2 has a service but no token until a test adds one. The tests check results both
 * as returned WSDatasResultSet and as filled ReplicaHolder, along with the errors the engine
 * raises and the empty results it gives without a token or a service.
 */
package com.lanvebex.PPRNPEWS.wscontroler;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRAdapterLogoutIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.controler.interfaces.PPRServiceEngine;
import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSDatasResultSet;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.PPRNPEWS.utils.PPRReplicaServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDefList;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.CATServiceException;
import com.lanvebex.catjwsinfra.CATServiceManager;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.pprgenericws.ClassIdentifier;
import com.lanvebex.pprgenericws.ClassIdentifierArrayHolder;
import com.lanvebex.pprgenericws.Identifier;
import com.lanvebex.pprgenericws.PPRGenericServices;
import com.lanvebex.pprgenericws.PackageDefinitionArrayHolder;
import com.lanvebex.pprgenericws.PackageIdentifier;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Tests PPRWServiceEngine as a PPRServiceEngine on the generic web service stand-in. */
public class PPRWServiceEngineTest {

  static final String AD = "EngTestAd", AD2 = "EngTestAd2", SVC = "EngTestWS";
  static final String DOC = "Fit the bolt, then the cap.", URL = "http://localhost/docs/D.txt";
  /**
   * Bar-separated records: packages with name, optional tag and label; classes with package, name,
   * optional tag and Name:Type attributes; objects with class, id and pairs; links from parent
   * through a relation to child, which chain A to B to C; and one document with its address and
   * content.
   */
  static final String DATA = "package|Eng|E1|Eng env\npackage|Mfg||Mfg env\n"
      + "class|Eng|Part|PT|Name:String|Weight:Integer\nclass|Eng|Doc||Title:String\nclass|Mfg|Plant||City:String\n"
      + "object|Part|A|Name=Axle|Weight=7\nobject|Part|B|Name=Bolt|Weight=1\nobject|Part|C|Name=Cap|Weight=2\n"
      + "object|Doc|D|Title=Notes\nlink|A|Children|B\nlink|B|Children|C\nlink|A|Docs|D\n"
      + "document|D|" + URL + "|" + DOC + "\n";
  static String dataFile;
  static Properties catalog = new Properties();
  /**
   * Static because Recorder is named only by class in the environment, so its calls can be seen
   * only through shared state; setUp clears it for each test.
   */
  static List<String> loggedOut = new ArrayList<String>();

  PPRServiceEngine engine = new PPRWServiceEngine();
  PPRGenericServices svc;
  CATSession session;
  /**
   * Registered for AD in setUp; the logout tests expect the service to refuse it afterwards.
   */
  SessionToken token = new SessionToken("engTestTok");

  /** Logout class of the adapters: records each call. */
  public static class Recorder implements PPRAdapterLogoutIF {
    public void logout(CATSession s, String adapter) {
      loggedOut.add(adapter);
    }
  }

  interface Call {
    void run() throws Exception;
  }

  /**
   * Writes the data file once per class and deletes it when the JVM exits; the catalog holds the
   * engine messages that serviceErrorsRethrown compares against.
   */
  @BeforeClass
  public static void data() throws Exception {
    File f = File.createTempFile("engine-test-data", ".txt");
    f.deleteOnExit();
    Files.write(f.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
    dataFile = f.getPath();
    catalog.load(PPRWServiceEngineTest.class.getResourceAsStream("/PPRWServiceEngine.properties"));
  }

  @Before
  public void setUp() throws Exception {
    Map<String, String> env = new HashMap<String, String>();
    for (String a : new String[] {AD, AD2}) {
      env.put(a + ".WebService", SVC);
      env.put(a + ".logout", Recorder.class.getName());
    }
    session = new CATSession("u1", "User One", env);
    svc = new PPRGenericServices(dataFile);
    // Each test gets its own service object under SVC; e4 registers another one under the same
    // name to change what the engine sees.
    CATServiceManager.getInstance().registerService(SVC, svc);
    WSRegisterManager.getRegisterManager(session).registerSessionToken(AD, token);
    loggedOut.clear();
  }

  static PortalUID part(String id) {
    return new PortalUID(AD, "Part", id);
  }

  /**
   * Finds a cell by column header; a missing header gives index -1 and then an
   * ArrayIndexOutOfBoundsException.
   */
  static Object cell(WSDatasResultSet r, int row, String column) {
    return r.getRow(row)[Arrays.asList(r.getColumnNames()).indexOf(column)];
  }

  /**
   * Collects the ATTRIBUTE_UID value of every instance, class by class, in replica order.
   */
  static List<Object> ids(ReplicaHolder h) {
    List<Object> ids = new ArrayList<Object>();
    for (int c = 0; c < h.getValue().getClasses().getCount(); c++) {
      ClassDef cd = h.getValue().getClasses().getItem(c);
      for (int i = 0; i < cd.getInstances().getCount(); i++) {
        ids.add(PPRReplicaServices.getInstanceValue(cd.getInstances().getItem(i), PPRReplicaServices.ATTRIBUTE_UID));
      }
    }
    return ids;
  }

  /**
   * Returns the CATPPRCtrlError the call throws; other exceptions pass through, and a call that
   * throws nothing fails the test.
   */
  static CATPPRCtrlError err(Call c) throws Exception {
    try {
      c.run();
    } catch (CATPPRCtrlError e) {
      return e;
    }
    fail("no CATPPRCtrlError");
    return null;
  }

  /**
   * A token counts as refused when a package listing with it throws CATServiceException, which
   * shows whether logout really ended its service session.
   */
  boolean refused(SessionToken t) {
    try {
      svc.getPackagesDefinition(t, new PackageDefinitionArrayHolder());
      return false;
    } catch (CATServiceException e) {
      return true;
    }
  }

  @Test
  public void e1ObjectProperties() throws Exception {
    // The PortalUID's adapter selects token and service, and the object id A comes back in the UID
    // column beside its attributes.
    WSDatasResultSet r = engine.getObjectProperties(session, part("A"), "default");
    assertEquals(1, r.getRowCount());
    assertEquals("A", cell(r, 0, "UID"));
    assertEquals("Axle", cell(r, 0, "Name"));
    assertEquals(7, cell(r, 0, "Weight"));
    ReplicaHolder h = new ReplicaHolder();
    engine.getObjectProperties(session, part("B"), "default", h);
    assertEquals(Arrays.asList("B"), ids(h));
    assertEquals("Bolt", PPRReplicaServices.getInstanceValue(h.getValue().getClasses().getItem("Part").getInstances().getItem(0), "Name"));
  }

  @Test
  public void e2ObjectsPropertiesLeaveOutOtherAdapter() throws Exception {
    ReplicaHolder h = new ReplicaHolder();
    // The UID under AD2 is left out, and the two under AD come back in class order, Part then Doc.
    engine.getObjectsProperties(session, new PortalUID[] {part("A"), new PortalUID(AD2, "Part", "C"), new PortalUID(AD, "Doc", "D")}, "m", h);
    assertEquals(Arrays.asList("A", "D"), ids(h));
  }

  @Test
  public void e3Environments() throws Exception {
    assertArrayEquals(new String[] {"Eng", "Mfg"}, engine.getDomain(session, AD));
    PPRNLSStringArrayIF l = engine.getEnvironmentList(session, AD);
    // Mfg has no tag in DATA, so its name serves as the tag, while Eng's tag is E1; getTypes is
    // then given E1 and getTypeList Eng.
    assertArrayEquals(new String[] {"E1", "Mfg"}, l.getTags());
    assertArrayEquals(new String[] {"Eng env", "Mfg env"}, l.getValues());
  }

  @Test
  public void e4Types() throws Exception {
    assertArrayEquals(new String[] {"Part", "Doc"}, engine.getTypes(session, AD, "E1"));
    PPRNLSStringArrayIF l = engine.getTypeList(session, AD, "Eng");
    // The same fallback holds for types: Part's tag PT is used, and Doc has none, so its name is
    // used.
    assertArrayEquals(new String[] {"PT", "Doc"}, l.getTags());
    assertArrayEquals(new String[] {"Part", "Doc"}, l.getValues());
    // A service whose class listing leaves the holder untouched makes getTypes return an empty
    // array rather than null.
    CATServiceManager.getInstance().registerService(SVC, new PPRGenericServices(dataFile) {
      public void getClassesShortDefinition(SessionToken t, PackageIdentifier[] p, ClassIdentifierArrayHolder r) {
      }
    });
    assertEquals(0, engine.getTypes(session, AD, "E1").length);
  }

  @Test
  public void e5AttributesDefinition() throws Exception {
    ReplicaHolder h = new ReplicaHolder();
    // Attributes come back in declared order with their types, and Weight is Integer.
    engine.getAttributesDefinition(session, AD, "E1", "Part", null, h);
    AttributeDefList a = h.getValue().getClasses().getItem("Part").getAttributes();
    assertEquals(2, a.getCount());
    assertEquals("Name", a.getItem(0).getName());
    assertEquals(AttributeType.Integer, a.getItem(1).getAttributeType());
  }

  @Test
  public void e6Expand() throws Exception {
    ReplicaHolder h = new ReplicaHolder();
    // With the last argument 1, only the direct child B returns; with 2, the chain continues
    // through B to C, which becomes row 1.
    engine.expandObject(session, part("A"), "Children", null, 0, 1, h);
    assertEquals(Arrays.asList("B"), ids(h));
    WSDatasResultSet r = engine.expandObject(session, part("A"), "Children", null, 0, 2);
    assertEquals(2, r.getRowCount());
    assertEquals("C", cell(r, 1, "UID"));
    assertEquals("Cap", cell(r, 1, "Name"));
  }

  @Test
  public void e7DocumentStream() throws Exception {
    // Here the middle part of the PortalUID is a MIME type rather than a class, and the expected
    // bytes are the DATA content in UTF-8.
    assertArrayEquals(DOC.getBytes(StandardCharsets.UTF_8), engine.getDocumentStream(session, new PortalUID(AD, "text/plain", "D")));
  }

  @Test
  public void e8DocumentURL() throws Exception {
    assertEquals(URL, engine.getDocumentURL(session, new PortalUID(AD, "text/plain", "D")));
  }

  @Test
  public void e9LogoutOneAdapter() throws Exception {
    SessionToken t2 = new SessionToken("engTestTok2");
    WSRegisterManager.getRegisterManager(session).registerSessionToken(AD2, t2);
    // Logging out AD removes only its token, ends its service session and calls Recorder once for
    // AD, while AD2's token stays registered and accepted.
    engine.executeProcess(session, AD, "LogoutSession", new Hashtable());
    assertNull(WSRegisterManager.getRegisterManager(session).getSessionToken(AD));
    assertTrue(refused(token));
    assertEquals(Arrays.asList(AD), loggedOut);
    assertEquals(t2, WSRegisterManager.getRegisterManager(session).getSessionToken(AD2));
    assertFalse(refused(t2));
  }

  @Test
  public void logoutAllAdaptersAndOtherCommands() throws Exception {
    SessionToken t2 = new SessionToken("engTestTok2");
    WSRegisterManager.getRegisterManager(session).registerSessionToken(AD2, t2);
    // Commands other than LogoutSession change nothing, with or without an adapter.
    engine.executeProcess(session, AD, "Refresh", new Hashtable());
    engine.executeProcess(session, null, "Refresh", new Hashtable());
    assertTrue(loggedOut.isEmpty());
    assertEquals(token, WSRegisterManager.getRegisterManager(session).getSessionToken(AD));
    assertFalse(refused(token));
    // A null adapter logs out every registered adapter in any order and empties the register.
    engine.executeProcess(session, null, "LogoutSession", new Hashtable());
    assertEquals(new HashSet<String>(Arrays.asList(AD, AD2)), new HashSet<String>(loggedOut));
    assertFalse(WSRegisterManager.getRegisterManager(session).getAllAdapters().hasMoreElements());
    assertTrue(refused(token));
    assertTrue(refused(t2));
  }

  @Test
  public void failedStatusThrowsStatusText() throws Exception {
    Identifier z = new Identifier();
    z.setIdentifier("Z".getBytes());
    // Asks the service directly for the failure status of unknown object Z, then expects the
    // engine to throw that exact text, also when Z is one of several UIDs.
    String objStatus = svc.getObject(token, z, null, new ReplicaHolder()).getStatus();
    assertTrue(objStatus.contains("failed"));
    assertEquals(objStatus, err(() -> engine.getObjectProperties(session, part("Z"), "m")).getMessage());
    assertEquals(objStatus, err(() -> engine.getObjectsProperties(session, new PortalUID[] {part("A"), part("Z")}, "m", new ReplicaHolder())).getMessage());
    String clsStatus = svc.getAttributesDefinition(token, new ClassIdentifier("Nope", null, null), null, null, new ReplicaHolder()).getStatus();
    assertEquals(clsStatus, err(() -> engine.getAttributesDefinition(session, AD, "E1", "Nope", null, new ReplicaHolder())).getMessage());
  }

  @Test
  public void serviceErrorsRethrown() throws Exception {
    // A Part UID is not a document, which gives the catalog's MsgWebService_error text.
    assertEquals(catalog.getProperty("MsgWebService_error"),
        err(() -> engine.getDocumentStream(session, part("A"))).getMessage());
    // Ending the service session makes later calls with the still-registered token fail;
    // System.err is silenced for the traces this prints and restored in finally.
    svc.sessionLogout(token);
    PrintStream err = System.err;
    System.setErr(new PrintStream(new ByteArrayOutputStream()));
    try {
      // Object property calls keep the CATServiceException as cause, while the other calls report
      // a catalog message instead.
      assertTrue(err(() -> engine.getObjectProperties(session, part("A"), "m")).getCause() instanceof CATServiceException);
      assertTrue(err(() -> engine.getObjectProperties(session, part("A"), "m", new ReplicaHolder())).getCause() instanceof CATServiceException);
      assertEquals(catalog.getProperty("get_env_error"), err(() -> engine.getDomain(session, AD)).getMessage());
      assertEquals(catalog.getProperty("get_env_error"), err(() -> engine.getEnvironmentList(session, AD)).getMessage());
      assertEquals(catalog.getProperty("get_type_error"), err(() -> engine.getTypes(session, AD, "E1")).getMessage());
      assertEquals(catalog.getProperty("getAttrError"),
          err(() -> engine.getAttributesDefinition(session, AD, "E1", "Part", null, new ReplicaHolder())).getMessage());
    } finally {
      System.setErr(err);
    }
  }

  @Test
  public void noTokenOrNoServiceGivesEmptyResults() throws Exception {
    // This environment maps only AD2 to the service, and only AD gets a token, so AD lacks a
    // service and AD2 lacks a token.
    Map<String, String> env = new HashMap<String, String>();
    env.put(AD2 + ".WebService", SVC);
    CATSession s = new CATSession("u2", "User Two", env);
    WSRegisterManager.getRegisterManager(s).registerSessionToken(AD, token);
    for (String a : new String[] {AD, AD2}) {
      PortalUID u = new PortalUID(a, "Part", "A");
      ReplicaHolder h = new ReplicaHolder();
      // Both cases give the same empty results: null from object properties, types, expand and
      // URL, empty arrays or tag lists from the rest, and a holder that stays empty.
      assertNull(engine.getObjectProperties(s, u, "m"));
      engine.getObjectProperties(s, u, "m", h);
      engine.getObjectsProperties(s, new PortalUID[] {u}, "m", h);
      engine.getAttributesDefinition(s, a, "E1", "Part", null, h);
      engine.expandObject(s, u, "Children", null, 0, 1, h);
      assertNull(h.getValue());
      assertEquals(0, engine.getDomain(s, a).length);
      assertEquals(0, engine.getEnvironmentList(s, a).getTags().length);
      assertNull(engine.getTypes(s, a, "E1"));
      assertEquals(0, engine.getTypeList(s, a, "E1").getTags().length);
      assertNull(engine.expandObject(s, u, "Children", null, 0, 1));
      assertEquals(0, engine.getDocumentStream(s, u).length);
      assertNull(engine.getDocumentURL(s, u));
    }
  }
}
