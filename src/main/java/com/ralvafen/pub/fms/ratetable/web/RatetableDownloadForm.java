/*
 * Holds the download page's search criteria (domain, module, category, ratetable name and fuzzy
 * flag) and the operation type that RatetableDownloadAction branches on.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.framework.GenericForm;

public class RatetableDownloadForm extends GenericForm {
	
	private static final long serialVersionUID = 1L;

	private String qryDomainName;
	
	private String qryModuleName;

    private String qryCategoryName;
    
    private String qryRatetableName;
	
	private String fuzzySearchName;
    
    /**
     * RatetableDownloadAction acts on the values "search", "download" and "downloadAll".
     */
    private String operationType;

	public String getQryDomainName() {
		return qryDomainName;
	}

	public void setQryDomainName(String qryDomainName) {
		this.qryDomainName = qryDomainName;
	}

	public String getQryModuleName() {
		return qryModuleName;
	}

	public void setQryModuleName(String qryModuleName) {
		this.qryModuleName = qryModuleName;
	}

    public String getQryCategoryName() {
        return qryCategoryName;
    }

    public void setQryCategoryName(String qryCategoryName) {
        this.qryCategoryName = qryCategoryName;
    }

    public String getQryRatetableName() {
        return qryRatetableName;
    }

    public void setQryRatetableName(String qryRatetableName) {
        this.qryRatetableName = qryRatetableName;
    }

	public String getFuzzySearchName() {
		return fuzzySearchName;
	}

	/**
	 * @param fuzzySearchName
	 *            The fuzzySearchName to set.
	 */
	public void setFuzzySearchName(String fuzzySearchName) {
		this.fuzzySearchName = fuzzySearchName;
	}
	
    /**
     * Encode category. 
     */
    public void enCodeCategory() {
        // An existing category is never overwritten. Otherwise the module is copied in, and then
        // the domain replaces it if present. For example, with no category, module "M" and domain
        // "D", the category ends up "D".
        if (qryCategoryName != null) {
            return;
        }
        
        if (qryModuleName != null) {
            qryCategoryName = qryModuleName; 
        }
        
        if (qryDomainName != null) {
            qryCategoryName = qryDomainName;
                    
            return;
        }
    }

	/**
	 * @return the operationType
	 */
	public String getOperationType() {
		return operationType;
	}

	/**
	 * @param operationType the operationType to set
	 */
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}
      
}
