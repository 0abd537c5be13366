/*
 * Stores, changes, removes and looks up rows of the T_EMPLOYEE table, copying fields of an
 * Employee object to and from columns through JDBC prepared statements. Each public method opens
 * its own DBean, takes its connection, prepares one statement, binds parameters in order with a
 * running index, runs it and releases everything through DBean.closeAll in a finally block, so no
 * connection or state is shared between calls. insert and update bind the same fields. The two
 * finders share processResultSet and return its first row or null. Errors are printed and then
 * rethrown via ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TEmployeeDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Employee;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state, so one object can serve any number of calls; every call builds and
 * closes its own DBean.
 */
public class TEmployeeDaoImpl
  implements TEmployeeDao {

  /**
   * Shared by all instances and used only for the debug messages the two finders write when no row
   * matches.
   */
  static Log logger = Log.getLogger(TEmployeeDaoImpl.class);

  /**
   * Writes one new row built from every bound field and returns the key it was stored under. The
   * Employee passed in is changed: if it had no id it receives the new one, and this happens
   * before the statement runs, so it keeps that id even when the insert then fails.
   */
  public Long insert(Employee pEmployee) throws GenericException {
    // A fresh DBean per call; the connection it yields is released by DBean.closeAll in the
    // finally block below.
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;

    try {
      dbean.connect();
      conn = dbean.getConnection();

      // A caller-supplied id is kept as given. Only a null id draws the next value from the named
      // sequence, so EMP_ID is never bound as null further down.
      if (pEmployee.getEmpId() == null) {
        pEmployee.setEmpId(OracleSequencePKGenerator.getInstance()
            .getNextPKValue("S_EMPLOYEE__EMP_ID"));
      }

      // The column list gives the bind order: the pos-based calls below must follow it one for
      // one, 51 columns from ABBR_NAME to OFFICE_TEL_EXT. Adding, removing or reordering a column
      // here means changing the matching bind in the same place.
      pstmt = conn.prepareStatement("INSERT INTO T_EMPLOYEE "
          + "(ABBR_NAME,BEGIN_JOB_DATE,BIRTHDAY,BP,BRANCH_ID,CASE_TYPE,CAUTIONER1_CERTI_CODE,CAUTIONER1_CERTI_TYPE,CAUTIONER1_NAME,"
          + "CAUTIONER1_UNIT,CAUTIONER2_CERTI_CODE,CAUTIONER2_CERTI_TYPE,CAUTIONER2_NAME,CAUTIONER2_UNIT,CERTI_CODE,"
          + "CERTI_TYPE,CLAIM_LEVEL,DEPT_ID,EDUCATION_ID,EMAIL,"
          + "EMP_CODE,EMP_GRADE_ID,EMP_ID,EMP_POSITION_ID,FAMILY_ADDRESS,FAMILY_TEL,"
          + "FOREIGN_LANG_ID,FOREIGN_LEVEL_ID,GENDER,HEAD_ID,INSERT_TIME,JOIN_TIME,"
          + "LEAVE_DATE,LEVEL_ID,NATION_CODE,NATIVE_PLACE,OLD_JOB_UNIT,ORGAN_ID,REAL_NAME,"
          + "RECOMMEND_CONTENT,RECOMMEND_MAN,SPECIAL_FAVOR,SPECIAL_SKILL,TECHNICAL_POST,"
          + "TURN_DATE,UNDERWRITE_RIGHT,UPDATE_TIME,USER_NAME,USER_STATUS,UW_TYPE,OFFICE_TEL_EXT"
          + ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

      // Every bind uses pos++ and so moves to the next placeholder. ABBR_NAME takes index 1 and
      // leaves pos at 2, and EMP_ID, the 23rd column, takes index 23. A skipped or extra bind
      // shifts every later value into the wrong column.
      int pos = 1;
      
      pstmt.setString(pos++, pEmployee.getAbbrName());
      
      // Each date field goes through this pattern. A java.util.Date becomes a java.sql.Timestamp
      // with the same millisecond count, so a Date 1,000 ms after the epoch is stored as a
      // Timestamp of 1,000 ms. A null date is bound as SQL NULL of type TIMESTAMP, and either
      // branch still advances pos by exactly one.
      if (pEmployee.getBeginJobDate() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getBeginJobDate().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      
      if (pEmployee.getBirthday() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getBirthday().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      
      pstmt.setString(pos++, pEmployee.getBp());
      pstmt.setString(pos++, pEmployee.getBranchId());
      pstmt.setString(pos++, pEmployee.getCaseType());
      pstmt.setString(pos++, pEmployee.getCautioner1CertiCode());
      
      // Integer wrapper fields use this pattern. A value is unboxed with setInt, and null becomes
      // a typed INTEGER NULL, which keeps the placeholder count in step whichever branch runs.
      if (pEmployee.getCautioner1CertiType() != null) {
        pstmt.setInt(pos++, pEmployee.getCautioner1CertiType().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }
      pstmt.setString(pos++, pEmployee.getCautioner1Name());
      pstmt.setString(pos++, pEmployee.getCautioner1Unit());
      pstmt.setString(pos++, pEmployee.getCautioner2CertiCode());
      
      if (pEmployee.getCautioner2CertiType() != null) {
        pstmt.setInt(pos++, pEmployee.getCautioner2CertiType().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }
      pstmt.setString(pos++, pEmployee.getCautioner2Name());
      pstmt.setString(pos++, pEmployee.getCautioner2Unit());
      pstmt.setString(pos++, pEmployee.getCertiCode());
      
      if (pEmployee.getCertiType() != null) {
        pstmt.setInt(pos++, pEmployee.getCertiType().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }

      if (pEmployee.getClaimLevel() != null) {
        pstmt.setInt(pos++, pEmployee.getClaimLevel().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }
      
      pstmt.setString(pos++, pEmployee.getDeptId());
      pstmt.setString(pos++, pEmployee.getEducationId());
      pstmt.setString(pos++, pEmployee.getEmail());
      pstmt.setString(pos++, pEmployee.getEmpCode());
      
      if (pEmployee.getEmpGradeId() != null) {
        pstmt.setInt(pos++, pEmployee.getEmpGradeId().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }

      // Cannot be null here, because the id step above filled it in.
      pstmt.setLong(pos++, pEmployee.getEmpId().longValue());
      
      if (pEmployee.getEmpPositionId() != null) {
        pstmt.setInt(pos++, pEmployee.getEmpPositionId().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }

      pstmt.setString(pos++, pEmployee.getFamilyAddress());
      pstmt.setString(pos++, pEmployee.getFamilyTel());
      pstmt.setString(pos++, pEmployee.getForeignLangId());
      pstmt.setString(pos++, pEmployee.getForeignLevelId());
      pstmt.setString(pos++, pEmployee.getGender());
      pstmt.setString(pos++, pEmployee.getHeadId());
      
      if (pEmployee.getInsertTime() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getInsertTime().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      
      if (pEmployee.getJoinTime() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getJoinTime().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      
      if (pEmployee.getLeaveDate() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getLeaveDate().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }

      if (pEmployee.getLevelId() != null) {
        pstmt.setInt(pos++, pEmployee.getLevelId().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }

      pstmt.setString(pos++, pEmployee.getNationCode());
      pstmt.setString(pos++, pEmployee.getNativePlace());
      pstmt.setString(pos++, pEmployee.getOldJobUnit());
      pstmt.setString(pos++, pEmployee.getOrganId());
      pstmt.setString(pos++, pEmployee.getRealName());
      pstmt.setString(pos++, pEmployee.getRecommendContent());
      pstmt.setString(pos++, pEmployee.getRecommendMan());
      pstmt.setString(pos++, pEmployee.getSpecialFavor());
      pstmt.setString(pos++, pEmployee.getSpecialSkill());
      pstmt.setString(pos++, pEmployee.getTechnicalPost());
      
      if (pEmployee.getTurnDate() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getTurnDate().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }

      pstmt.setString(pos++, pEmployee.getUnderwriteRight());
      
      if (pEmployee.getUpdateTime() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getUpdateTime().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }

      pstmt.setString(pos++, pEmployee.getUserName());
      pstmt.setString(pos++, pEmployee.getUserStatus());
      pstmt.setString(pos++, pEmployee.getUwType());
      pstmt.setString(pos++, pEmployee.getOfficeTelExt());

      // The statement's update count is not checked. Any driver error surfaces as an SQLException
      // and goes to the handlers below.
      pstmt.executeUpdate();
      // Gives back the id that was actually written, whether the caller supplied it or it came
      // from the sequence.
      return pEmployee.getEmpId();

    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    }
    catch (SQLException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } finally {
      // No ResultSet exists for an insert, so null is passed in its slot. The statement and the
      // DBean are released on success and on failure alike.
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * Overwrites all columns of the row whose EMP_ID equals the employee's id with the object's
   * current values. Null fields therefore clear the stored values instead of leaving them as they
   * were.
   */
  public void update(Employee pEmployee) throws GenericException {
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    
    try {
      dbean.connect();
      conn = dbean.getConnection();
      // EMP_ID is left out of the SET list and bound last for the WHERE clause. Every field after
      // EMP_CODE therefore sits one place earlier than in insert: EMP_GRADE_ID is 22 and
      // EMP_POSITION_ID is 23 here, against 22 and 24 there.
      pstmt = conn.prepareStatement("UPDATE T_EMPLOYEE " 
    	+"SET ABBR_NAME = ? ,BEGIN_JOB_DATE = ? ,BIRTHDAY = ? ,BP = ? ,"
        +"BRANCH_ID = ? ,CASE_TYPE = ? ,CAUTIONER1_CERTI_CODE = ? ,"
        +"CAUTIONER1_CERTI_TYPE = ? ,CAUTIONER1_NAME = ? ,CAUTIONER1_UNIT = ? ,"
        +"CAUTIONER2_CERTI_CODE = ? ,CAUTIONER2_CERTI_TYPE = ? ,CAUTIONER2_NAME = ? ,"
        +"CAUTIONER2_UNIT = ? ,CERTI_CODE = ? ,CERTI_TYPE = ? ,CLAIM_LEVEL = ? ,"
        +"DEPT_ID = ? ,EDUCATION_ID = ? ,EMAIL = ? ,EMP_CODE = ? ,"
        +"EMP_GRADE_ID = ? ,EMP_POSITION_ID = ? ,FAMILY_ADDRESS = ? ,FAMILY_TEL = ? ,"
        +"FOREIGN_LANG_ID = ? ,FOREIGN_LEVEL_ID = ? ,GENDER = ? ,HEAD_ID = ? ,"
        +"INSERT_TIME = ? ,JOIN_TIME = ? ,LEAVE_DATE = ? ,LEVEL_ID = ? ,NATION_CODE = ? ,"
        +"NATIVE_PLACE = ? ,OLD_JOB_UNIT = ? ,ORGAN_ID = ? ,REAL_NAME = ? ,"
        +"RECOMMEND_CONTENT = ? ,RECOMMEND_MAN = ? ,SPECIAL_FAVOR = ? ,"
        +"SPECIAL_SKILL = ? ,TECHNICAL_POST = ? ,TURN_DATE = ? ,UNDERWRITE_RIGHT = ? ,"
        +"UPDATE_TIME = ? ,USER_NAME = ? ,USER_STATUS = ? ,UW_TYPE = ?,OFFICE_TEL_EXT = ? "
        +"WHERE EMP_ID = ? "); 
      
      // Counting the binds below: 50 SET values take indexes 1 to 50, which leaves pos at 51 for
      // the WHERE parameter.
      int pos = 1;
      
      pstmt.setString(pos++, pEmployee.getAbbrName());
      if (pEmployee.getBeginJobDate() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getBeginJobDate().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      if (pEmployee.getBirthday() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getBirthday().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      pstmt.setString(pos++, pEmployee.getBp());
      pstmt.setString(pos++, pEmployee.getBranchId());
      pstmt.setString(pos++, pEmployee.getCaseType());
      pstmt.setString(pos++, pEmployee.getCautioner1CertiCode());
      if (pEmployee.getCautioner1CertiType() != null) {
        pstmt.setInt(pos++, pEmployee.getCautioner1CertiType().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }
      pstmt.setString(pos++, pEmployee.getCautioner1Name());
      pstmt.setString(pos++, pEmployee.getCautioner1Unit());
      pstmt.setString(pos++, pEmployee.getCautioner2CertiCode());
      if (pEmployee.getCautioner2CertiType() != null) {
        pstmt.setInt(pos++, pEmployee.getCautioner2CertiType().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }
      pstmt.setString(pos++, pEmployee.getCautioner2Name());
      pstmt.setString(pos++, pEmployee.getCautioner2Unit());
      pstmt.setString(pos++, pEmployee.getCertiCode());
      if (pEmployee.getCertiType() != null) {
        pstmt.setInt(pos++, pEmployee.getCertiType().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }
      if (pEmployee.getClaimLevel() != null) {
        pstmt.setInt(pos++, pEmployee.getClaimLevel().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }
      pstmt.setString(pos++, pEmployee.getDeptId());
      pstmt.setString(pos++, pEmployee.getEducationId());
      pstmt.setString(pos++, pEmployee.getEmail());
      pstmt.setString(pos++, pEmployee.getEmpCode());
      if (pEmployee.getEmpGradeId() != null) {
        pstmt.setInt(pos++, pEmployee.getEmpGradeId().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }
      if (pEmployee.getEmpPositionId() != null) {
        pstmt.setInt(pos++, pEmployee.getEmpPositionId().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }
      pstmt.setString(pos++, pEmployee.getFamilyAddress());
      pstmt.setString(pos++, pEmployee.getFamilyTel());
      pstmt.setString(pos++, pEmployee.getForeignLangId());
      pstmt.setString(pos++, pEmployee.getForeignLevelId());
      pstmt.setString(pos++, pEmployee.getGender());
      pstmt.setString(pos++, pEmployee.getHeadId());
      // INSERT_TIME is rewritten too, so an object whose insert time was never loaded would set
      // that column to NULL.
      if (pEmployee.getInsertTime() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getInsertTime().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      if (pEmployee.getJoinTime() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getJoinTime().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      if (pEmployee.getLeaveDate() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getLeaveDate().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      if (pEmployee.getLevelId() != null) {
        pstmt.setInt(pos++, pEmployee.getLevelId().intValue());
      }
      else {
        pstmt.setNull(pos++, Types.INTEGER);
      }
      
      pstmt.setString(pos++, pEmployee.getNationCode());
      pstmt.setString(pos++, pEmployee.getNativePlace());
      pstmt.setString(pos++, pEmployee.getOldJobUnit());
      pstmt.setString(pos++, pEmployee.getOrganId());
      pstmt.setString(pos++, pEmployee.getRealName());
      pstmt.setString(pos++, pEmployee.getRecommendContent());
      pstmt.setString(pos++, pEmployee.getRecommendMan());
      pstmt.setString(pos++, pEmployee.getSpecialFavor());
      pstmt.setString(pos++, pEmployee.getSpecialSkill());
      pstmt.setString(pos++, pEmployee.getTechnicalPost());
      
      if (pEmployee.getTurnDate() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getTurnDate().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      
      pstmt.setString(pos++, pEmployee.getUnderwriteRight());
      if (pEmployee.getUpdateTime() != null) {
        pstmt.setTimestamp(pos++, 
        	new java.sql.Timestamp(pEmployee.getUpdateTime().getTime()));
      }
      else {
        pstmt.setNull(pos++, Types.TIMESTAMP);
      }
      pstmt.setString(pos++, pEmployee.getUserName());
      pstmt.setString(pos++, pEmployee.getUserStatus());
      pstmt.setString(pos++, pEmployee.getUwType());
      pstmt.setString(pos++, pEmployee.getOfficeTelExt());
      // A null id throws a NullPointerException here, which the generic catch turns into a parsed
      // exception.
      pstmt.setLong(pos++, pEmployee.getEmpId().longValue());
      // The row count is ignored, so an id that matches no row finishes quietly with nothing
      // changed.
      pstmt.executeUpdate();
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    }
    catch (SQLException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    }
    finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * Removes the row with the given EMP_ID. An id with no matching row is not an error: the update
   * count is discarded.
   */
  public void delete(Long id) throws GenericException {
    DBean dbean = new DBean(false, false);
    PreparedStatement pstmt = null;
    Connection conn = null;
    
    try {
      dbean.connect();
      conn = dbean.getConnection();
      pstmt = conn.prepareStatement("DELETE FROM T_EMPLOYEE WHERE EMP_ID = ? ");
      // A null id fails on longValue and is reported through the generic catch below.
      pstmt.setLong(1, id.longValue());
      pstmt.executeUpdate();
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    }
    catch (SQLException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    }
    finally {
      DBean.closeAll(null, pstmt, dbean);
    }
  }

  /**
   * Loads one employee by EMP_ID and returns null when no row matches. Unlike insert, update and
   * delete, only ClassNotFoundException and SQLException are caught here. Any other exception,
   * such as the NullPointerException a null id causes at longValue, reaches the caller unchanged,
   * though the finally block still runs.
   */
  public Employee findByID(Long id) throws GenericException {
      DBean dbean = new DBean(false, false);
      Connection conn = null;
      java.sql.PreparedStatement pstmt = null;
      java.sql.ResultSet rs = null;
      try {
        dbean.connect();
        conn = dbean.getConnection();
        pstmt = conn.prepareStatement(
            "SELECT o.* FROM T_EMPLOYEE o WHERE o.EMP_ID = ? ");
        pstmt.setLong(1, id.longValue());
        rs = pstmt.executeQuery();
        // Every row has been read and mapped before the ResultSet is closed in the finally block.
        List employees = processResultSet(rs);

        // The null test covers processResultSet's null return, which only happens for a null
        // ResultSet. An empty list means no row matched.
        if (employees == null || employees.isEmpty()) {
          if(logger.isDebugEnabled())
        	  logger.debug("Can't find employee[id:" + id + "]");
          return null;
        }
        else {
          // EMP_ID is the lookup key, so at most one row is expected and the first is taken.
          return (Employee) employees.get(0);
        }
      }

    catch (ClassNotFoundException ex) {
       ex.printStackTrace();
       throw ExceptionFactory.parse(ex);
    }
    catch (SQLException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    } finally {
      // Unlike the write methods, this passes the ResultSet too, so it is released along with the
      // statement and the DBean.
      DBean.closeAll(rs, pstmt, dbean);
    }
  }

  /**
   * process result set
   * @param rs
   * @return List
   * @throws SQLException
   */
  private List processResultSet(java.sql.ResultSet rs) throws SQLException {
    // Returns null rather than an empty list when given no ResultSet; both finders test for either
    // case.
    if (rs == null) {
      return null;
    }
    // One Employee per row, in the order the cursor returns them. Reading stops when next()
    // returns false, so the cursor is left at its end.
    List entities = new ArrayList();
    while (rs.next()) {
      Employee entity = new Employee();
      // getLong and getInt return 0 for a NULL column, so wasNull decides. For a NULL EMP_ID the
      // read gives 0, wasNull is true, and setEmpId is never called, so a database NULL is never
      // stored as the number 0. All the numeric fields follow this pattern.
      long empId_l = rs.getLong("EMP_ID");
      if (!rs.wasNull()) {
        entity.setEmpId(new Long(empId_l));
      }

      entity.setRealName(rs.getString("REAL_NAME"));
      entity.setUserName(rs.getString("USER_NAME"));
      entity.setGender(rs.getString("GENDER"));
      // Dates make the opposite conversion to the one insert and update make. A Timestamp becomes
      // a java.util.Date with the same millisecond value, and NULL is set explicitly as null.
      java.sql.Timestamp birthday = rs.getTimestamp("BIRTHDAY");
      if (birthday != null) {
        entity.setBirthday(new java.util.Date(birthday.getTime()));
      }
      else {
        entity.setBirthday(null);
      }

      int certiType_i = rs.getInt("CERTI_TYPE");
      if (!rs.wasNull()) {
        entity.setCertiType(new Integer(certiType_i));
      }

      entity.setCertiCode(rs.getString("CERTI_CODE"));
      entity.setEmpCode(rs.getString("EMP_CODE"));
      entity.setDeptId(rs.getString("DEPT_ID"));
      entity.setOrganId(rs.getString("ORGAN_ID"));
      entity.setHeadId(rs.getString("HEAD_ID"));
      entity.setBranchId(rs.getString("BRANCH_ID"));
      entity.setUserStatus(rs.getString("USER_STATUS"));
      java.sql.Timestamp joinTime = rs.getTimestamp("JOIN_TIME");
      if (joinTime != null) {
        entity.setJoinTime(new java.util.Date(joinTime.getTime()));
      }
      else {
        entity.setJoinTime(null);
      }

      // As with EMP_ID, a NULL LEVEL_ID reads as 0 and leaves the setter uncalled, so the field
      // keeps whatever the new Employee starts with.
      int levelId_i = rs.getInt("LEVEL_ID");
      if (!rs.wasNull()) {
        entity.setLevelId(new Integer(levelId_i));
      }

      int claimLevel_i = rs.getInt("CLAIM_LEVEL");
      if (!rs.wasNull()) {
        entity.setClaimLevel(new Integer(claimLevel_i));
      }

      entity.setEducationId(rs.getString("EDUCATION_ID"));
      entity.setForeignLangId(rs.getString("FOREIGN_LANG_ID"));
      entity.setForeignLevelId(rs.getString("FOREIGN_LEVEL_ID"));
      entity.setTechnicalPost(rs.getString("TECHNICAL_POST"));
      entity.setNativePlace(rs.getString("NATIVE_PLACE"));
      entity.setNationCode(rs.getString("NATION_CODE"));
      entity.setSpecialFavor(rs.getString("SPECIAL_FAVOR"));
      entity.setSpecialSkill(rs.getString("SPECIAL_SKILL"));
      entity.setBp(rs.getString("BP"));
      entity.setFamilyAddress(rs.getString("FAMILY_ADDRESS"));
      entity.setFamilyTel(rs.getString("FAMILY_TEL"));
      entity.setEmail(rs.getString("EMAIL"));
      java.sql.Timestamp beginJobDate = rs.getTimestamp("BEGIN_JOB_DATE");
      if (beginJobDate != null) {
        entity.setBeginJobDate(new java.util.Date(beginJobDate.getTime()));
      }
      else {
        entity.setBeginJobDate(null);
      }

      entity.setOldJobUnit(rs.getString("OLD_JOB_UNIT"));
      java.sql.Timestamp turnDate = rs.getTimestamp("TURN_DATE");
      if (turnDate != null) {
        entity.setTurnDate(new java.util.Date(turnDate.getTime()));
      }
      else {
        entity.setTurnDate(null);
      }

      java.sql.Timestamp leaveDate = rs.getTimestamp("LEAVE_DATE");
      if (leaveDate != null) {
        entity.setLeaveDate(new java.util.Date(leaveDate.getTime()));
      }
      else {
        entity.setLeaveDate(null);
      }

      int empPositionId_i = rs.getInt("EMP_POSITION_ID");
      if (!rs.wasNull()) {
        entity.setEmpPositionId(new Integer(empPositionId_i));
      }

      int empGradeId_i = rs.getInt("EMP_GRADE_ID");
      if (!rs.wasNull()) {
        entity.setEmpGradeId(new Integer(empGradeId_i));
      }

      entity.setCautioner1Name(rs.getString("CAUTIONER1_NAME"));
      int cautioner1CertiType_i = rs.getInt("CAUTIONER1_CERTI_TYPE");
      if (!rs.wasNull()) {
        entity.setCautioner1CertiType(new Integer(cautioner1CertiType_i));
      }

      entity.setCautioner1CertiCode(rs.getString("CAUTIONER1_CERTI_CODE"));
      entity.setCautioner1Unit(rs.getString("CAUTIONER1_UNIT"));
      entity.setCautioner2Name(rs.getString("CAUTIONER2_NAME"));
      int cautioner2CertiType_i = rs.getInt("CAUTIONER2_CERTI_TYPE");
      if (!rs.wasNull()) {
        entity.setCautioner2CertiType(new Integer(cautioner2CertiType_i));
      }

      entity.setCautioner2CertiCode(rs.getString("CAUTIONER2_CERTI_CODE"));
      entity.setCautioner2Unit(rs.getString("CAUTIONER2_UNIT"));
      entity.setRecommendMan(rs.getString("RECOMMEND_MAN"));
      entity.setRecommendContent(rs.getString("RECOMMEND_CONTENT"));
      entity.setUwType(rs.getString("UW_TYPE"));

      entity.setUnderwriteRight(rs.getString("UNDERWRITE_RIGHT"));
      entity.setCaseType(rs.getString("CASE_TYPE"));
      // Columns are read by name, not position, so the order of columns that SELECT o.* yields
      // does not matter; a name missing from the table makes the driver throw SQLException.
      java.sql.Timestamp insertTime = rs.getTimestamp("INSERT_TIME");
      if (insertTime != null) {
        entity.setInsertTime(new java.util.Date(insertTime.getTime()));
      }
      else {
        entity.setInsertTime(null);
      }

      java.sql.Timestamp updateTime = rs.getTimestamp("UPDATE_TIME");
      if (updateTime != null) {
        entity.setUpdateTime(new java.util.Date(updateTime.getTime()));
      }
      else {
        entity.setUpdateTime(null);
      }

      entity.setAbbrName(rs.getString("ABBR_NAME"));
      // These two columns are read here, but neither insert nor update writes them.
      entity.setCsApprType(rs.getString("CS_APPR_TYPE"));
      entity.setCsApprLevel(rs.getString("CS_APPR_LEVEL"));
      entity.setOfficeTelExt(rs.getString("OFFICE_TEL_EXT"));

      // Every row is added, so a query matching several rows produces several entities.
      entities.add(entity);
    }
    // May be empty but is never null once a ResultSet was supplied.
    return entities;
  }

  /**
   * find employee by username
   * @param name
   * @throws GenericException
   * @return Employee
   */
  public Employee findByName(String name) throws GenericException {
    DBean dbean = new DBean(false, false);
    java.sql.Connection conn = null;
    java.sql.PreparedStatement pstmt = null;
    java.sql.ResultSet rs = null;

    try {
      dbean.connect();
      conn = dbean.getConnection();
      // USER_NAME is matched exactly through a bound parameter, so the name is passed as a value
      // and never spliced into the SQL text.
      pstmt = conn.prepareStatement(
          "SELECT o.* FROM T_EMPLOYEE o WHERE o.USER_NAME = ? ");
      // The bound name may be null; a comparison with NULL matches no row, which then gives the
      // null result below.
      pstmt.setString(1, name);
      rs = pstmt.executeQuery();
      List emps = processResultSet(rs);

      // Like findByID, only the two checked exceptions below are caught and converted; any other
      // exception leaves unconverted after the finally block runs.
      if (emps == null || emps.isEmpty()) {
        if(logger.isDebugEnabled())
        	logger.debug("Can't find emp[name:" + name + "]");
        return null;
      }
      else {
        // The query has no ORDER BY, so if several rows share a user name, which one comes back
        // depends on the order the database returns them in.
        return (Employee) emps.get(0);
      }
    }

    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    }
    catch (SQLException ex) {
      ex.printStackTrace();
      throw ExceptionFactory.parse(ex);
    }
    finally {
      // Releases the ResultSet, the statement and the DBean whether a row was found, none was, or
      // an exception is on its way out.
      DBean.closeAll(rs, pstmt, dbean);
    }

  }

}
