/*
 * Checks how PrereqOnSSO reads single-sign-on data from properties files under a session's
 * CATInstallPath and returns it as a Hashtable or as XML, storing cookies as well for one adapter.
 * setUp reads that adapter's name from the PrereqOnSSO source file itself, so the tests must run
 * from the project root.
 */
package com.lanvebex.PPRNPEWS.sso;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.cookies.AdapterCookie;
import com.lanvebex.PPRNBbase.cookies.CookiesManagerFactory;
import com.lanvebex.catjsystem.CATSession;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Tests the single-sign-on lookup of PrereqOnSSO (S1). */
public class PrereqOnSSOTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  String app;
  CATSession s;

  @Before
  public void setUp() throws Exception {
    // Takes the first string literal compared through adapterName.equalsIgnoreCase; the assertion
    // after it fails setUp when no such comparison is found.
    Matcher m = Pattern.compile("adapterName\\.equalsIgnoreCase\\(\"([^\"]+)\"\\)").matcher(new String(Files.readAllBytes(
        Paths.get("src/main/java/com/lanvebex/PPRNPEWS/sso/PrereqOnSSO.java")), "UTF-8"));
    assertTrue(m.find());
    app = m.group(1);
    s = session(tmp.getRoot());
    // app.properties supplies the returned pairs, and authentication.properties supplies the user
    // name and credential that the cookies are built from.
    write(app, "RealName=Real Jo\nroleX=r1");
    write("authentication", "username=jo\ncredential=c9");
  }

  CATSession session(File home) {
    return new CATSession("jo", "Jo", Collections.singletonMap("CATInstallPath", home.getPath()));
  }

  void write(String name, String text) throws Exception {
    Files.write(new File(tmp.getRoot(), name + ".properties").toPath(), text.getBytes("UTF-8"));
  }

  AdapterCookie[] cookies(CATSession ss, String a) {
    return CookiesManagerFactory.getCookiesManagerFactory(ss).getCookies("COOKIES_" + a);
  }

  @Test
  public void hashtableAndCookies() throws Exception {
    // Only the adapter file's two pairs come back; the authentication file's keys are not expected
    // in the table.
    Hashtable h = PrereqOnSSO.retreiveSSOCredentialAsHashtable(null, s, app, "");
    Map<String, String> want = new HashMap<String, String>();
    want.put("RealName", "Real Jo");
    want.put("roleX", "r1");
    assertEquals(want, h);
    AdapterCookie[] c = cookies(s, app);
    // The first cookie joins username and credential with a bar, and the second carries the
    // RealName value; an adapter other than app gets its table but no cookies.
    assertEquals("CATSMC", c[0].getName());
    assertEquals("jo|c9", c[0].getValue());
    assertEquals("CATRealUser", c[1].getName());
    assertEquals("Real Jo", c[1].getValue());
    write("otherApp", "k=v");
    assertEquals("v", PrereqOnSSO.retreiveSSOCredentialAsHashtable(null, s, "otherApp", "").get("k"));
    assertNull(cookies(s, "otherApp"));
  }

  @Test
  public void noStoreGivesEmptyResults() {
    // An install path without files gives an empty table, an empty XML string and no cookies,
    // rather than an error.
    CATSession none = session(new File(tmp.getRoot(), "none"));
    assertTrue(PrereqOnSSO.retreiveSSOCredentialAsHashtable(null, none, app, "").isEmpty());
    assertEquals("", PrereqOnSSO.retreiveSSOCredentialAsXml(null, none, app, ""));
    assertNull(cookies(none, app));
  }

  @Test
  public void xml() {
    String x = PrereqOnSSO.retreiveSSOCredentialAsXml(null, s, app, "");
    for (String t : new String[] {"RealName", "Real Jo", "roleX", "r1"}) assertTrue(x, x.contains(t));
    // An adapter without a properties file also gives the empty string.
    assertEquals("", PrereqOnSSO.retreiveSSOCredentialAsXml(null, s, "noSuchApp", ""));
  }
}
