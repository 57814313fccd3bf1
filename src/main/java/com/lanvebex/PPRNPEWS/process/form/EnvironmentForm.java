/*
 * Builds and reads a dialog form for choosing a role and, optionally, a project. For a
 * JDIALOG_DESCRIPTION representation, getRepresentation instantiates the PPREnvInfoForm dialog in
 * the caller's CATFrame. It then walks the widget tree with lookupTextFields to keep the two combo
 * boxes and two labels, and fills the combos from the Roles and Projects class definitions of the
 * replica held by the EnvironmentList attribute. getAttributeValue answers Environment and Project
 * from those cached widgets, so both stay null until getRepresentation has run. Every other
 * attribute goes to DefaultBOForm.
 */
package com.lanvebex.PPRNPEWS.process.form;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.context.BOUserExeContext;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BORenderer;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.BOInterfaces.exception.BOException;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.ClassDefSet;
import com.lanvebex.catjsystem.catjsyreplica.InstanceSet;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOForm;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOUserExeContext;
import com.lanvebex.defaultkit.BOEngineImpl.type.DefaultBOuid;
import com.lanvebex.defaultkit.BOEngineImpl.type.StringBOuid;

import java.util.Enumeration;
import java.util.Hashtable;

public class EnvironmentForm extends DefaultBOForm implements BORenderer {

    /**
     * Monitor shared by all instances; its traceText calls are guarded by isTracing(1), so the
     * messages are only concatenated when level 1 tracing is on.
     */
    private static CATIMonitor _trace = CATMonitorManager.get("PPRNPEWebServices");
    /**
     * Widget references set by lookupTextFields during getRepresentation. They are null until
     * then, and a later dialog lacking a widget of that name leaves the earlier reference in
     * place.
     */
    private CATLabel                _label_welcome;
    private CATComboBox             _comboRole;
    private CATLabel                _labelProject;
    private CATComboBox             _comboProject;

    public EnvironmentForm(BOuid ouid, String type) {
		super(ouid, type);
	}

    /**
     * Prototype factory: the copy gets this form's description and father. If setting them fails
     * the error is printed and thrown on to the caller instead of a half-built form.
     */
    @Override
    public BOObject newInstance(BOUserExeContext context, BOuid ouid, String idDef) throws BOException {

        EnvironmentForm obj = null;

        // A null ouid gets a new DefaultBOuid instead of this prototype's identity.
        if (ouid != null) {
            obj = new EnvironmentForm(ouid, idDef);
        } else {
            obj = new EnvironmentForm(new DefaultBOuid(), idDef);
        }

        try {
            obj.setDescription(getDescription());
            // With a context, the copy is bound to it and takes an instance number keyed by this
            // prototype's BOuid and father. The cast requires a DefaultBOuserExeContext; a
            // ClassCastException is not caught by the BOException handler.
            if (context != null) {
            	obj.setContext(context);
					obj.setFather(context, getFather(context));

            	obj.instanciate = ((DefaultBOUserExeContext) context).getNewInstanceNumber(getBOuid(), getFather(context));
            } else {
            	// Without a context, the copy reuses this prototype's own context and gets no new
            	// instance number.
            	obj.setContext(this._context);
					obj.setFather(this._context, getFather(this._context));
            }
        } catch (BOException e) {
            e.printStackTrace();
            throw e;
        }

        return obj;
    }
    
    public String getEnvironment() {
        
        // The combo is null until getRepresentation has found ComboRole in the dialog, and then
        // this returns null.
        if (_comboRole != null) {
        	return _comboRole.getSelection();
        }
        
        return null;
    }

    public String getProject() {
        
        // A hidden project combo, which happens when the replica has no Projects class, counts as
        // no project, so null is returned instead of its selection.
        if (_comboProject != null && _comboProject.getVisibility()) {
        	return _comboProject.getSelection();
        }
        
        return null;
    }

	public Object getAttributeValue(BOuid uuid) throws BOException {
        if (_trace.isTracing(1)) _trace.traceText("getAttributeValue[EnvironmentForm]=" + (uuid != null ? uuid.getAsString() : null));

        Object     value = null;
        // A null uuid, or one whose string is null, yields null without asking the superclass.
        if (uuid != null && uuid.getAsString() != null) {
        	if (uuid.getAsString().equals("Environment")) {
        	  	value = getEnvironment();
        	} else if (uuid.getAsString().equals("Project")) {
                value = getProject();
            } else {
        		value = super.getAttributeValue(uuid);
        	}
        }
        
        return value;
    }// getAttributeValue

    // Implement BORenderer interface

	public int getType() {
		// Returns the same renderer type as JDialogRendererForm and UserInfoForm.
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

	/**
	 * Only JDIALOG_DESCRIPTION is rendered; for any other type getRepresentation returns the frame
	 * untouched.
	 */
	public boolean isRepTypeSupported(String type) {
		return "JDIALOG_DESCRIPTION".equals(type);
	}

	public Object getRepresentation(String type, Object param) {
        
    	CATDialog obj = null;
    	Hashtable<String, Object>   h_param = null;
    	ReplicaHolder  environmentList = null;

        CATFrame catframe = null;
        // param is either a Hashtable holding the frame under the key CATFrame, or the frame
        // itself; any other value leaves catframe null.
        if (param instanceof Hashtable) {
            h_param = (Hashtable<String, Object>) param;
        	catframe = (CATFrame) h_param.get("CATFrame");
        } else if (param instanceof CATFrame) {
            catframe = (CATFrame) param;
        }
        
        if ("JDIALOG_DESCRIPTION".equals(type)) {

            // get the ReplicaHolder to GET its values from the user data
            try {
               // EnvironmentList goes through this class's getAttributeValue and on to
               // DefaultBOForm. A failure is logged and leaves environmentList null, so the dialog
               // is still built but no combo is filled.
               environmentList = (ReplicaHolder) getAttributeValue(new StringBOuid(null, "EnvironmentList"));
            } catch (BOException e) {
                System.err.println("EnvironmentForm.getRepresentation EnvironmentList"+ e.getMessage());
                _trace.traceException("EnvironmentForm.getRepresentation EnvironmentList", e);
            }
            
            if (_trace.isTracing(1)) _trace.traceText(">>>>>>>>>>> environmentList value=" + environmentList);
            
            // The dialog must exist before lookupTextFields runs, because widgets are found by
            // name in its child tree.
            obj = catframe.instanciate("PPREnvInfoForm", "PPREnvInfoForm");
            catframe.setConstraints(obj, new GC(0, 0, 1, 1, 4, 0));
            this.lookupTextFields(obj);
            
            if (_label_welcome != null) {
            	// An Anonymous or unnamed user sees only the localized Title text followed by a
            	// space.
            	String userName = catframe.getSession().getUser().getName();
            	if (userName == null || userName.equals("Anonymous")) {
            		userName = "";
            	}
            	_label_welcome.setTitle(_label_welcome.getNLS("Title", "") + " " + userName);
            }

            if (environmentList != null) {
            	Replica replica = environmentList.getValue();
            	
            	if (replica != null) {
    				ClassDefSet classDefSet = replica.getClasses();
    				ClassDef roles = classDefSet.getItem("Roles");
    	            if (_trace.isTracing(1)) _trace.traceText(">>>>>>>>>>> environmentList roles=" + roles);
    				ClassDef projects = classDefSet.getItem("Projects");
    	            if (_trace.isTracing(1)) _trace.traceText(">>>>>>>>>>> environmentList projects=" + projects);
    
                    // Each role's text is the first value of its instance. A replica without Roles
                    // leaves the role combo as the dialog created it.
                    if (roles != null) {
                        InstanceSet instanceSet = roles.getInstances();
                        int size = 0;
                        // A missing instance set counts as zero roles and gives an empty array.
                        if (instanceSet == null) {
                            size = 0;
                        } else {
                            size = instanceSet.getCount();
                        }
                        if (_trace.isTracing(1)) _trace.traceText(">>>>>>>>>>> environmentList # roles=" + size);
                        String[]       list_roles = new String[size];

                        // If reading one instance fails, the loop stops and the remaining slots
                        // stay null, yet the partly filled array is still set on the combo. For
                        // example, three roles where the second has no value give [first, null,
                        // null].
                        try {
                            for (int i = 0; i < size; i++) {
                                list_roles[i] = instanceSet.getItem(i).getValue(0).toString();
                            }

                        } catch (Exception e) {
                            System.err.println("EnvironmentForm.getRepresentation list_roles"+ e.getMessage());
                            _trace.traceException("EnvironmentForm.getRepresentation list_roles", e);
                        }
                        _comboRole.setItems(list_roles);
                    }
    
                    // Without a Projects class, the project label and combo are both hidden, which
                    // makes getProject return null.
                    if (projects == null) {
                        _labelProject.setVisibility(false);
                        _comboProject.setVisibility(false);
                    } else {
                        InstanceSet instanceSet = projects.getInstances();
                        int size = 0;
                        if (instanceSet == null) {
                            size = 0;
                        } else {
                            size = instanceSet.getCount();
                        }
                        if (_trace.isTracing(1)) _trace.traceText(">>>>>>>>>>> environmentList # projects=" + size);
                        String[]       list_projects = new String[size];
        
                        // Same partial-fill behaviour as the role loop: entries after a failing
                        // instance stay null.
                        try {
                            for (int i = 0; i < size; i++) {
                                list_projects[i] = instanceSet.getItem(i).getValue(0).toString();
                            }

                        } catch (Exception e) {
                            System.err.println("EnvironmentForm.getRepresentation list_projects"+ e.getMessage());
                            _trace.traceException("EnvironmentForm.getRepresentation list_projects", e);
                        }
                        _comboProject.setItems(list_projects);
                    }                         
                }
            }
        }

		// The frame passed in is returned, not the instantiated dialog.
		return catframe;
	} // getRepresentation


    /**
     * Depth-first walk of the dialog tree that caches widgets by name. Combo boxes and labels are
     * matched but never descended into; every other child is searched recursively. When a name
     * repeats, the last match wins.
     */
    private void lookupTextFields(CATDialog dialog) {
        Enumeration enu = dialog.getChildren();
        if (enu != null) {
            while (enu.hasMoreElements()) {
                CATDialog child = (CATDialog) enu.nextElement();
                if (child instanceof CATComboBox) {
                	if (child.getName().equals("ComboRole")) {
                        _comboRole  = (CATComboBox) child;  
                	} else if (child.getName().equals("ComboProject")) {
                        _comboProject  = (CATComboBox) child;  
                    }
                } else if (child instanceof CATLabel) {
                	if (child.getName().equals("LabelWelcome")) {
                        _label_welcome = (CATLabel) child;                		
                    } else if (child.getName().equals("LabelProject")) {
                        _labelProject = (CATLabel) child;                   
                    }
                	
                } else {
                    lookupTextFields(child);
                }
            }
        }
    }
}
