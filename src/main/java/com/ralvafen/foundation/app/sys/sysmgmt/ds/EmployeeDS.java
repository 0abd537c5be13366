package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.module.GenericException;

/**
 * Service contract for employee records; every operation reports failure as GenericException.
 */
public interface EmployeeDS {
  
    /**
     * @param pEmployee
     * @throws GenericException
     */
    public Long createEmployee(EmployeeVO pEmployee) throws GenericException;

    /**
     * @param pEmployee
     * @throws GenericException
     */
    public void updateEmployee(EmployeeVO pEmployee) throws GenericException;

    /**
     * @param pEmployeeId
     * @throws GenericException
     */
    public void removeEmployee(Long pEmployeeId) throws GenericException;

    /**
     * @param pEmployeeId
     * @return EmployeeVO
     * @throws GenericException
     */
    public EmployeeVO getEmployeeByEmpID(Long pEmployeeId)
            throws GenericException;
    
    /**
     * Returns a freshly generated employee code; each call consumes a sequence value.
     */
    public String getNewEmpCode() throws GenericException;

}
