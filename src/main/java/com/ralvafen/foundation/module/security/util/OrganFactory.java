package com.ralvafen.foundation.module.security.util;

import com.ralvafen.foundation.app.pub.CheckTableFieldDiff;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.security.Role;
import com.ralvafen.foundation.module.security.organ.RoleOrganDao;
import com.ralvafen.foundation.module.security.organ.vo.RoleOrganVO;

import java.util.ArrayList;
import java.util.List;

public class OrganFactory{
  
  private static Log logger                 = Log.getLogger( OrganFactory.class);
  
  private static String ORGAN_OID_NAME      = "branch";
  
  private static String DEPT_OID_NAME       = "department";
  
  private static long ERR_GET_DEPTID        = 10020120003L;
  
  private static long ERR_GET_ORGANID       = 10020120002L;

    private OrganFactory() {
  }
  
  
  /**
   * get the organIdList by the given roles, the list is unique.
   * the returned list is empty
   * if the roleList is null or the roleList is empty, or the roles
   * is not mapping organ id
   * 
   */
  public static List getRoleOrganByRoleId(List roleList){
    List list = new ArrayList();
    
    if(roleList == null){
        return list;
    }
    
    if(roleList.size() == 0){
      return list;
    }
    
    for(int i=0;i<roleList.size();i++){
      Role role = (Role)roleList.get(i);
      try {
        //get the value of the organId list for current role
        List organList = RoleOrganDao.getRoleOrganByRoleId(new Long(role.getRoleId()));

        for(int j=0;j<organList.size();j++){
          RoleOrganVO  roleOrgan = (RoleOrganVO)organList.get(j);

          // The id type follows the column type: a String for varchar columns, a Long otherwise,
          // so duplicate checks compare like types.
          Object lOrganId;
          if(CheckTableFieldDiff.isOrganIdVarcharType()){
            lOrganId= roleOrgan.getOrganId();
          }else{
            lOrganId= new Long(roleOrgan.getOrganId());
          }
          
          //bulid a list with the unique organId
          if(!list.contains(lOrganId)){
            list.add(lOrganId);
          }
        }
      }catch (Exception ex) {
        logger.error(ex.getMessage(),ex);
      }
    }
    
    return list;
  }
  
  /**
   * get the organIdList by the given role id.
   * the returned list is null if the lookup fails
   * 
   */
  public static List getOrganByRoleId(Long roleId){
    try {
      //get the value of the organId list for current role
      return RoleOrganDao.getOrganByRoleId(roleId);
    }catch (Exception ex) {
      logger.error(ex.getMessage(),ex);
      return null;
    }
  }
    public static void createRoleOrgan(RoleOrganVO entity) throws Exception
    {
        RoleOrganDao.insert(entity);
    }

    public static void deleteRoleOrgan(Long roleId) throws Exception
    {
        RoleOrganDao.delete(roleId);
    }

}
