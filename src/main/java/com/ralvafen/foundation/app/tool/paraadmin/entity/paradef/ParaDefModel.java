/*
 * Holds one T_PARA_DEF row as a serializable, mutable bean. The DAO's fillModelData sets every
 * property from a result set, and create and store read every property to bind their statements.
 * DATA_TYPE and MODULE_ID use BigDecimal to match the numeric binds, while PARA_ID is a primitive
 * long that starts at 0.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity.paradef;

import java.io.Serializable;
import java.math.BigDecimal;

public class ParaDefModel implements Serializable {
    /**
     * DATA_TYPE
     */
    private BigDecimal mdecDataType = null;

    public BigDecimal getDataType() {
        return mdecDataType;
    }

    public void setDataType(BigDecimal pDataType) {
        mdecDataType = pDataType;
    }

    /**
     * DEPT_RELA
     */
    private String mstrDeptRela = "N";

    /**
     * Defaults to "N", as do the organ and time relations. create stores that value when the
     * caller never sets it, while a load replaces it with whatever the column holds, null
     * included.
     */
    public String getDeptRela() {
        return mstrDeptRela;
    }

    public void setDeptRela(String pDeptRela) {
        mstrDeptRela = pDeptRela;
    }

    /**
     * MODULE_ID
     */
    private BigDecimal mdecModuleId = null;

    /**
     * Must be non-null before create, which calls longValue on it to derive the new id.
     */
    public BigDecimal getModuleId() {
        return mdecModuleId;
    }

    public void setModuleId(BigDecimal pModuleId) {
        mdecModuleId = pModuleId;
    }

    /**
     * ORGAN_RELA
     */
    private String mstrOrganRela = "N";

    public String getOrganRela() {
        return mstrOrganRela;
    }

    public void setOrganRela(String pOrganRela) {
        mstrOrganRela = pOrganRela;
    }

    /**
     * PARA_DESC
     */
    private String mstrParaDesc = null;

    public String getParaDesc() {
        return mstrParaDesc;
    }

    public void setParaDesc(String pParaDesc) {
        mstrParaDesc = pParaDesc;
    }

    /**
     * PARA_ID
     */
    private long mlngParaId = 0L;

    /**
     * 0 until assigned; create overwrites any value the caller set with the generated id, and
     * store uses it as the row key.
     */
    public long getParaId() {
        return mlngParaId;
    }

    public void setParaId(long pParaId) {
        mlngParaId = pParaId;
    }

    /**
     * PARA_NAME
     */
    private String mstrParaName = null;

    public String getParaName() {
        return mstrParaName;
    }

    public void setParaName(String pParaName) {
        mstrParaName = pParaName;
    }

    /**
     * SINGLE_PARA_VALUE
     */
    private String mstrSingleParaValue = null;

    public String getSingleParaValue() {
        return mstrSingleParaValue;
    }

    public void setSingleParaValue(String pSingleParaValue) {
        mstrSingleParaValue = pSingleParaValue;
    }

    /**
     * SYSTEM_ADMIN
     */
    private String mstrSystemAdmin = null;

    public String getSystemAdmin() {
        return mstrSystemAdmin;
    }

    public void setSystemAdmin(String pSystemAdmin) {
        mstrSystemAdmin = pSystemAdmin;
    }

    /**
     * TIME_RELA
     */
    private String mstrTimeRela = "N";

    public String getTimeRela() {
        return mstrTimeRela;
    }

    public void setTimeRela(String pTimeRela) {
        mstrTimeRela = pTimeRela;
    }

}
