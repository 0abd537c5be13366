package com.ralvafen.pub.dictionary.model;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *  Hibernate persistable class for domain.
 *
 */
public class DtDomain implements Serializable {

    //~ Instance fields ........................................................

    /** identifier field */
    private Long domainId;

    /** persistent field */
    private Long dataType;

    /** persistent field */
    private String domainName;

    /** persistent field */
    private Set bizFieldTypes;

    /** persistent field */
    private DtDomainDataType domainDataType;

    //~ Constructors ...........................................................
    /**
     * Constructor for required fields
     * @param dataType
     * @param domainName
     * @param bizFieldTypes
     * @param domainDataType
     */
    public DtDomain(Long dataType, String domainName,
            Set bizFieldTypes, DtDomainDataType domainDataType) {

        // The identifier is not set here; it stays null until the domain is persisted.
        this.dataType = dataType;
        this.domainName = domainName;
        // The set is stored by reference, without a copy.
        this.bizFieldTypes = bizFieldTypes;
        this.domainDataType = domainDataType;
    }

    /** default constructor */
    public DtDomain() {
    }

    /** minimal constructor */
    public DtDomain(Set bizFieldType, DtDomainDataType dDomainDataType) {
        this.bizFieldTypes = bizFieldType;
        this.domainDataType = dDomainDataType;
    }

    //~ Methods ................................................................

    /**
     * @return Returns the id.
     */
    public Long getDomainId() {
        return domainId;
    }

    /**
     * @param domainId The id to set.
     */
    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    /**
     * @return Returns the dataType.
     */
    public Long getDataType() {
        return dataType;
    }

    /**
     * @param dataType The dataType to set.
     */
    public void setDataType(Long dataType) {
        this.dataType = dataType;
    }

    /**
     * @return Returns the domainName.
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * @param domainName The domainName to set.
     */
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * @return Returns the bizFieldTypes.
     */
    public Set getBizFieldTypes() {
        return bizFieldTypes;
    }

    /**
     * @param bizFieldTypes The bizFieldTypes to set.
     */
    public void setBizFieldTypes(Set bizFieldTypes) {
        this.bizFieldTypes = bizFieldTypes;
    }

    /**
     * @return Returns the domainDataType.
     */
    public DtDomainDataType getDomainDataType() {
        return domainDataType;
    }

    /**
     * @param domainDataType The domainDataType to set.
     */
    public void setDomainDataType(DtDomainDataType domainDataType) {
        this.domainDataType = domainDataType;
    }

    /**
     * Implements the toString method
     */
    public String toString() {
        
        // Only the identifier is printed, so the bizFieldTypes set is never read by toString.
        return new ToStringBuilder(this)
                .append("domainId", getDomainId())
                .toString();
    }

}
