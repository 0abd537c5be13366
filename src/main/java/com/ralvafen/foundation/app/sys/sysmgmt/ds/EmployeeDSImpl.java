/*
 * Converts employee data between the EmployeeVO form and the Employee entity, which is stored
 * through DaoFactory's employee DAO. On create and update the VO's properties are copied onto a
 * new entity, and the user name and timestamps are then overwritten before the DAO call. A lookup
 * copies in the other direction and returns null when no row is found. getNewEmpCode builds a
 * zero-padded code from a sequence and adds a two-digit check from getCheckTwo. Each of the five
 * interface methods prints the stack trace of any exception and throws whatever
 * ExceptionFactory.parse builds from it.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Employee;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

public class EmployeeDSImpl implements EmployeeDS {

    static Log logger = Log.getLogger(EmployeeDSImpl.class);
    /**
     * The DAO factory singleton is fetched once, when the class loads, and all instances share it.
     */
    private static DaoFactory daoFactory = DaoFactory.getInstance();
    /*
     * (non-Javadoc) @see com.ralvafen.foundation.app.sys.sysmgmt.ds.EmployeeDS#createEmployee(com.ralvafen.foundation.app.sys.sysmgmt.ds.EmployeeVO)
     */
    @Override
    public Long createEmployee(EmployeeVO pEmployee) throws GenericException
    {
        Employee entity = new Employee();
        try {
            // The copy takes the target first and the source second, the same order
            // getEmployeeByEmpID uses for the reverse copy.
            BeanUtils.copyProperties(entity, pEmployee);
            // This runs after the bulk copy so the converted name replaces the raw one on the
            // entity; the VO keeps the value it was given.
            entity.setUserName(StringUtils.convertCharacterStyle(pEmployee.getUserName(), Env.USER_NAME_MATCH_CASE));
            // Both timestamps are set from the current user's local time and replace any values
            // the VO carried, so callers cannot choose them on create.
            entity.setInsertTime(DateContext.getCurrentUserLocalTime());
            entity.setUpdateTime(DateContext.getCurrentUserLocalTime());
            return daoFactory.getTEmployeeDao().insert(entity);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ExceptionFactory.parse(ex);
        }
    }

    /*
     * (non-Javadoc) @see com.ralvafen.foundation.app.sys.sysmgmt.ds.EmployeeDS#updateEmployee(com.ralvafen.foundation.app.sys.sysmgmt.ds.EmployeeVO)
     */
    @Override
    public void updateEmployee(EmployeeVO pEmployee) throws GenericException {
        Employee entity = new Employee();
        try {
            BeanUtils.copyProperties(entity, pEmployee);
            entity.setUserName(StringUtils.convertCharacterStyle(pEmployee.getUserName(), Env.USER_NAME_MATCH_CASE));
            // Only the update time is refreshed; insertTime goes to the DAO as the VO holds it, so
            // a VO that has none sends null.
            entity.setUpdateTime(DateContext.getCurrentUserLocalTime());
            daoFactory.getTEmployeeDao().update(entity);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ExceptionFactory.parse(ex);
        }
    }

    /*
     * (non-Javadoc) @see com.ralvafen.foundation.app.sys.sysmgmt.ds.EmployeeDS#removeEmployee(java.lang.Long)
     */
    @Override
    public void removeEmployee(Long pEmployeeId) throws GenericException {
        try {
            daoFactory.getTEmployeeDao().delete(pEmployeeId);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ExceptionFactory.parse(ex);
        }
    }

    /*
     * (non-Javadoc) @see com.ralvafen.foundation.app.sys.sysmgmt.ds.EmployeeDS#getEmployeeByEmpID(java.lang.Long)
     */
    @Override
    public EmployeeVO getEmployeeByEmpID(Long pEmployeeId) throws GenericException {
        EmployeeVO vo = new EmployeeVO();
        try {
            Employee entity = daoFactory.getTEmployeeDao().findByID(pEmployeeId);
            // A missing row is not treated as an error: it is logged at info level and null is
            // returned instead of a VO.
            if (entity == null) {
                logger.info("Can't find employee[id:" + pEmployeeId + "]");
                return null;
            }
            BeanUtils.copyProperties(vo, entity);
            return vo;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ExceptionFactory.parse(ex);
        }
    }
    
    @Override
    public String getNewEmpCode() throws GenericException {
        try {
            Long sequence = daoFactory.getTPersonTypeDao().nextVal("1");// 新规生员工编号
            String sPre = "";
            String sEmpNo = sequence.toString();
            // Left-pads with zeros to eight digits; a sequence of eight or more digits gets no
            // padding. Example: 123 gets five zeros, giving "00000123".
            for(int i=0; i< (8-sEmpNo .length());i++){
                sPre += "0";
            }
            // The check is computed over the padded number followed by "1", but it is placed
            // before that "1". For 123 the check input is "000001231" and the result is "00000123"
            // + "91" + "1".
            String sCheck = getCheckTwo(sPre+sEmpNo+"1");
            return sPre+sEmpNo+sCheck+"1";
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ExceptionFactory.parse(ex);
        }
    }
    
    /**
     * Appending "00" multiplies the number by 100, and 98 minus the remainder makes sCode followed
     * by the result equal 1 modulo 97. Example: "000001231" becomes 123100, 123100 % 97 = 7, and
     * the check is 91. Non-digit input, or a value too large for a long, throws
     * NumberFormatException.
     */
    public String getCheckTwo(String sCode){
        sCode = sCode + "00";
        long lCode = Long.parseLong(sCode);
        long lMod = 0;
        long lCheck = 0;  
        String sCheck = "";
        lMod = lCode % 97;
        // The remainder lies between 0 and 96, so the check lies between 2 and 98; only the values
        // 2 to 9 need the zero pad below.
        lCheck = 98 - lMod;
        sCheck = "" + lCheck;
        if(sCheck.length() == 1)
            sCheck = "0" + sCheck;
        return sCheck;
    }

}
