/*
 * Holds one country template record keyed by countryId, with the id, name and time of its last
 * update. equals, hashCode and toString all read only countryId. Two objects with the same
 * countryId but different update data therefore compare equal, and two with a null countryId also
 * compare equal. The public static strings give each property name as text.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import com.ralvafen.foundation.module.util.context.DateContext;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TCountryTemplate implements Serializable {
    /**
     * countryId
     */
    public static String COUNTRYID = "countryId";
    /**
     * Sole identity field; leaving it null makes the object equal to every other TCountryTemplate
     * whose countryId is null.
     */
    private Long countryId;    
    /**
     * updateTime
     */
    public static String UPDATETIME = "updateTime";
    /**
     * Set to DateContext.getCurrentUserLocalTime() when the object is built, so a new object
     * already carries a time unless setUpdateTime replaces it.
     */
    private java.util.Date updateTime=DateContext.getCurrentUserLocalTime();
    /**
     * updateId
     */
    public static String UPDATEID = "updateId";
    private Long updateId;


    /**
     * Get countryId
     *
     * @return Long
     */
    public Long getCountryId() {
      return countryId;
    }
    /**
     * Set countryId
     *
     * @param countryId 
     */
    public void setCountryId(Long countryId) {
      this.countryId = countryId;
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
                            .append("countryId", getCountryId())
                    .toString();
    }

    public boolean equals(Object other) {
            // instanceof also rejects null, so equals(null) returns false; subclasses pass this
            // test.
            if ( !(other instanceof TCountryTemplate) ) return false;
            TCountryTemplate castOther = (TCountryTemplate) other;
            return new EqualsBuilder()
                            .append(this.getCountryId(), castOther.getCountryId())
                    .isEquals();
    }

    /**
     * Built from countryId alone so that objects equal under equals always share a hash code.
     */
    public int hashCode() {
            return new HashCodeBuilder()
                            .append(getCountryId())
                    .toHashCode();
    }

    /** updateName **/
    public static String UPDATENAME = "updateName";
    /**
     * Not used by equals, hashCode or toString.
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
