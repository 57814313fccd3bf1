package com.lanvebex.PPRNPEWS.wscontroler;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRAdapterLogoutIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.controler.interfaces.PPRServiceEngine;
import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSDatasResultSet;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.PPRNPEWS.utils.PPRReplicaServices;
import com.lanvebex.PPRNPEWS.utils.WSDatasConvertor;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.CATServiceException;
import com.lanvebex.catjwsinfra.CATServiceManager;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.catjwsinfra.catjwsitype.StringHolder;
import com.lanvebex.pprgenericws.ClassIdentifier;
import com.lanvebex.pprgenericws.ClassIdentifierArrayHolder;
import com.lanvebex.pprgenericws.DirEnum;
import com.lanvebex.pprgenericws.IPPRGenericServices2;
import com.lanvebex.pprgenericws.Identifier;
import com.lanvebex.pprgenericws.MimeInfo;
import com.lanvebex.pprgenericws.MimeInfoHolder;
import com.lanvebex.pprgenericws.ModeClause;
import com.lanvebex.pprgenericws.PackageDefinition;
import com.lanvebex.pprgenericws.PackageDefinitionArrayHolder;
import com.lanvebex.pprgenericws.PackageIdentifier;
import com.lanvebex.pprgenericws.SelectClause;
import com.lanvebex.pprgenericws.SelectExpression;
import com.lanvebex.pprgenericws.Status;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Service engine class for the Web Service (WS) adapters
 */
public class PPRWServiceEngine implements PPRServiceEngine {

  public static String COMPONENT_NAME = "PPRWServiceEngine"; //$NON-NLS-1$

  private static CATIMonitor _trace = CATMonitorManager.get(COMPONENT_NAME);
  private static CATIMonitor _traceTime = CATMonitorManager.get(COMPONENT_NAME+"Time"); //$NON-NLS-1$

  /**
   * returns all properties for an object
   *
   * @param session session key
   * @param uid unique identifier
   * @param maskName mask name
   *
   * @return wsdatas result set
   */
  public WSDatasResultSet getObjectProperties(CATSession session, PortalUID uid, String maskName) throws CATPPRCtrlError {
    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(uid.getAdapter());
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(uid.getAdapter());
    WSDatasResultSet result = null;

    if (token!=null && lWebService!=null) {
      long begin = System.currentTimeMillis();
      _traceTime.traceText("getObjectProperties Start(0)"); //$NON-NLS-1$
      IPPRGenericServices2 lProxy = (IPPRGenericServices2)CATServiceManager.getInstance().findService(lWebService);
      _trace.traceText(lWebService+" lProxy null?="+(lProxy == null)); //$NON-NLS-1$

      Identifier webObject = new Identifier();
      // The object is identified by the bytes of uid.toString() in the platform default charset.
      // The same encoding is used in every method below.
      webObject.setIdentifier(uid.toString().getBytes());
      // The mask name is inserted into the XML fragment as-is, with no escaping.
      SelectClause select = new SelectClause("<MaskName>"+maskName+"</MaskName>"); //$NON-NLS-2$ //$NON-NLS-1$

      ReplicaHolder holder = new ReplicaHolder();
      try{
        Status status = lProxy.getObject(token,webObject,select,holder);//TBD Status

        String statusValue = (status == null) ? null : status.getStatus();
        // The status counts as a failure when it contains "failed" in any letter case. A null
        // status or null status text counts as success.
        if(statusValue!=null && statusValue.toLowerCase().indexOf("failed")!=-1){ //$NON-NLS-1$
          // This CATPPRCtrlError is thrown inside the try block but is not a CATServiceException,
          // so it reaches the caller as it is. Transport errors are rethrown below.
          throw new CATPPRCtrlError(new Exception("getObjectProperties error"), COMPONENT_NAME, statusValue); //$NON-NLS-1$
        }

        // cast to good type
        result = WSDatasConvertor.convertFrom(holder, uid.getType());
      } catch (CATServiceException wex) {
        wex.printStackTrace();
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "getObject error "+wex.getMessage()); //$NON-NLS-1$
      }
      long end = System.currentTimeMillis();
      _traceTime.traceText("getObjectProperties End("+(end-begin)+")"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return result;
  }


  /**
   * returns all properties for an object
   *
   * @param session session key
   * @param uid unique identifier
   * @param maskName mask name
   * @param srcRSet WSDatas result set
   */
  public void getObjectProperties(CATSession session, PortalUID uid, String maskName, ReplicaHolder srcRSet) throws CATPPRCtrlError {
    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(uid.getAdapter());
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(uid.getAdapter());

    if (token!=null && lWebService!=null) {
      _traceTime.traceText("getObjectProperties Start(0)"); //$NON-NLS-1$
      IPPRGenericServices2 lProxy = (IPPRGenericServices2)CATServiceManager.getInstance().findService(lWebService);
      if(_trace.isTracing(1)) {
        _trace.traceText(lWebService+" lProxy null?"+(lProxy == null)); //$NON-NLS-1$
      }

      Identifier webObject = new Identifier();
      webObject.setIdentifier(uid.toString().getBytes());
      SelectClause select = new SelectClause("<MaskName>"+maskName+"</MaskName>"); //$NON-NLS-2$ //$NON-NLS-1$

      try{
        long begin = System.currentTimeMillis();
        // The caller's holder is filled directly. As in the overload above, a CATServiceException
        // here is rethrown as CATPPRCtrlError.
        Status status = lProxy.getObject(token,webObject,select,srcRSet);//TBD Status
        long end = System.currentTimeMillis();
        _traceTime.traceText("getObjectProperties End("+(end-begin)+")"); //$NON-NLS-1$ //$NON-NLS-2$

        String statusValue = (status == null) ? null : status.getStatus();

        if(statusValue!=null && statusValue.toLowerCase().indexOf("failed")!=-1){ //$NON-NLS-1$
          throw new CATPPRCtrlError(new Exception("getObjectProperties error"), COMPONENT_NAME, statusValue); //$NON-NLS-1$
        }
      } catch (CATServiceException wex) {
        wex.printStackTrace();
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "getObject error "+wex.getMessage()); //$NON-NLS-1$
      }
    }
  }

  /**
   * returns all properties for an array of objects
   *
   * @param session session key
   * @param uid unique identifiers
   * @param maskName mask name
   * @param srcRSet WSDatas result set
   */
  public void getObjectsProperties(CATSession session, PortalUID[] uid, String maskName, ReplicaHolder srcRSet) throws CATPPRCtrlError {
    String lWebService = null;
    String adapter = null;
    SessionToken token = null;
    // An empty uid array leaves the token null, so the method does nothing. Only the adapter of
    // the first uid decides which service and token are used.
    if (uid.length>0) {
      adapter = uid[0].getAdapter();
      lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(adapter);
      token = WSRegisterManager.getRegisterManager(session).getSessionToken(adapter);
    }
    if (token!=null && lWebService!=null) {
      _traceTime.traceText("getObjectsProperties Start(0)"); //$NON-NLS-1$
      IPPRGenericServices2 lProxy = (IPPRGenericServices2)CATServiceManager.getInstance().findService(lWebService);
      _trace.traceText(lWebService+" lProxy null?="+(lProxy == null)); //$NON-NLS-1$

      Identifier[] webObjects = new Identifier[uid.length];
      for(int i=0; i<uid.length; i++) {
        // A uid that belongs to a different adapter leaves a null entry at its position in
        // webObjects. The array keeps its length, so positions still match the input uids.
        if (adapter.equals(uid[i].getAdapter())) {
          webObjects[i] = new Identifier();
          webObjects[i].setIdentifier(uid[i].toString().getBytes());
        }
      }
      SelectClause select = new SelectClause("<MaskName>"+maskName+"</MaskName>"); //$NON-NLS-2$ //$NON-NLS-1$

      try{
        long begin = System.currentTimeMillis();
        Status status = lProxy.getObjects(token,webObjects,select,srcRSet);//TBD Status
        long end = System.currentTimeMillis();
        _traceTime.traceText("getObjectsProperties End("+(end-begin)+")"); //$NON-NLS-1$ //$NON-NLS-2$
        String statusValue = (status == null) ? null : status.getStatus();
        if(statusValue!=null && statusValue.toLowerCase().indexOf("failed")!=-1){ //$NON-NLS-1$
          throw new CATPPRCtrlError(new Exception("getObjectsProperties error"), COMPONENT_NAME, statusValue); //$NON-NLS-1$
        }
      } catch (CATServiceException wex) {
        wex.printStackTrace();
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "getObject error "+wex.getMessage()); //$NON-NLS-1$
      }
    }
  }

  /**
   * returns the domain definition
   *
   * @param session session key
   * @param adapter name
   *
   * @return an array of String whith the name of all environment (domains)
   */
  public String[] getDomain(CATSession session, String adapter) throws CATPPRCtrlError {

    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(adapter);
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(adapter);

    if (token!=null && lWebService!=null) {

      long begin = System.currentTimeMillis();
      _traceTime.traceText("getDomain Start(0)"); //$NON-NLS-1$

      try {
        IPPRGenericServices2 proxy = (IPPRGenericServices2) CATServiceManager.getInstance().findService(lWebService);
        PackageDefinitionArrayHolder pHolder = new PackageDefinitionArrayHolder();
        proxy.getPackagesDefinition(token,pHolder);
        PackageDefinition[] definitions = (PackageDefinition[])pHolder.getValue();
        // A null definition array gives an empty array rather than null.
        if (definitions!=null) {
          String[] domains = new String[definitions.length];
          for (int i=0; i<definitions.length; i++) {
            // The domain name comes from the identifier's name bytes, decoded in the default
            // charset.
            domains[i] = new String(definitions[i].getIdentifier().getName());
          }
          long end = System.currentTimeMillis();
          _traceTime.traceText("getDomain End("+(end-begin)+")"); //$NON-NLS-1$ //$NON-NLS-2$
          return domains;
        }
      }
      catch(CATServiceException wex) {
        wex.printStackTrace();
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "get_env_error"); //$NON-NLS-1$
      }
    }
    return new String[0];
  }

  /**
   * Gets the list of environments for an adapter
   *
   * @param session session key
   * @param adapter name
   *
   * @return array of String with all environment (domains)
   */
  public PPRNLSStringArrayIF getEnvironmentList(CATSession session, String adapter) throws CATPPRCtrlError {

    PPRNLSStringArray array = null;
    long begin = 0;

    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(adapter);
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(adapter);
    if (token!=null && lWebService!=null) {

      // Timing only runs when tracing level 1 is on, so begin stays 0 otherwise. The End trace is
      // guarded by the same check, so it never reports a duration measured from 0.
      if (_traceTime.isTracing(1)) {
        begin = System.currentTimeMillis();
        _traceTime.traceText("getEnvironmentList Start(0)");  //$NON-NLS-1$
      }

      try {
        IPPRGenericServices2 proxy = (IPPRGenericServices2) CATServiceManager.getInstance().findService(lWebService);
        if (proxy!=null) {

          PackageDefinitionArrayHolder pHolder = new PackageDefinitionArrayHolder();
          proxy.getPackagesDefinition(token,pHolder);
          PackageDefinition[] definitions = (PackageDefinition[])pHolder.getValue();
          if (definitions!=null) {
            String[] tags = new String[definitions.length];
            String[] values = new String[definitions.length];
            for (int i=0; i<definitions.length; i++) {
              // The tag is the decoded ID bytes when an ID is present, and the name otherwise. The
              // alias becomes the displayed value.
              tags[i] = definitions[i].getIdentifier().getID()==null ?
                  definitions[i].getIdentifier().getName() :
                  new String(definitions[i].getIdentifier().getID());
              values[i] = definitions[i].getAlias();
            }
            array = new PPRNLSStringArray(tags, values, false);

            if (_traceTime.isTracing(1)) {
              long end = System.currentTimeMillis();
              _traceTime.traceText("getEnvironmentList End("+(end-begin)+")");  //$NON-NLS-1$ //$NON-NLS-2$
            }
          }
        }
      }
      catch(CATServiceException wex) {
        _trace.traceException("PPRWSServiceEngine.getEnvironmentList("+adapter+")", wex); //$NON-NLS-2$ //$NON-NLS-1$
        wex.printStackTrace();
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "get_env_error"); //$NON-NLS-1$
      }
    }
    // The caller never gets null back. A missing token, missing service, null proxy or null
    // definition array all give an empty array.
    return (array==null) ? new PPRNLSStringArray(new String[0]) : array;
  }

  /**
   * returns all Types inside a Domains
   *
   * @param session session key
   * @param adapter name
   * @param env environment (domain) value
   *
   * @return array of String whith the name of all class
   */
  public String[] getTypes(CATSession session, String adapter, String env) throws CATPPRCtrlError {
    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(adapter);
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(adapter);

    if (token!=null && lWebService!=null) {
      long begin = System.currentTimeMillis();
      _traceTime.traceText("getTypes Start(0)"); //$NON-NLS-1$
      try {
        IPPRGenericServices2 proxy = (IPPRGenericServices2) CATServiceManager.getInstance().findService(lWebService);
        PackageIdentifier[] pIds = new PackageIdentifier[1];
        // The environment string is used both as the package name and, as default-charset bytes,
        // as its ID.
        pIds[0] = new PackageIdentifier(env, env.getBytes());

        ClassIdentifierArrayHolder iHolder = new ClassIdentifierArrayHolder();
        proxy.getClassesShortDefinition(token,pIds,iHolder);
        ClassIdentifier[] classes = (ClassIdentifier[])iHolder.getValue();
        // A null class array gives an empty array, as in getTypeList.
        String[] types = new String[classes==null ? 0 : classes.length];
        for (int i=0; i<types.length; i++) {
          if (classes[i]!=null) {
            types[i] = new String(classes[i].getName());
          }
          else {
            // Null entries become "none", so the result always has one entry per returned class.
            types[i] = "none"; //$NON-NLS-1$
          }
        }
        long end = System.currentTimeMillis();
        _traceTime.traceText("getTypes End("+(end-begin)+")"); //$NON-NLS-1$ //$NON-NLS-2$
        return types;
      }
      catch(CATServiceException wex) {
        wex.printStackTrace();
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "get_type_error"); //$NON-NLS-1$
      }
    }
    // Unlike getDomain, a missing token or service gives null here.
    return null;
  }

  /**
   * Gets the list of types for an adapter and env
   *
   * @param session session key
   * @param adapter name
   * @param env environment (domain) value
   *
   * @return array of String with all types of the env (domains)
   */
  public PPRNLSStringArrayIF getTypeList(CATSession session, String adapter, String env) throws CATPPRCtrlError {

    PPRNLSStringArray array = null;
    long begin = 0;

    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(adapter);
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(adapter);
    if (token!=null && lWebService!=null) {

      if (_traceTime.isTracing(1)) {
        begin = System.currentTimeMillis();
        _traceTime.traceText("getTypeList Start(0)"); //$NON-NLS-1$
      }

      try {
        IPPRGenericServices2 proxy = (IPPRGenericServices2) CATServiceManager.getInstance().findService(lWebService);
        if (proxy!=null) {

          PackageIdentifier[] pIds = new PackageIdentifier[1];
          pIds[0] = new PackageIdentifier(env, env.getBytes());

          ClassIdentifierArrayHolder iHolder = new ClassIdentifierArrayHolder();
          proxy.getClassesShortDefinition(token, pIds, iHolder);
          ClassIdentifier[] classes = (ClassIdentifier[])iHolder.getValue();
          int nb = 0;
          // A null class array gives an empty list instead of an exception.
          if(classes != null) {
            nb = classes.length;
          }
          String[] tags = new String[nb];
          String[] values = new String[nb];
          for (int i=0; i<nb; i++) {
            if (classes[i]!=null) {
              // The tag prefers the decoded class ID and falls back to the name; the value is
              // always the name.
              tags[i] = classes[i].getID()==null ? classes[i].getName() : new String(classes[i].getID());
              values[i] = classes[i].getName();
            }
            else {
              tags[i] = "none"; //$NON-NLS-1$
              values[i] = "none"; //$NON-NLS-1$
            }
          }
          array = new PPRNLSStringArray(tags, values, false);

          if (_traceTime.isTracing(1)) {
            long end = System.currentTimeMillis();
            _traceTime.traceText("getTypeList End(" + (end - begin) + ")"); //$NON-NLS-1$ //$NON-NLS-2$
          }
        }
      }
      catch(CATServiceException wex) {
        _trace.traceException("PPRWSServiceEngine.getTypeList("+adapter+","+ env+")", wex);  //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
        wex.printStackTrace();
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "get_type_error"); //$NON-NLS-1$
      }
    }
    return (array==null) ? new PPRNLSStringArray(new String[0]) : array;
  }

  /**
   * Gets the Definition of attributes
   *
   * @param session session key
   * @param adapter name
   * @param env     environment (domain) name
   * @param type    type name
   * @param mode    mode clause
   * @param ostat   store attributes definition
   */
  public void getAttributesDefinition(CATSession session, String adapter, String env,
                                      String type, ModeClause mode,
                                      ReplicaHolder ostat) throws CATPPRCtrlError {

    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(adapter);
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(adapter);

    if (token!=null && lWebService!=null) {

      long begin = System.currentTimeMillis();
      _traceTime.traceText("getAttributesDefinition Start(0)"); //$NON-NLS-1$

      try {
        IPPRGenericServices2 proxy = (IPPRGenericServices2) CATServiceManager.getInstance().findService(lWebService);
        ClassIdentifier cIds = new ClassIdentifier(type, type.getBytes(), env.getBytes());
        // No extra class identifiers are sent; an empty array is passed rather than null.
        ClassIdentifier[] cids = new ClassIdentifier[0];
        // A null mode defaults to "QUERY".
        if (mode==null) {
          mode = new ModeClause("QUERY"); //$NON-NLS-1$
        }
        Status status = proxy.getAttributesDefinition(token, cIds, cids, mode, ostat);//TBD Status
           String statusValue = (status == null) ? null : status.getStatus();
           if(statusValue!=null && statusValue.toLowerCase().indexOf("failed")!=-1){ //$NON-NLS-1$
             throw new CATPPRCtrlError(new Exception("getAttributesDefinition error"), COMPONENT_NAME, statusValue); //$NON-NLS-1$
           }
      }
      catch(CATServiceException wex) {
        // When this throws, or when a failed status is thrown above, the End time trace is not
        // written.
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "getAttrError"); //$NON-NLS-1$
      }
      long end = System.currentTimeMillis();
      _traceTime.traceText("getAttributesDefinition End("+(end-begin)+")"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }


  /**
   * Expands an object (returns his first generation of children)
   *
   * @param session session key
   * @param uid unique identifiers
   * @param relation relation type
   * @param criteria selection criteria
   * @param status status
   * @param expandLevel expand level
   * @param result holder receiving the expanded datas
   */
  public void expandObject(CATSession session, PortalUID uid, String relation, PPRCriteria criteria, int status, int expandLevel, ReplicaHolder result) throws CATPPRCtrlError {
    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(uid.getAdapter());
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(uid.getAdapter());

    if (token!=null && lWebService!=null) {
      try {
        IPPRGenericServices2 proxy = (IPPRGenericServices2) CATServiceManager.getInstance().findService(lWebService);
        Identifier propertyContainer = new Identifier();
        propertyContainer.setIdentifier(uid.toString().getBytes());
        // criteria and status are not passed on. The direction is a default DirEnum and the select
        // expression is the fixed text "not defined".
        proxy.expandObject(token,propertyContainer,relation, new DirEnum(), new SelectExpression("not defined"), expandLevel, result); //$NON-NLS-1$
      } catch (CATServiceException ex) {
        throw new CATPPRCtrlError(ex, COMPONENT_NAME, "MsgWebService_error"); //$NON-NLS-1$
      }

    }
  }
  /**
   * Expands an object (returns his first generation of children)
   *
   * @param session session key
   * @param uid unique identifiers
   * @param relation relation type
   * @param criteria selection criteria
   * @param status status
   * @param expandLevel expand level
   *
   * @return WSDatasResultSet result object
   */
  public WSDatasResultSet expandObject(CATSession session, PortalUID uid, String relation, PPRCriteria criteria, int status, int expandLevel) throws CATPPRCtrlError {

    // The start time is taken before the lookups, so the reported duration includes the registry
    // access. The End trace is also written when the token or service is missing.
    long begin = System.currentTimeMillis();
    _traceTime.traceText("expandObject Start(0)"); //$NON-NLS-1$
    _trace.traceText("\n\n******** expand ******\n\n"); //$NON-NLS-1$

    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(uid.getAdapter());
    _trace.traceText("\n ws = "+lWebService); //$NON-NLS-1$

    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(uid.getAdapter());
    _trace.traceText("\n sessionToken = "+token); //$NON-NLS-1$

    WSDatasResultSet result = null;
    _trace.traceText("sessionToken " + token + " ws " + lWebService); //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$

    if (token!=null && lWebService!=null) {
      try {
        IPPRGenericServices2 proxy = (IPPRGenericServices2) CATServiceManager.getInstance().findService(lWebService);
        Identifier propertyContainer = new Identifier();
        propertyContainer.setIdentifier(uid.toString().getBytes());
        DirEnum de = new DirEnum();
        SelectExpression se = new SelectExpression("not defined"); //$NON-NLS-1$
        ReplicaHolder datas = new ReplicaHolder();

        proxy.expandObject(token, propertyContainer,relation, de, se, expandLevel, datas);
     // cast result to good type
        result = WSDatasConvertor.convertFrom(datas, null);

      } catch (CATServiceException wex) {
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "MsgWebService_error"); //$NON-NLS-1$
      }
        
    }
    long end = System.currentTimeMillis();
    _traceTime.traceText("expandObject End("+(end-begin)+")"); //$NON-NLS-1$ //$NON-NLS-2$
    return result;
  }


  
  /**
   * Gets the stream of an object (document)
   *
   * @param session session key
   * @param uid unique identifiers
   * @return byte[] byte stream of the document
   */
  public byte[] getDocumentStream(CATSession session, PortalUID uid) throws CATPPRCtrlError {

      
    _trace.traceText("\n getDocumentStream adapter = "+uid.getAdapter()); //$NON-NLS-1$
    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(uid.getAdapter());
    _trace.traceText("\n getDocumentStream ws = "+lWebService); //$NON-NLS-1$
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(uid.getAdapter());
    _trace.traceText("\n getDocumentStream sessionToken = "+token); //$NON-NLS-1$

    // When no token or service is found, an empty array is returned, not null.
    byte[] result = new byte[0];
    if (token!=null && lWebService!=null) {
      try {
        IPPRGenericServices2 proxy = (IPPRGenericServices2) CATServiceManager.getInstance().findService(lWebService);
        Identifier propertyContainer = new Identifier();
        propertyContainer.setIdentifier(uid.toString().getBytes());
        // The uid's type is sent as the MIME info of the requested stream.
        MimeInfo mimeType = new MimeInfo(uid.getType());
        ReplicaHolder holder = new ReplicaHolder();
        proxy.getDocumentStream1(token, propertyContainer, new MimeInfoHolder(mimeType), holder);
        
        Replica datas = holder.getValue();
        // cast result to byte
   
        if(datas!=null) {
          // The bytes are read from the "Datas" value of the first instance of the "Stream" class
          // in the returned replica. If that class has no instances, the failure is not caught
          // here.
          result = (byte[])PPRReplicaServices.getInstanceValue(datas.getClasses().getItem("Stream").getInstances().getItem(0), "Datas"); //$NON-NLS-1$ //$NON-NLS-2$
        }
      } catch (CATServiceException wex) {
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "MsgWebService_error"); //$NON-NLS-1$
      }

    }
    return result;
  }


  /**
   * Gets the URL of an object (document)
   *
   * @param session session key
   * @param purl unique identifiers
   *
   * @return URL of the document
   */
  public String getDocumentURL(CATSession session, PortalUID purl) throws CATPPRCtrlError {
    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(purl.getAdapter());
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(purl.getAdapter());
    String result = null;
    if (token!=null && lWebService!=null) {
      try {
        IPPRGenericServices2 proxy = (IPPRGenericServices2) CATServiceManager.getInstance().findService(lWebService);
        Identifier propertyContainer = new Identifier();
        propertyContainer.setIdentifier(purl.toString().getBytes());
        StringHolder mUrl = new StringHolder();
        proxy.getDocumentURL(token, propertyContainer, mUrl);
        // The URL is null when the service sets no value, and also when no token or service is
        // found.
        result = mUrl.getValue();
      } catch (CATServiceException wex) {
        throw new CATPPRCtrlError(wex, COMPONENT_NAME, "MsgWebService_error"); //$NON-NLS-1$
      }

    }
    return result;
  }


  /**
   * Executes a process
   *
   * @param session session key
   * @param adapter name
   * @param command process command
   * @param params   HashTable of parameters (<name,Object>)
   */
  public void executeProcess(CATSession session, String adapter, String command, Hashtable params) throws CATPPRCtrlError {
    _trace.traceText("executeProcess ("+session+","+adapter+","+command); //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
    // Only the "LogoutSession" command is handled; any other command falls through both branches
    // and does nothing. With a named adapter, only that adapter is logged out, and the session's
    // CORBA client is left in place.
    if(adapter!=null && "LogoutSession".equals(command)) { //$NON-NLS-1$
      logoutFunction(session, adapter);
    } else if("LogoutSession".equals(command)) { //$NON-NLS-1$
      // When no adapter is given, every adapter registered for the session is logged out in turn.
      // logoutFunction unregisters each one while this enumeration is still being walked, so
      // whether that is allowed depends on how WSRegisterManager builds the enumeration.
      Enumeration e = WSRegisterManager.getRegisterManager(session).getAllAdapters();
      while(e.hasMoreElements()) {
        adapter = (String) e.nextElement();
        logoutFunction(session, adapter);
      }
      // Removes the CORBA client of the session through reflection
      try {
        // The CORBA access class is loaded by name, so this class does not need it at compile
        // time. Any failure here (missing class, missing method, or an exception thrown during the
        // call) is printed and ignored, and the logout is still reported as successful.
        Class corbaClass = Class.forName("com.lanvebex.PPRNBbase.corba.WASCorbaConnectAccess");  //$NON-NLS-1$
        Method m = corbaClass.getDeclaredMethod("removeClientInSession",new Class[] {CATSession.class});  //$NON-NLS-1$
        // removeClientInSession is called as a static method: the receiver is null and the session
        // is the only argument.
        m.invoke(null, new Object[] {session});
      } catch (Throwable thr) {
        thr.printStackTrace();
      }
    }
  }

/**
 * Logs out of the web service of an adapter, runs its logout implementation and unregisters it.
 *
 * @param session
 * @param adapter
 * @throws CATPPRCtrlError
 */
  private synchronized void logoutFunction(CATSession session, String adapter) throws CATPPRCtrlError {
    // This lookup uses the overload that takes the session as well, unlike the data methods above.
    String lWebService = WSRegisterManager.getRegisterManager(session).getWebServiceForAdapter(session, adapter);
    SessionToken token = WSRegisterManager.getRegisterManager(session).getSessionToken(adapter);
    _trace.traceText("logonFunction "+lWebService+" session="+token+" adapter="+adapter); //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
    // The remote logout is skipped when there is no token, when the service name is empty, or when
    // the name is "none" in any letter case. The logout implementation and the unregister step
    // below still run in all those cases.
    if (token!=null && lWebService!=null && lWebService.length()>0 &&
      !lWebService.toLowerCase().equals("none")) { //$NON-NLS-1$
      try {
        Object proxy = CATServiceManager.getInstance().findService(lWebService);
        // The instanceof test also rejects a null proxy, so the null check on the next line can
        // never be false.
        if(proxy instanceof IPPRGenericServices2) {
          IPPRGenericServices2 wsProxy = (IPPRGenericServices2) proxy;
          if(wsProxy!=null)
            wsProxy.sessionLogout(token);
        }
      } catch (CATServiceException wex) {
       wex.printStackTrace();
      }
    }
    // The class named by the adapter's "logout" property must have a public no-argument
    // constructor and must implement PPRAdapterLogoutIF. If loading, creating or calling it fails,
    // the error is only traced and printed.
    String implClass = WSRegisterManager.getRegisterManager(session).getImplPropertyForAdapter(session, adapter, "logout"); //$NON-NLS-1$
    if(implClass!=null) {
      try {
        PPRAdapterLogoutIF logoutObj = (PPRAdapterLogoutIF) Class.forName(implClass).newInstance();
        logoutObj.logout(session, adapter);
      } catch (Exception e) {
        _trace.traceText("logout failed for adapter "+adapter+" :"); //$NON-NLS-2$ //$NON-NLS-1$
        e.printStackTrace();
      }
    }
    // The adapter is always unregistered, even when the remote logout or the logout implementation
    // failed. After this, getSessionToken for the adapter no longer gives back the old token.
    WSRegisterManager.getRegisterManager(session).unregister(adapter);
  }
}
