/*
 * Contract for creating and checking a string digest of a zip file, using either an implicit key
 * or one the caller supplies.
 */
package com.ralvafen.tool.initdata.digest;

import java.io.File;
import java.io.FileNotFoundException;

public interface ZipDigester {

	public boolean verifyDigest(File zipFile) throws FileNotFoundException;

	public boolean verifyDigest(File zipFile, String key) throws FileNotFoundException;

	public String generateDigest(File zipFile) throws FileNotFoundException;

	public String generateDigest(File zipFile, String key) throws FileNotFoundException;
}
