/*
 * Ordered list of BOModel instances handed to BOGenerator. setBoModels replaces the list, so later
 * addBoModel calls append to the list that was passed in.
 */
package com.ralvafen.pub.ems.generator.bo;

import java.util.ArrayList;
import java.util.List;

public class BODataModel {

	List<BOModel> boModels = new ArrayList<BOModel>();

	public List<BOModel> getBoModels() {
		return boModels;
	}

	public void setBoModels(List<BOModel> boModels) {
		this.boModels = boModels;
	}

	public void addBoModel(BOModel boModel) {
		this.boModels.add(boModel);
	}

}
