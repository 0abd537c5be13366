/*
 * Holds one organisation configuration definition: its id, name, url, parent id and list order.
 * Equality, hashing and toString use defineId alone. Objects that differ only in name, url or
 * order therefore count as the same entry, and a HashSet keeps just one of them.
 * CountryTemplateDao.getOrganConfigDefine builds these from t_org_config_define but never sets
 * listOrder, which stays null there.
 */
package com.ralvafen.foundation.app.sys.multicountry.dao;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TOrgConfigDefine implements Serializable {
    /**
     * defineId
     */
    public static String DEFINEID = "defineId";
    /**
     * Sole identity field; two objects with a null defineId compare equal.
     */
    private Long defineId;    
    /**
     * defineName
     */
    public static String DEFINENAME = "defineName";
    private String defineName;    
    /**
     * url
     */
    public static String URL = "url";
    private String url;    
    /**
     * parentDefineId
     */
    public static String PARENTDEFINEID = "parentDefineId";
    /**
     * CountryTemplateDao fills this through rs.getLong, so a missing parent arrives as 0, not
     * null.
     */
    private Long parentDefineId;    
    /**
     * listOrder
     */
    public static String LISTORDER = "listOrder";
    /**
     * Only sorts the query in CountryTemplateDao and is not read back, so objects built there
     * leave it null.
     */
    private Integer listOrder;


    /**
     * Get defineId
     *
     * @return Long
     */
    public Long getDefineId() {
      return defineId;
    }
    /**
     * Set defineId
     *
     * @param defineId 
     */
    public void setDefineId(Long defineId) {
      this.defineId = defineId;
    }

    /**
     * Get defineName
     *
     * @return String
     */
    public String getDefineName() {
      return defineName;
    }
    /**
     * Set defineName
     *
     * @param defineName 
     */
    public void setDefineName(String defineName) {
      this.defineName = defineName;
    }

    /**
     * Get url
     *
     * @return String
     */
    public String getUrl() {
      return url;
    }
    /**
     * Set url
     *
     * @param url 
     */
    public void setUrl(String url) {
      this.url = url;
    }

    /**
     * Get parentDefineId
     *
     * @return Long
     */
    public Long getParentDefineId() {
      return parentDefineId;
    }
    /**
     * Set parentDefineId
     *
     * @param parentDefineId 
     */
    public void setParentDefineId(Long parentDefineId) {
      this.parentDefineId = parentDefineId;
    }

    /**
     * Get listOrder
     *
     * @return Integer
     */
    public Integer getListOrder() {
      return listOrder;
    }
    /**
     * Set listOrder
     *
     * @param listOrder 
     */
    public void setListOrder(Integer listOrder) {
      this.listOrder = listOrder;
    }

    public String toString() {
            return new ToStringBuilder(this)
                            .append("defineId", getDefineId())
                    .toString();
    }

    public boolean equals(Object other) {
            // Accepts subclasses too; a null argument fails instanceof and returns false.
            if ( !(other instanceof TOrgConfigDefine) ) return false;
            TOrgConfigDefine castOther = (TOrgConfigDefine) other;
            return new EqualsBuilder()
                            .append(this.getDefineId(), castOther.getDefineId())
                    .isEquals();
    }

    /**
     * Kept on defineId only so that equal objects share a hash code.
     */
    public int hashCode() {
            return new HashCodeBuilder()
                            .append(getDefineId())
                    .toHashCode();
    }

}
