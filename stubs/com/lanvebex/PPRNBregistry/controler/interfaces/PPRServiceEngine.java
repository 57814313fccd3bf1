// Stand-in for the portal registry: the interface the portal calls a service engine through.
package com.lanvebex.PPRNBregistry.controler.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSDatasResultSet;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.pprgenericws.ModeClause;

import java.util.Hashtable;

/**
 * A service engine: the portal's access to an adapter's objects, environments, types and
 * documents.
 */
public interface PPRServiceEngine {
  public WSDatasResultSet getObjectProperties(CATSession session, PortalUID uid, String maskName) throws CATPPRCtrlError;

  public void getObjectProperties(CATSession session, PortalUID uid, String maskName, ReplicaHolder srcRSet) throws CATPPRCtrlError;

  public void getObjectsProperties(CATSession session, PortalUID[] uid, String maskName, ReplicaHolder srcRSet) throws CATPPRCtrlError;

  public String[] getDomain(CATSession session, String adapter) throws CATPPRCtrlError;

  public PPRNLSStringArrayIF getEnvironmentList(CATSession session, String adapter) throws CATPPRCtrlError;

  public String[] getTypes(CATSession session, String adapter, String env) throws CATPPRCtrlError;

  public PPRNLSStringArrayIF getTypeList(CATSession session, String adapter, String env) throws CATPPRCtrlError;

  public void getAttributesDefinition(CATSession session, String adapter, String env, String type, ModeClause mode, ReplicaHolder ostat) throws CATPPRCtrlError;

  public void expandObject(CATSession session, PortalUID uid, String relation, PPRCriteria criteria, int status, int expandLevel, ReplicaHolder result) throws CATPPRCtrlError;

  public WSDatasResultSet expandObject(CATSession session, PortalUID uid, String relation, PPRCriteria criteria, int status, int expandLevel) throws CATPPRCtrlError;

  public byte[] getDocumentStream(CATSession session, PortalUID uid) throws CATPPRCtrlError;

  public String getDocumentURL(CATSession session, PortalUID purl) throws CATPPRCtrlError;

  public void executeProcess(CATSession session, String adapter, String command, Hashtable params) throws CATPPRCtrlError;
}
