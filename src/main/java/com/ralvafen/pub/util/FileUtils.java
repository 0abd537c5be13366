package com.ralvafen.pub.util;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;

/**
 * Some utilities for file operator.
 *
 */
public class FileUtils
{
    /**
     * Prevents instantiation, because every method here is static.
     */
    private FileUtils() {
    }

    /**
     * return a readable InputStream from a file in the zip
     * @param zipName String
     * @param entryName String
     * @return InputStream
     */
    public static InputStream readZipEntry(String zipName,String entryName)
    {
    	InputStream result = null;
    	try{
    		result = com.ralvafen.foundation.module.util.FileUtils.readZipEntry(zipName, entryName);
    	}catch(Exception e){
    		 // The checked failure is wrapped in an unchecked RuntimeException, with the cause
    		 // kept, so callers need no throws clause.
    		 throw new RuntimeException(e);
    	}
        return result;
    }

    /**
     * compress the file into archive into a zip file
     */
    public static void zip(Collection fileList,String zipName) {
		try {
			com.ralvafen.foundation.module.util.FileUtils.zip(fileList,zipName);
		} catch (Exception e) {
			 throw new RuntimeException(e);
		}

    }

    /**
     * Use the input stream from a zip file.
     *
     * @param src InputStream
     * @return InputStream
     */
    public static InputStream unzip(InputStream src)
    {
    	InputStream result = null;
    	// Unlike the other methods, this one does not catch anything. Whatever the delegate throws
    	// reaches the caller unwrapped.
    	result = com.ralvafen.foundation.module.util.FileUtils.unzip(src);
        return result;
    }

    /**
     * Create a temp file.
     * @return File
     */
    public synchronized static File createTempFile() {
    	File result = null;
    	try {
			result = com.ralvafen.foundation.module.util.FileUtils.createTempFile();
		} catch (Exception e) {
			 throw new RuntimeException(e);
		}
        return result;
    }

    /**
     * Read file to a string. Use for eg read xsl as a string.
     *
     * @param sFullFileName
     * @return String
     */
    public static String read(String sFullFileName) {
    	String result = null;
    	try {
			// The whole file is returned as one String, so its full contents are held in memory.
			result = com.ralvafen.foundation.module.util.FileUtils.read(sFullFileName);
		} catch (Exception e) {
			 throw new RuntimeException(e);
		}
        return result;
    }
}
