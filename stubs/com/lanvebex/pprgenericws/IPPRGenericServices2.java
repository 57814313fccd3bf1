// Stand-in for the generic web service: the interface of the service behind each adapter.
package com.lanvebex.pprgenericws;

import com.lanvebex.catjwsinfra.CATServiceException;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.catjwsinfra.catjwsitype.StringHolder;

/**
 * The generic web service: its packages, classes, objects, links and documents.
 */
public interface IPPRGenericServices2 {
  public Status getObject(SessionToken token, Identifier object, SelectClause select, ReplicaHolder result) throws CATServiceException;

  public Status getObjects(SessionToken token, Identifier[] objects, SelectClause select, ReplicaHolder result) throws CATServiceException;

  public void getPackagesDefinition(SessionToken token, PackageDefinitionArrayHolder result) throws CATServiceException;

  public void getClassesShortDefinition(SessionToken token, PackageIdentifier[] packages, ClassIdentifierArrayHolder result) throws CATServiceException;

  public Status getAttributesDefinition(SessionToken token, ClassIdentifier classId, ClassIdentifier[] others, ModeClause mode, ReplicaHolder result) throws CATServiceException;

  public void expandObject(SessionToken token, Identifier object, String relation, DirEnum direction, SelectExpression select, int level, ReplicaHolder result) throws CATServiceException;

  public void getDocumentStream1(SessionToken token, Identifier object, MimeInfoHolder mime, ReplicaHolder result) throws CATServiceException;

  public void getDocumentURL(SessionToken token, Identifier object, StringHolder url) throws CATServiceException;

  public void sessionLogout(SessionToken token) throws CATServiceException;
}
