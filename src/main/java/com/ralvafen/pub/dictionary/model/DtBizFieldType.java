package com.ralvafen.pub.dictionary.model;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Business field type entity.
 * 
 */
public class DtBizFieldType implements Serializable
{

	//~ Instance fields ........................................................

	/** identifier field */
	private Long fieldTypeId;

	/** persistent field */
	private String fieldTypeName;

	/** persistent field */
	private String label;

	/** persistent field */
	private Long format;

	/** persistent field */
	private Long displayType;

	/** persistent field */
	private Long dataType;

	/** persistent field */
	private Integer dataPrecision;

	/** persistent field */
	private Integer dataScale;

	/** persistent field */
	private String codeTableName;

	/** persistent field */
	private String description;

	/** persistent field */
	private DtCategory category;

    /** persistent field */
	private DtDomain domain; 
	
	/** validator rules for DtBizFieldType*/
	private Set validatorRules; 

	/**
	 * Unlike the other fields, this one has no comment marking it as persistent.
	 */
	private String whereClause; 

	//~ Constructors ...........................................................

	/**
	 * Constructor for required fields
	 */
	public DtBizFieldType(String fieldTypeName, String label, Long format,
			Long displayType, Long dataType, Integer dataPrecision,
			Integer dataScale, String codeTableName, String description,
			DtCategory category, String whereClause,DtDomain domain, Set validatorRules)
	{

		this.fieldTypeName = fieldTypeName;
		this.label = label;
		this.format = format;
		this.displayType = displayType;
		this.dataType = dataType;
		this.dataPrecision = dataPrecision;
		this.dataScale = dataScale;
		this.codeTableName = codeTableName;
		this.description = description;
		this.category = category;
		this.domain = domain;
		// The set is stored by reference, so later changes made by the caller show through this
		// entity.
		this.validatorRules = validatorRules;
		this.whereClause = whereClause;
	}

	/** default constructor */
	public DtBizFieldType()
	{
	}

	/** minimal constructor */
	public DtBizFieldType(Set validatorRules)
	{
		// The given set is kept as passed, with no copy and no null check.
		this.validatorRules = validatorRules;
	}

	//~ Methods ................................................................

	/**
	 * @return Returns the fieldTypeId.
	 */
	public Long getFieldTypeId()
	{
		return fieldTypeId;
	}

	/**
	 * @param fieldTypeId
	 *            The fieldTypeId to set.
	 */
	public void setFieldTypeId(Long fieldTypeId)
	{
		this.fieldTypeId = fieldTypeId;
	}

	/**
	 * @return Returns the fieldTypeName.
	 */
	public String getFieldTypeName()
	{
		return fieldTypeName;
	}

	/**
	 * @param fieldTypeName
	 *            The fieldTypeName to set.
	 */
	public void setFieldTypeName(String fieldTypeName)
	{
		this.fieldTypeName = fieldTypeName;
	}

	/**
	 * @return Returns the label.
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * @param label
	 *            The label to set.
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * @return Returns the format.
	 */
	public Long getFormat()
	{
		return format;
	}

	/**
	 * @param format
	 *            The format to set.
	 */
	public void setFormat(Long format)
	{
		this.format = format;
	}

	/**
	 * @return Returns the displayType.
	 */
	public Long getDisplayType()
	{
		return displayType;
	}

	/**
	 * @param displayType
	 *            The displayType to set.
	 */
	public void setDisplayType(Long displayType)
	{
		this.displayType = displayType;
	}

	/**
	 * @return Returns the dataType.
	 */
	public Long getDataType()
	{
		return dataType;
	}

	/**
	 * @param dataType
	 *            The dataType to set.
	 */
	public void setDataType(Long dataType)
	{
		this.dataType = dataType;
	}

	/**
	 * @return Returns the dataPrecision.
	 */
	public Integer getDataPrecision()
	{
		return dataPrecision;
	}

	/**
	 * @param dataPrecision
	 *            The dataPrecision to set.
	 */
	public void setDataPrecision(Integer dataPrecision)
	{
		this.dataPrecision = dataPrecision;
	}

	/**
	 * @return Returns the dataScale.
	 */
	public Integer getDataScale()
	{
		return dataScale;
	}

	/**
	 * @param dataScale
	 *            The dataScale to set.
	 */
	public void setDataScale(Integer dataScale)
	{
		this.dataScale = dataScale;
	}

	/**
	 * @return Returns the codeTableName.
	 */
	public String getCodeTableName()
	{
		return codeTableName;
	}

	/**
	 * @param codeTableName
	 *            The codeTableName to set.
	 */
	public void setCodeTableName(String codeTableName)
	{
		this.codeTableName = codeTableName;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @return Returns the category.
	 */
	public DtCategory getCategory()
	{
		return category;
	}

	/**
	 * @param category
	 *            The category to set.
	 */
	public void setCategory(DtCategory category)
	{
		this.category = category;
	}

	/**
	 * @return Returns the domain.
	 */
	public DtDomain getDomain()
	{
		return domain;
	}

	/**
	 * @param domain The domain to set.
	 */
	public void setDomain(DtDomain domain)
	{
		this.domain = domain;
	}

	/**
	 * @return Returns the validatorRules.
	 */
	public Set getValidatorRules()
	{
		return validatorRules;
	}

	/**
	 * @param validatorRules
	 *            The validatorRules to set.
	 */
	public void setValidatorRules(Set validatorRules)
	{
		this.validatorRules = validatorRules;
	}

	/**
	 * Implements the toString method
	 */
	public String toString()
	{
        
		// Only the identifier is printed, so toString never walks the category, domain or rule
		// associations.
		return new ToStringBuilder(this)
		.append("fieldTypeId", getFieldTypeId())
		.toString();
	}

	/**
	 * @return Returns the whereClause.
	 */
	public String getWhereClause()
	{
		return whereClause;
	}

	/**
	 * @param whereClause The whereClause to set.
	 */
	public void setWhereClause(String whereClause)
	{
		this.whereClause = whereClause;
	}
}
