// Stand-in for the generic web service: a small working replacement that answers from a data file.
package com.lanvebex.pprgenericws;

import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Instance;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.CATServiceException;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.catjwsinfra.catjwsitype.StringHolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An in-memory generic web service that reads what it serves from a data file, one record a
 * line, fields separated by '|' ('#' starts a comment line):
 * <pre>
 * package|name|id (may be empty)|alias
 * class|package name|class name|class id (may be empty)|attribute:String, Integer or Date|...
 * object|class name|object id|attribute=value|...          (dates as yyyy-MM-dd)
 * link|object id|relation|linked object id
 * document|object id|url|content
 * </pre>
 * Every instance it returns carries the object's id in attribute _WS_UID_. A null token, or one
 * ended by sessionLogout, is refused.
 */
public class PPRGenericServices implements IPPRGenericServices2 {

  private static final String OK = "OK";
  /** The attribute that carries the object's id in every instance. */
  private static final String UID = "_WS_UID_";

  private List<String[]> packages = new ArrayList<String[]>();
  private Map<String, String[]> classes = new LinkedHashMap<String, String[]>();
  private Map<String, String[]> objects = new LinkedHashMap<String, String[]>();
  private List<String[]> links = new ArrayList<String[]>();
  private Map<String, String[]> documents = new LinkedHashMap<String, String[]>();
  private Set<SessionToken> endedTokens = new HashSet<SessionToken>();

  public PPRGenericServices(String dataFile) throws IOException {
    int lineNumber = 0;
    for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
      lineNumber++;
      if (line.trim().length() == 0 || line.startsWith("#")) {
        continue;
      }
      String[] fields = line.split("\\|", -1);
      String kind = fields[0];
      if (kind.equals("package") && fields.length == 4) {
        packages.add(fields);
      } else if (kind.equals("class") && fields.length >= 4) {
        classes.put(fields[2], fields);
      } else if (kind.equals("object") && fields.length >= 3 && classes.containsKey(fields[1])) {
        objects.put(fields[2], fields);
      } else if (kind.equals("link") && fields.length == 4) {
        links.add(fields);
      } else if (kind.equals("document") && fields.length == 4) {
        documents.put(fields[1], fields);
      } else {
        throw new IOException(dataFile + ":" + lineNumber + ": bad record " + line);
      }
    }
  }

  public Status getObject(SessionToken token, Identifier object, SelectClause select, ReplicaHolder result) throws CATServiceException {
    return getObjects(token, new Identifier[] {object}, select, result);
  }

  public Status getObjects(SessionToken token, Identifier[] ids, SelectClause select, ReplicaHolder result) throws CATServiceException {
    checkToken(token);
    List<String> found = new ArrayList<String>();
    for (Identifier id : ids) {
      if (id != null) {
        String objectId = new String(id.getIdentifier());
        if (!objects.containsKey(objectId)) {
          return new Status("getObjects failed: unknown object " + objectId);
        }
        found.add(objectId);
      }
    }
    result.setValue(replicaOf("getObjects", found));
    return new Status(OK);
  }

  public void getPackagesDefinition(SessionToken token, PackageDefinitionArrayHolder result) throws CATServiceException {
    checkToken(token);
    PackageDefinition[] definitions = new PackageDefinition[packages.size()];
    for (int i = 0; i < definitions.length; i++) {
      String[] p = packages.get(i);
      definitions[i] = new PackageDefinition(new PackageIdentifier(p[1], bytesOrNull(p[2])), p[3]);
    }
    result.setValue(definitions);
  }

  /**
   * Gives the classes of the packages, each package named by its name or its id.
   */
  public void getClassesShortDefinition(SessionToken token, PackageIdentifier[] packageIds, ClassIdentifierArrayHolder result) throws CATServiceException {
    checkToken(token);
    List<ClassIdentifier> found = new ArrayList<ClassIdentifier>();
    for (PackageIdentifier packageId : packageIds) {
      for (String[] p : packages) {
        if (p[1].equals(packageId.getName()) || p[2].equals(packageId.getName())) {
          for (String[] c : classes.values()) {
            if (c[1].equals(p[1])) {
              found.add(new ClassIdentifier(c[2], bytesOrNull(c[3]), bytesOrNull(p[2])));
            }
          }
        }
      }
    }
    result.setValue(found.toArray(new ClassIdentifier[found.size()]));
  }

  public Status getAttributesDefinition(SessionToken token, ClassIdentifier classId, ClassIdentifier[] others, ModeClause mode, ReplicaHolder result) throws CATServiceException {
    checkToken(token);
    if (!classes.containsKey(classId.getName())) {
      return new Status("getAttributesDefinition failed: unknown class " + classId.getName());
    }
    Replica replica = new Replica("getAttributesDefinition");
    defineClass(replica, classId.getName());
    result.setValue(replica);
    return new Status(OK);
  }

  /**
   * Gives the objects linked from an object by the relation, down to level generations.
   */
  public void expandObject(SessionToken token, Identifier object, String relation, DirEnum direction, SelectExpression select, int level, ReplicaHolder result) throws CATServiceException {
    checkToken(token);
    List<String> generation = new ArrayList<String>();
    generation.add(knownObject(object));
    List<String> found = new ArrayList<String>();
    for (int g = 0; g < level && !generation.isEmpty(); g++) {
      List<String> next = new ArrayList<String>();
      for (String[] link : links) {
        if (generation.contains(link[1]) && link[2].equals(relation) && !found.contains(link[3])) {
          found.add(link[3]);
          next.add(link[3]);
        }
      }
      generation = next;
    }
    result.setValue(replicaOf("expandObject", found));
  }

  /**
   * Gives the document's content as class "Stream", attribute "Datas", one instance.
   */
  public void getDocumentStream1(SessionToken token, Identifier object, MimeInfoHolder mime, ReplicaHolder result) throws CATServiceException {
    checkToken(token);
    String[] document = knownDocument(object);
    Replica replica = new Replica("getDocumentStream");
    ClassDef stream = replica.createClassDef("Stream");
    stream.getAttributes().add(new AttributeDef("Datas", AttributeType.String));
    stream.createInstance().setValue(0, document[3].getBytes(StandardCharsets.UTF_8));
    result.setValue(replica);
  }

  public void getDocumentURL(SessionToken token, Identifier object, StringHolder url) throws CATServiceException {
    checkToken(token);
    url.setValue(knownDocument(object)[2]);
  }

  /**
   * Ends the session of the token: the service refuses it from then on.
   */
  public void sessionLogout(SessionToken token) throws CATServiceException {
    checkToken(token);
    endedTokens.add(token);
  }

  private void checkToken(SessionToken token) throws CATServiceException {
    if (token == null || endedTokens.contains(token)) {
      throw new CATServiceException("no open session for token " + token);
    }
  }

  private String knownObject(Identifier id) throws CATServiceException {
    String objectId = new String(id.getIdentifier());
    if (!objects.containsKey(objectId)) {
      throw new CATServiceException("unknown object " + objectId);
    }
    return objectId;
  }

  private String[] knownDocument(Identifier id) throws CATServiceException {
    String[] document = documents.get(knownObject(id));
    if (document == null) {
      throw new CATServiceException("no document for object " + new String(id.getIdentifier()));
    }
    return document;
  }

  /**
   * Adds a class with its attributes, as the data file types them, to the replica.
   */
  private ClassDef defineClass(Replica replica, String className) {
    ClassDef classDef = replica.createClassDef(className);
    String[] c = classes.get(className);
    for (int i = 4; i < c.length; i++) {
      String[] attribute = c[i].split(":", 2);
      classDef.getAttributes().add(new AttributeDef(attribute[0], AttributeType.valueOf(attribute[1])));
    }
    return classDef;
  }

  /**
   * Builds the replica of the objects, instances grouped by class, each with its _WS_UID_.
   */
  private Replica replicaOf(String name, List<String> objectIds) throws CATServiceException {
    Replica replica = new Replica(name);
    for (String objectId : objectIds) {
      String[] o = objects.get(objectId);
      ClassDef classDef = replica.getClasses().getItem(o[1]);
      if (classDef == null) {
        classDef = defineClass(replica, o[1]);
        classDef.getAttributes().add(new AttributeDef(UID, AttributeType.String));
      }
      Instance instance = classDef.createInstance();
      instance.setValue(classDef.getAttributes().getCount() - 1, objectId);
      for (int i = 3; i < o.length; i++) {
        String[] pair = o[i].split("=", 2);
        int index = indexOf(classDef, pair[0]);
        if (index == -1) {
          throw new CATServiceException("object " + objectId + ": no attribute " + pair[0] + " in class " + o[1]);
        }
        instance.setValue(index, valueOf(classDef.getAttributes().getItem(index).getAttributeType(), pair[1]));
      }
    }
    return replica;
  }

  private static int indexOf(ClassDef classDef, String attribute) {
    for (int i = 0; i < classDef.getAttributes().getCount(); i++) {
      if (classDef.getAttributes().getItem(i).getName().equals(attribute)) {
        return i;
      }
    }
    return -1;
  }

  private static Object valueOf(AttributeType type, String text) throws CATServiceException {
    try {
      if (type == AttributeType.Integer) {
        return Integer.valueOf(text);
      } else if (type == AttributeType.Date) {
        return new SimpleDateFormat("yyyy-MM-dd").parse(text);
      }
      return text;
    } catch (NumberFormatException | ParseException e) {
      throw new CATServiceException("bad " + type + " value " + text);
    }
  }

  private static byte[] bytesOrNull(String text) {
    return (text.length() == 0) ? null : text.getBytes();
  }
}
