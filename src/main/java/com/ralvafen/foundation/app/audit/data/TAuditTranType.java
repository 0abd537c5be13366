/*
 * Holds one audit transaction type row: a Long key, warning level, name, enabled and can-disable
 * flags, and subsystem id. The public static name constants match the property keys that the DAO
 * maps to columns, and equals, hashCode and toString rest on the key alone.
 */
package com.ralvafen.foundation.app.audit.data;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TAuditTranType
    implements
        Serializable
{
  /**
   * Each name constant equals the key used for the same property in the columns and columnTypes
   * maps of TAuditTranTypeDao.
   */
  public static String TRANSACTIONTYPE = "transactionType";
  /** identifier field */
  private Long transactionType;
  public static String WARNINGLEVEL = "warningLevel";
  /** persistent field */
  private Integer warningLevel;
  public static String TYPENAME = "typeName";
  /** persistent field */
  private String typeName;
  public static String ENABLED = "enabled";
  /** persistent field */
  private String enabled = "N";
  public static String CANDISABLE = "canDisable";
  /** persistent field */
  private String canDisable = "N";
  public static String SUBSYSTEMID = "subSystemId";
  /** persistent field */
  private Integer subSystemId;

  /** full constructor */
  public TAuditTranType(Long transactionType, String typeName,
      String enabled, String canDisable)
  {
    // warningLevel and subSystemId are not set here and stay null.
    this.transactionType = transactionType;
    this.typeName = typeName;
    this.enabled = enabled;
    this.canDisable = canDisable;
  }

  /** default constructor */
  public TAuditTranType()
  {
  }

  public Long getTransactionType()
  {
    return this.transactionType;
  }

  public void setTransactionType(Long transactionType)
  {
    this.transactionType = transactionType;
  }

  public Integer getWarningLevel()
  {
    return this.warningLevel;
  }

  public void setWarningLevel(Integer warningLevel)
  {
    this.warningLevel = warningLevel;
  }

  public String getTypeName()
  {
    return this.typeName;
  }

  public void setTypeName(String typeName)
  {
    this.typeName = typeName;
  }

  public String getEnabled()
  {
    return this.enabled;
  }

  public void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }

  public String getCanDisable()
  {
    return this.canDisable;
  }

  public void setCanDisable(String canDisable)
  {
    this.canDisable = canDisable;
  }

  public Integer getSubSystemId()
  {
    return subSystemId;
  }

  public void setSubSystemId(Integer subSystemId)
  {
    this.subSystemId = subSystemId;
  }

  public String toString()
  {
    return new ToStringBuilder(this)
        .append("transactionType", getTransactionType()).toString();
  }

  public boolean equals(Object other)
  {
    // instanceof also rejects null, so equals(null) is false; an instance of a subclass is
    // compared by key like any other.
    if (!(other instanceof TAuditTranType))
    {
      return false;
    }
    TAuditTranType castOther = (TAuditTranType) other;
    // Only the key is compared: two instances with null keys are equal under EqualsBuilder,
    // whatever their other fields hold.
    return new EqualsBuilder().append(this.getTransactionType(),
        castOther.getTransactionType()).isEquals();
  }

  public int hashCode()
  {
    // Hashes the key alone, which keeps it consistent with equals; changing transactionType after
    // putting an instance in a hash set breaks lookup.
    return new HashCodeBuilder().append(this.getTransactionType())
        .toHashCode();
  }

}
