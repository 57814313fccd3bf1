/*
 * Login form that shows the PPRUserInfoForm dialog, collects a user name and password, and refuses
 * to move on while either is blank. getRepresentation builds the dialog in the caller's CATFrame
 * and caches its two text fields and welcome label through lookupTextFields. getUserName,
 * getPassword and the UserName and Password attributes read those cached fields, so they work only
 * after the dialog is built. The navigation callbacks route to the ValidateFormItf checks: Next
 * validates, Previous is always refused, and Cancel follows the superclass.
 */
package com.lanvebex.PPRNPEWS.process.form;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeContext;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BORenderer;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.BOInterfaces.exception.BOException;
import com.lanvebex.PPRNBbase.exception.CATPPRWidgetError;
import com.lanvebex.PPRNPEWS.process.form.interfaces.ValidateFormItf;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOForm;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOUserExeContext;
import com.lanvebex.defaultkit.BOEngineImpl.type.DefaultBOuid;

import java.util.Enumeration;
import java.util.Hashtable;

public class UserInfoForm extends DefaultBOForm implements BORenderer, ValidateFormItf {
    public static String       COMPONENT_NAME = "PPRNPEWebServices";
    private static CATIMonitor _trace         = CATMonitorManager.get(COMPONENT_NAME);
    /**
     * Widget references set by lookupTextFields; they are null until getRepresentation has run.
     */
    private CATTextField       text_user;
    private CATTextField       text_passwd;
    private CATLabel           label_welcome;
    public UserInfoForm(BOuid ouid, String type) {
		super(ouid, type);
	}

    public String getUserName() {
        return text_user.getText();
    }
    
    public String getPassword() {
        return text_passwd.getText();
    }
    
	public Object getAttributeValue(BOuid uuid) throws BOException {
        _trace.traceText("getAttributeValue[UserInfoForm]=" + (uuid != null ? uuid.getAsString() : null));

        Object     value = null;
        // A null uuid yields null. UserName and Password are read live from the text fields
        // without trimming; every other attribute goes to DefaultBOForm.
        if (uuid != null && uuid.getAsString() != null) {
        	if (uuid.getAsString().equals("UserName")) {
        	    _trace.traceText("text_user.getText()="+text_user.getText());
        	    value = getUserName();
        	} else if (uuid.getAsString().equals("Password")) {
                value = getPassword();
            } else {
        		value = super.getAttributeValue(uuid);
        	}
        }
        
        return value;
    }// getAttributeValue
	
    
    @Override
    public BOObject newInstance(BOUserExeContext context, BOuid ouid, String idDef) throws BOException {

        UserInfoForm obj = null;


        // Prototype copy as in the sibling forms; the copy holds no widget references until its
        // own getRepresentation runs.
        if (ouid != null) {
           obj =     new UserInfoForm(ouid, idDef);
        } else {
           obj =     new UserInfoForm(new DefaultBOuid(), idDef);
        }

        
        try {
            obj.setDescription(getDescription());
            if (context != null) {
            	obj.setContext(context);
					obj.setFather(context, getFather(context));

            	obj.instanciate = ((DefaultBOUserExeContext) context).getNewInstanceNumber(getBOuid(), getFather(context));
            } else {
            	obj.setContext(this._context);
					obj.setFather(this._context, getFather(this._context));
            }
        } catch (BOException e) {
            e.printStackTrace();
            throw e;
        }

        return obj;
    }

	// Implement BORenderer interface

	public int getType() {
		return 3;	
	}

	public String getRepresentation() {
		return "";
	}

	//----------IMPLEMENTATION FOR JDialogFrameBaseSupport------------
    protected boolean isExtendedRendererClass() {
		return true;
	}

	public BORenderer getRenderer() {
		return this;
	}

	public boolean isRepTypeSupported(String type) {
		return "JDIALOG_DESCRIPTION".equals(type);
	}

	public Object getRepresentation(String type, Object param) {
        
    	CATDialog obj = null;
        CATFrame catframe = null;
        if (param instanceof Hashtable) {
            Hashtable<String, Object>   h_param = (Hashtable<String, Object>) param;
        	catframe = (CATFrame) h_param.get("CATFrame");
        } else if (param instanceof CATFrame) {
            catframe = (CATFrame) param;
        }

        if ("JDIALOG_DESCRIPTION".equals(type)) {
            // The dialog name is fixed; no XML file attribute is consulted here.
            obj = catframe.instanciate("PPRUserInfoForm", "PPRUserInfoForm");
            catframe.setConstraints(obj, new GC(0, 0, 1, 1, 4, 0));
            this.lookupTextFields(obj);
            
            if (label_welcome != null) {
            	// An Anonymous or unnamed user sees only the localized title followed by a space.
            	String userName = catframe.getSession().getUser().getName();
            	if (userName == null || userName.equals("Anonymous")) {
            		userName = "";
            	}
            	label_welcome.setTitle(label_welcome.getNLS("Title", "") + " " + userName);
            }
		}
		
		return catframe;
	}

    
    /**
     * Caches widgets by name in a depth-first walk. Text fields and labels are not descended into,
     * other children are, and the last match wins for a repeated name.
     */
    private void lookupTextFields(CATDialog dialog) {
        Enumeration enu = dialog.getChildren();
        if (enu != null) {
            while (enu.hasMoreElements()) {
                CATDialog child = (CATDialog) enu.nextElement();
                if (child instanceof CATTextField) {
                	if (child.getName().equals("TextFieldUser")) {
                        text_user  = (CATTextField) child;  
                	} else if (child.getName().equals("TextFieldPasswd")) {
                        text_passwd  = (CATTextField) child;  
                    }
                } else if (child instanceof CATLabel) {
                	if (child.getName().equals("LabelWelcome")) {
                        label_welcome  = (CATLabel) child;                		
                    }
                	
                } else {
                    lookupTextFields(child);
                }
            }
        }
    }

	public boolean onCancel() {
		// Cancel needs both checks. The superclass is asked first, and if it refuses,
		// onCancelButton is not called.
		boolean doReturn = super.onCancel();
    	if (doReturn) {
    		doReturn = onCancelButton();
    	}
        return doReturn;
	}

	public boolean onNext() {
		return onNextButton();
	}

	public boolean onPrevious() {
		return onPreviousButton();
	}

    public boolean onCancelButton() {
        return true;
    }   
    
    public boolean onNextButton() {
    	
    	boolean doReturn = true;
    	
        // Inputs are trimmed, so a name of only spaces counts as empty. The user name is checked
        // first, so when both are blank only no_user_error is shown, in the error box of the
        // offending field's document manager.
        String user = text_user.getText().trim();
        String passwd = text_passwd.getText().trim();
        
        if (user.length() == 0) {
        	CATPPRWidgetError  error = new CATPPRWidgetError(COMPONENT_NAME, "no_user_error");
            CATDocumentManager.getDocumentManager(text_user).errorBox(error, COMPONENT_NAME, 0);
            doReturn = false;
        } else if (passwd.length() == 0) {
            CATPPRWidgetError  error = new CATPPRWidgetError(COMPONENT_NAME, "no_password_error");
            CATDocumentManager.getDocumentManager(text_passwd).errorBox(error, COMPONENT_NAME, 0);
            doReturn = false;
        } 

        return doReturn;
    }   
    
    public boolean onPreviousButton() {
        // Going back from this form is always refused.
        return false;
    }
}
