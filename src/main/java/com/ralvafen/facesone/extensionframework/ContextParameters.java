package com.ralvafen.facesone.extensionframework;

import java.io.Serializable;

/**
 * Context parameters bound in the data context
 */
public class ContextParameters implements Serializable {
	/**
	 * Fields are plain Strings and any of them may be null; consumers treat null or blank as
	 * unset.
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Data context bind key
     */
    public static final String CONTEXT_PARAMETERS_KEY = "ui_context_parameters";

    private String lobCode;
    private String productCode;
    private String programId;
    private String primaryStateId;
    private String endtSubCategory;

    /**
     * @return the lobCode
     */
    public String getLobCode() {
        return lobCode;
    }

    /**
     * @param lobCode the lobCode to set
     */
    public void setLobCode(String lobCode) {
        this.lobCode = lobCode;
    }

    /**
     * @return the productCode
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * @param productCode the productCode to set
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getPrimaryStateId() {
        return primaryStateId;
    }

    public void setPrimaryStateId(String primaryStateId) {
        this.primaryStateId = primaryStateId;
    }

    public String getEndtSubCategory() {
        return endtSubCategory;
    }

    public void setEndtSubCategory(String endtSubCategory) {
        this.endtSubCategory = endtSubCategory;
    }
}
