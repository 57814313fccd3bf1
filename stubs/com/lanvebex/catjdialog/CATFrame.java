// Stand-in for the portal's dialog framework: the frame that builds dialogs from their descriptions.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A frame of the user's session. It builds a dialog's widget tree from the dialog description
 * "<description>.xml" on the class path: each element is a widget named by its name attribute, of
 * the class its tag names (Dialog, Label, TextField, ComboBox) or of the CATDialog subclass named
 * by its class attribute; its other attributes are the widget's texts.
 */
public class CATFrame extends CATDialog {

  private CATSession session;

  public CATFrame(CATSession session) {
    super(null, "CATFrame");
    this.session = session;
  }

  public CATSession getSession() {
    return session;
  }

  public void setConstraints(CATDialog dialog, GC constraints) {
    dialog.constraints = constraints;
  }

  /**
   * Builds the dialog of a description in this frame.
   *
   * @param description name of the dialog description, without ".xml"
   * @param name name of the dialog's root widget
   * @return the root widget
   */
  public CATDialog instanciate(String description, String name) {
    InputStream in = CATFrame.class.getClassLoader().getResourceAsStream(description + ".xml");
    if (in == null) {
      throw new IllegalArgumentException("no dialog description " + description + ".xml");
    }
    try {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      return build(root, this, name);
    } catch (Exception e) {
      throw new IllegalArgumentException("dialog description " + description + ": " + e, e);
    } finally {
      try {
        in.close();
      } catch (Exception e) {
      }
    }
  }

  private CATDialog build(Element element, CATDialog parent, String name) throws Exception {
    String className = element.getAttribute("class");
    if (className.length() == 0) {
      className = CATDialog.class.getPackage().getName() + ".CAT" + element.getTagName();
      if (element.getTagName().equals("Dialog")) {
        className = CATDialog.class.getName();
      }
    }
    CATDialog widget = (CATDialog) Class.forName(className)
        .getConstructor(CATDialog.class, String.class).newInstance(parent, name);
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      Node attribute = attributes.item(i);
      if (!attribute.getNodeName().equals("name") && !attribute.getNodeName().equals("class")) {
        widget.nls.put(attribute.getNodeName(), attribute.getNodeValue());
      }
    }
    NodeList children = element.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      if (children.item(i) instanceof Element) {
        Element child = (Element) children.item(i);
        build(child, widget, child.getAttribute("name"));
      }
    }
    return widget;
  }
}
