/*
 * Generic form that renders a dialog described by an XML file and exposes the dialog's getters and
 * setters as form attributes. setAttributeValue records the XMLDlgFile name and keeps every other
 * attribute in wigdetproperties. getRepresentation later instantiates the dialog from that file,
 * pushes each stored property onto it by reflection through setProperty, activates it and
 * publishes it to the caller's Hashtable. After that, getAttributeValue reads values by calling
 * get<name> on the dialog, and the navigation callbacks delegate to it when it implements
 * ValidateFormItf; before the dialog exists they return false, null or true defaults.
 */
package com.lanvebex.PPRNPEWS.process.form;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOAttributeDefinition;
import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeContext;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BORenderer;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.BOInterfaces.exception.BOException;
import com.lanvebex.PPRNBbase.interfaces.PPRActivateIF;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialog;
import com.lanvebex.PPRNPEWS.process.form.interfaces.ValidateFormItf;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOForm;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOUserExeContext;
import com.lanvebex.defaultkit.BOEngineImpl.type.DefaultBOuid;
import com.lanvebex.defaultkit.BOEngineImpl.type.StringBOuid;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

public class JDialogRendererForm extends DefaultBOForm implements BORenderer {
    public static String         COMPONENT_NAME = "PPRWServiceEngine";
    private static CATIMonitor  _trace          = CATMonitorManager.get(JDialogRendererForm.COMPONENT_NAME);
    /**
     * Name of the dialog description to instantiate; it is set only through the XMLDlgFile
     * attribute.
     */
    String             xmlFile             = null;
    /**
     * Properties to apply when the dialog is built, keyed by attribute name. The table is created
     * on the first attribute other than XMLDlgFile.
     */
    Hashtable<String, Object>   wigdetproperties = null;
    /**
     * Dialog built by getRepresentation. It is null until then and replaced on each
     * JDIALOG_DESCRIPTION request made while xmlFile is set.
     */
    CATDialog              form                = null;
    
    public JDialogRendererForm(BOuid ouid, String type) {
		super(ouid, type);
	}

    @Override
    public boolean isInterfaceSupported(String interfaceName) {
        // Only BOCheckFormItf is reported, and only when the built dialog implements
        // ValidateFormItf; every other name, and any query before the dialog exists, is
        // unsupported.
        if (form == null) return false;
        
    	if (interfaceName != null && interfaceName.equals("com.lanvebex.BOInterfaces.BODataInterfaces.BOCheckFormItf")) {
            return form instanceof ValidateFormItf;
    	}
    	return false;
    }

    /**
     * Each navigation callback defers to the dialog's own check when it has one; otherwise it lets
     * navigation proceed.
     */
    public boolean onNext() {
        if (form instanceof ValidateFormItf) {
            return (((ValidateFormItf) form).onNextButton());
        }
        return true;
    }

    public boolean onCancel() {
        if (form instanceof ValidateFormItf) {
            return (((ValidateFormItf) form).onCancelButton());
        }
        return true;
    }
    
    public boolean onPrevious() {
        if (form instanceof ValidateFormItf) {
            return (((ValidateFormItf) form).onPreviousButton());
        }
        return true;
    }
    
    
    @Override
    public BOObject newInstance(BOUserExeContext context, BOuid ouid, String idDef) throws BOException {

        JDialogRendererForm obj = null;


        // Prototype copy as in the sibling forms. The dialog, xmlFile and stored properties are
        // not copied, so the copy has to be configured again before rendering.
        if (ouid != null) {
           obj =     new JDialogRendererForm(ouid, idDef);
        } else {
           obj =     new JDialogRendererForm(new DefaultBOuid(), idDef);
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

	public Object getAttributeValue(BOuid uuid) throws BOException {
		
       // With no dialog, even inherited attributes return null. Any non-null uuid is answered only
       // by reflection, so Value invokes the dialog's no-argument getValue; super is reached only
       // for a null uuid.
       if (form == null) return null; 
       if (uuid != null) {
            _trace.traceText(">>>JDialogRendererForm<< " + "getAttributeValue uuid=" + uuid.getAsString());
            String methodName = null;
            try {
                _trace.traceText("get Property name="   +    uuid.getAsString());

                methodName = "get" + uuid.getAsString();
                _trace.traceText("find " + methodName + " on " + form.getClass());
                
                // getDeclaredMethod sees only methods declared on the dialog's exact class, not
                // inherited ones. Any lookup or invocation failure becomes a BOException naming
                // the method.
                return form.getClass().getDeclaredMethod(methodName).invoke(form);
            } catch (Exception e) {
                throw new BOException("Impossible to invoke the method [" + methodName + "] on " + form.getName());
            }
           
        }
        
        return super.getAttributeValue(uuid);
    }// getAttributeValue    
    
	public void setAttributeValue(BOUserExeContext context, BOuid uuid, Object value) throws BOException {

        // A null uuid or value is ignored. XMLDlgFile must be a String. Other names are only
        // stored, so values set after getRepresentation reach the next dialog built, not the
        // current one.
        if (uuid != null && value != null) {
            _trace.traceText(">>>JDialogRendererForm<< " + "setAttributeValue uuid=" + uuid.getAsString());

            // set xml description file
            if (uuid.getAsString().equals("XMLDlgFile")) {
                xmlFile = (String) value;
            } else {
                if (wigdetproperties == null) {
                    wigdetproperties = new Hashtable<String, Object>();
                }
                if (value != null) {
                    wigdetproperties.put(uuid.getAsString(), value);
                }
            }
        }
    }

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
        
        CATFrame catframe = null;
        Hashtable<String, Object>   h_param = null;
        
        // Same param handling as the other forms: a Hashtable holding CATFrame, or the frame
        // itself.
        if (param instanceof Hashtable) {
            h_param = (Hashtable<String, Object>) param;
        	catframe = (CATFrame) h_param.get("CATFrame");
        } else if (param instanceof CATFrame) {
            catframe = (CATFrame) param;
        }
       
		if ("JDIALOG_DESCRIPTION".equals(type))
		{
		    if (xmlFile != null)
		    {
		        // The file name serves as both arguments to instanciate. Stored properties are
		        // then applied in Hashtable key order, which is unspecified.
		        form = catframe.instanciate(xmlFile, xmlFile);
                if (wigdetproperties != null) {
                    for (Enumeration<String> enu = wigdetproperties.keys(); enu.hasMoreElements();) {
                        String key = enu.nextElement();
                        setProperty(form, key, wigdetproperties.get(key));
                    }
                }
                
                // activate the widget
                if (form instanceof PPRActivateIF) {
                	((PPRActivateIF) form).activate();
                }
		            
		        // memorise the widget in a hashtable for page handling
                if (form instanceof PPRWidgetDialog) {
                    // The dialog is published under PPRWidgetDialog only when param was a
                    // Hashtable; with a bare CATFrame this step is skipped.
                    if (h_param != null)
                        h_param.put("PPRWidgetDialog", form);
                }

		    }
		    
            // Constraints are set even when xmlFile is null, in which case form is whatever an
            // earlier call built.
            catframe.setConstraints(form, new GC(0, 0, 1, 1, 5, 3));
		}
		
		return catframe;
	}
    

    /**
     * Applies one stored property by reflection. The definition looked up as StringBOuid("XML",
     * propName) supplies a fully qualified type name that selects the one-argument set<name>
     * method declared on the widget's class; for example, Title typed java.lang.String calls
     * setTitle(String). A property without a definition is skipped, and any failure is printed and
     * ignored so the remaining properties still apply.
     */
    protected void setProperty(Object widget, String propName, Object value) {
        if (widget == null) return;
        
        try {    
            _trace.traceText("set Property name="   + propName);
            BOAttributeDefinition attrDef = getAttributeDefinition(new StringBOuid("XML", propName));
            if (attrDef != null) {
                _trace.traceText("DataType=" + attrDef.getDataType());
                
                String methodName = "set" + propName;
                Class[]  parametersType = new Class[1];
                parametersType[0] = Class.forName(attrDef.getDataType());
                _trace.traceText("find " + methodName + " params=" + parametersType[0] + " on " + widget.getClass());

                Method method = widget.getClass().getDeclaredMethod(methodName,parametersType);
                Object [] args = new Object[1];
                args[0] = value;
                method.invoke(widget,args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
