/*
 * Metadata schema versions, plus a mutable static default, initially VERSION_1_1, used when a
 * file's version cannot be detected.
 */
package com.ralvafen.pub.ems.metadata.persistence;

/**
 * <p>
 * Title: MetaVersion
 * </p>
 * 
 */
public enum MetaVersion {
	
	UNKNOWN_VERSION, VERSION_1_0, VERSION_1_1;

	private static MetaVersion metaVersion = MetaVersion.VERSION_1_1;
	
	public static MetaVersion getDefaultVersion() {
		return metaVersion;
	}
	
	public static void setDefaultVersion(MetaVersion metaVer) {
		metaVersion = metaVer;
	}
	
}
