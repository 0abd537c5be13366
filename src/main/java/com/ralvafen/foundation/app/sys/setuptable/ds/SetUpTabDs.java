/*
 * Declares the data source for setup table definitions and for the rows that grant roles access
 * rights on setup table nodes. SetUpTabDsImp implements it, and every operation can fail with
 * GenericException.
 */
package com.ralvafen.foundation.app.sys.setuptable.ds;

import com.ralvafen.foundation.module.GenericException;

import java.util.List;

/**
 * <p>Title: set up table ds.</p>
 * <p>Description: set up table list Data source interface</p>
 */

public interface SetUpTabDs {
  
  public List getAllSetUpTabsDef() throws GenericException;
  
  public List getRolesByNodeID(String nodeID) throws GenericException;
  
  public void removeRoleSetUpTablesByRoleID(String id) throws GenericException;
  
  public List getSetUpTableByRoleID(Long roleID) throws GenericException;
  
  public void updateRoleAccessRights(Long roleID, List setUpTabIDs) throws GenericException;
  
  public void updateAccessRightRoles(String setUpTabID, List roleIDs) throws GenericException;
  
  public List getRoleSetUpTabByRoleID$NodeID(Long rID, String setUpTabID) throws GenericException;
  
  public List createVirtualSetUpTabRight(String setUpTabID) throws GenericException;
  
  /**
   * Returns whether the role holds the given one-letter right type on the node; SetUpTabDsImp
   * answers from a per-role, per-node cache.
   */
  public boolean checkRoleSetUpTabRight(Long roleID, String setUpTabID, String rightTypeCst) throws GenericException;
  
  public List getRightNodeByRoleID(Long rID) throws GenericException;
  
}
