// Stand-in for the portal's replica: the in-memory data set that the web-service calls fill.
package com.lanvebex.catjsystem.catjsyreplica;

/**
 * A named data set of classes, each with its attributes and instances.
 */
public class Replica {

  private String name;
  private ClassDefSet classes = new ClassDefSet();

  public Replica(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public ClassDefSet getClasses() {
    return classes;
  }

  /**
   * Adds a new class, with no attribute and no instance, to the replica.
   */
  public ClassDef createClassDef(String className) {
    ClassDef classDef = new ClassDef(className);
    classes.add(classDef);
    return classDef;
  }
}
