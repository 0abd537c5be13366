package com.ralvafen.pub.wincony.ui.dao;

import java.io.Serializable;
import java.util.Set;

/**
 * A data model with its root nodes, as handed to saveOrUpdateDataModel; oldName names the stored
 * model when it is renamed.
 */
public class WcDataModelVO implements Serializable {

	private String dataModelName;
	/**
	 * A blank value means the model keeps its name.
	 */
	private String oldName;
	private String description;
	/**
	 * Being a Set, it holds nodes that are equal under WcDataModelNodeVO.equals only once.
	 */
	private Set<WcDataModelNodeVO> nodes;

	public String getDataModelName() {
		return dataModelName;
	}

	public void setDataModelName(String dataModelName) {
		this.dataModelName = dataModelName;
	}

	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Set<WcDataModelNodeVO> getNodes() {
		return nodes;
	}

	public void setNodes(Set<WcDataModelNodeVO> nodes) {
		this.nodes = nodes;
	}

}
