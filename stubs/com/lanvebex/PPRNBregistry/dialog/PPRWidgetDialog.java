// Stand-in for the portal registry: an adapter's widget that the portal's pages keep.
package com.lanvebex.PPRNBregistry.dialog;

import com.lanvebex.catjdialog.CATDialog;

/**
 * A widget that a form hands back to the page that shows it.
 */
public class PPRWidgetDialog extends CATDialog {

  public PPRWidgetDialog(CATDialog parent, String name) {
    super(parent, name);
  }
}
