// Stand-in for the portal's replica: a class with its attributes and instances.
package com.lanvebex.catjsystem.catjsyreplica;

/**
 * A class of a replica: its attribute definitions and its instances.
 */
public class ClassDef {

  private String name;
  private AttributeDefList attributes = new AttributeDefList(this);
  private InstanceSet instances = new InstanceSet();

  ClassDef(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public AttributeDefList getAttributes() {
    return attributes;
  }

  public InstanceSet getInstances() {
    return instances;
  }

  /**
   * Adds a new instance, with no value, to the class.
   */
  public Instance createInstance() {
    Instance instance = new Instance(this);
    instances.add(instance);
    return instance;
  }
}
