/*
 * Carries a category level string, and its equality and hashing depend only on the identifier
 * inherited from BaseModel.
 */
package com.ralvafen.pub.ccp.meta.update.model;

/**
 * <p>
 * Title: category model
 * </p>
 * <p>
 * Description: category model to update.
 * </p>
 */

public class CategoryUpdateModel extends BaseModel {
	private String categoryLevel;

	public String getCategoryLevel() {
		return categoryLevel;
	}

	public void setCategoryLevel(String categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	/**
	 * Two models are equal when both identifiers are null or the identifiers are equal; the
	 * category level plays no part.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}

		if (!(other instanceof CategoryUpdateModel)) {
			return false;
		}
		if (this.getIdentifier() == null) {
			return ((CategoryUpdateModel) other).getIdentifier() == null;
		}

		return this.getIdentifier().equals(
				((CategoryUpdateModel) other).getIdentifier());
	}

	/**
	 * A null identifier hashes to 0, which keeps this consistent with equals treating two null
	 * identifiers as equal.
	 */
	public int hashCode() {
		if (this.getIdentifier() == null)
			return 0;
		return this.getIdentifier().hashCode();
	}
}
