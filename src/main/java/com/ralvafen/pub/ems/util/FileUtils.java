package com.ralvafen.pub.ems.util;

import java.io.File;
import java.io.IOException;

/**
 * File copies used by deployment and backup.
 */
public class FileUtils {

	/**
	 * Copies the files and sub-folders of src into dest, creating dest when missing and
	 * overwriting files of the same name.
	 */
	public static void copyDir(File src, File dest) throws IOException {
		org.apache.commons.io.FileUtils.copyDirectory(src, dest);
	}

	public static void copyFile(File src, File dest) throws IOException {
		// Overwrites an existing dest, creates missing parent folders and keeps the source's
		// last-modified date.
		org.apache.commons.io.FileUtils.copyFile(src, dest);
	}
}
