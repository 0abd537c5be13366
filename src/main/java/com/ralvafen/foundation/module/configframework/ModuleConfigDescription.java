/*
 * Data holder for one module configuration: its layer name, its parent layer name (null for a
 * root) and the URL of its file. DefaultHierarchicalConfigParser sorts and checks lists of these,
 * and toString supplies the text in its errors.
 */
package com.ralvafen.foundation.module.configframework;

import java.net.URL;

/**
 * the MCF config description
 */
public class ModuleConfigDescription {
	/**
	 * the layer name
	 */
	private String layerName = null;

	/**
	 * the parent layer name
	 */
	private String parentLayerName = null;

	/**
	 * the URI of config
	 */
	private URL url = null;

	public String getLayerName() {
		return layerName;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}

	public String getParentLayerName() {
		return parentLayerName;
	}

	public void setParentLayerName(String parentLayerName) {
		this.parentLayerName = parentLayerName;
	}

	public ModuleConfigDescription(String layerName, String parentLayerName,
			URL url) {
		super();
		this.layerName = layerName;
		this.parentLayerName = parentLayerName;
		this.url = url;
	}

	public ModuleConfigDescription() {
		super();
	}

	public String toString() {
		return "the current config is in the layer["
				+ getLayerName() + "],belong to the parent layer["
				+ getParentLayerName() + "],the uri is [" + getUrl() + "]";
	}

	/**
	 * get the parent folder absolute path
	 */
	public String getDirectory() {
		if (url == null) {
			return null;
		}
		// Cuts at the last "/", so "file:/cfg/app/module.xml" gives "file:/cfg/app". A URL text
		// with no "/" makes substring throw StringIndexOutOfBoundsException.
		return url.toString().substring(0, url.toString().lastIndexOf("/"));
	}

	public String getFullPath() {
		if (url == null) {
			return null;
		}
		return url.toString();
	}

	/**
	 * check the same layer
	 * 
	 * @param configDescription
	 * @return
	 */
	public boolean isSameLayer(ModuleConfigDescription configDescription) {
		// Layer names are compared ignoring case here, unlike the parser's own check, so "Core"
		// and "core" with the same parent count as one layer.
		if (this.layerName
				.equalsIgnoreCase(configDescription.getLayerName())) {
			if (this.parentLayerName == null ? configDescription
					.getParentLayerName() == null : this.parentLayerName
					.equals(configDescription.getParentLayerName())) {
				return true;
			}
		}
		return false;
	}
}
