/*
 * Holds one organisation template record keyed by the String orgCode, plus the id, name and time
 * of its last update. equals, hashCode and toString read only orgCode. Records with the same code
 * but different update data are therefore equal. Matching goes through String.equals, so it is
 * exact and case-sensitive.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.module.util.context.DateContext;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TOrgTemplate implements Serializable {
    /**
     * orgCode
     */
    public static String ORGCODE = "orgCode";
    /**
     * Sole identity field; two objects with a null orgCode compare equal.
     */
    private String orgCode;    
    /**
     * updateTime
     */
    public static String UPDATETIME = "updateTime";
    /**
     * Starts as DateContext.getCurrentUserLocalTime() when the object is built; unless
     * setUpdateTime replaces it, the construction time stays.
     */
    private java.util.Date updateTime=DateContext.getCurrentUserLocalTime();
    /**
     * updateId
     */
    public static String UPDATEID = "updateId";
    private Long updateId;


    /**
     * Get orgCode
     *
     * @return String
     */
    public String getOrgCode() {
      return orgCode;
    }
    /**
     * Set orgCode
     *
     * @param orgCode 
     */
    public void setOrgCode(String orgCode) {
      this.orgCode = orgCode;
    }

    /**
     * Get updateTime
     *
     * @return java.util.Date
     */
    public java.util.Date getUpdateTime() {
      return updateTime;
    }
    /**
     * Set updateTime
     *
     * @param updateTime 
     */
    public void setUpdateTime(java.util.Date updateTime) {
      this.updateTime = updateTime;
    }

    /**
     * Get updateId
     *
     * @return Long
     */
    public Long getUpdateId() {
      return updateId;
    }
    /**
     * Set updateId
     *
     * @param updateId 
     */
    public void setUpdateId(Long updateId) {
      this.updateId = updateId;
    }

    public String toString() {
            return new ToStringBuilder(this)
                            .append("orgCode", getOrgCode())
                    .toString();
    }

    public boolean equals(Object other) {
            // instanceof rules out null and unrelated types before the cast.
            if ( !(other instanceof TOrgTemplate) ) return false;
            TOrgTemplate castOther = (TOrgTemplate) other;
            return new EqualsBuilder()
                            .append(this.getOrgCode(), castOther.getOrgCode())
                    .isEquals();
    }

    /**
     * Uses orgCode alone, matching equals.
     */
    public int hashCode() {
            return new HashCodeBuilder()
                            .append(getOrgCode())
                    .toHashCode();
    }

    /** updateName **/
    public static String UPDATENAME = "updateName";
    /**
     * Left out of equals, hashCode and toString.
     */
    private String updateName;
    /**
     * @see updateName
     */
    public String getUpdateName(){
            return updateName;
    }

    /**
     * @see updateName
     */
    public void setUpdateName(String updateName){
            this.updateName = updateName;
    }
}
