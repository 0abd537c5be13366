/*
 * Holds file helpers: zipping files and directories into an archive, opening one archive entry or
 * the first entry of a zip stream, reading text or bytes, loading Properties, and naming temp
 * files. zip calls extractFiles and extractFilesFromDir, which fill two parallel lists, the File
 * objects and their entry names, and zip then walks them together by index. loadFileAsStream
 * searches the file system and then the classpath, and feeds loadPropertiesFile and
 * readFile2Bytes.
 */
package com.ralvafen.foundation.module.util;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {

	private static Log logger = Log.getLogger(FileUtils.class);

	private FileUtils() {
	}

	/**
	 * The returned stream reads from the ZipFile opened here; an entryName absent from the archive
	 * makes getEntry return null.
	 */
	public static InputStream readZipEntry(String zipName, String entryName)
			throws Exception {

		File file = new File(zipName);
		ZipFile zipFile = new ZipFile(file);
		ZipEntry zipEntry = zipFile.getEntry(entryName);
		return zipFile.getInputStream(zipEntry);

	}

	public static void zip(Collection fileList, String zipName) throws Exception {
		try {
			// A null name becomes "default" plus the current milliseconds plus ".zip", relative to
			// the working directory.
			if(zipName == null)
				zipName = "default" + System.currentTimeMillis() + ".zip";
			
			FileOutputStream fileOut = new FileOutputStream(zipName);
			ZipOutputStream zipOutSream = new ZipOutputStream(fileOut);
	
			String fileName = null;
			InputStream fin = null;
			byte[] bytes = new byte[1024];
			/*
			 * Entry names of the files in the zip
			 */
			List fileNames = new ArrayList();
	
			// files and fileNames come back aligned, so the i-th File is written under the i-th
			// entry name and i advances once per file.
			List files = extractFiles(fileList, fileNames);
			int i = 0;		
	
			Iterator iter = files.iterator();
			while(iter.hasNext()){
				File file = (File) iter.next();
				FileInputStream fileIn = new FileInputStream(file);
				zipOutSream.putNextEntry(new ZipEntry((String)fileNames.get(i++)));
				byte[] buffer = new byte[1024];
				int len;
				while((len = fileIn.read(buffer)) != -1) {
					zipOutSream.write(buffer, 0, len);
				}
				zipOutSream.closeEntry();
				fileIn.close();
			}
			zipOutSream.close();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * @param fileList
	 *            the list of the files
	 * @param fileNames
	 *            the list of the name in zipfile
	 */
	private static List extractFiles(Collection fileList, List fileNames) {
		// Each element must be a String path; a directory is expanded recursively with its own
		// name as the entry prefix, and a plain file is stored under its bare name.
		List list = new ArrayList();
		Iterator fileIter = fileList.iterator();
		while (fileIter.hasNext()) {
			String fileName = (String) fileIter.next();
			File file = new File(fileName);
			if (file == null) {
				if (logger.isDebugEnabled())
					logger.debug(fileName + "does not exist");
				continue;
			}
			if (file.isDirectory()) {
				list.addAll(extractFilesFromDir(file, fileNames, file.getName()));
				continue;
			}
			list.add(file);
			fileNames.add(file.getName());
		}

		return list;
	}

	/**
	 * @param directory
	 *            the directory ready to zip
	 * @param fileNames
	 *            the list of the name in zipfile
	 * @param superDir
	 *            format:super\super1\super2
	 */
	private static List extractFilesFromDir(File directory, List fileNames,
			String superDir) {
		// Entry names join superDir and the child name with a backslash, so file c.txt inside b
		// inside the zipped directory a becomes a\b\c.txt.
		List list = new ArrayList();
		File files[] = directory.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				String newsuperDir = superDir + "\\" + files[i].getName();
				list.addAll(extractFilesFromDir(files[i], fileNames,
						newsuperDir));
			} else {
				list.add(files[i]);
				fileNames.add(superDir + "\\" + files[i].getName());
			}
		}

		return list;
	}

	/**
	 * Positions the stream at the first entry and returns the ZipInputStream itself, so later
	 * reads yield only that entry's bytes; an archive with no entry, or any failure, surfaces as
	 * an RTException.
	 */
	public static InputStream unzip(InputStream ins) {
		int maxBufferSize = 2048;
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new BufferedInputStream(ins,
					maxBufferSize));
			ZipEntry entry = null;
			if ((entry = zis.getNextEntry()) == null) {
				throw new RTException("Not found file entry in zip file.");
			} else {
				return zis;
			}
		} catch (Exception ex) {
			throw new RTException(ex);
		}

	}
	
	/**
	 * Only names the file, Env.TEMP_PATH followed by the current milliseconds, without creating
	 * it; if that path already exists it recurses until the clock gives an unused name.
	 */
	public static synchronized File createTempFile()throws Exception {
		File file = new File(Env.TEMP_PATH + System.currentTimeMillis());
		if(file.exists()) return createTempFile();
		else return file;
	}
	

	/**
	 * Each line is re-terminated with \n whatever the original separator, so the result always
	 * ends with a newline when the file has any line.
	 */
	public static String read(String sFullFileName) throws Exception{
		BufferedReader br = new BufferedReader(new FileReader(new File(sFullFileName)));
		StringBuffer sb = new StringBuffer();
		String line = null;
		while(null != (line = br.readLine())){
			sb.append(line).append("\n");
		}
		br.close();
		return sb.toString();
	}
	
	public static Properties loadPropertiesFile(String configFile) throws Exception{
		Properties pp = new Properties();
		pp.load(loadFileAsStream(configFile));
		return pp;
	}
	/**
	 * Checks the file system first, then the classpath; a leading slash is added so getResource
	 * resolves from the classpath root rather than this class's package, and a RuntimeException is
	 * thrown when neither source has the file.
	 */
	public static InputStream loadFileAsStream(String file) throws Exception {
	    //1.try to load configFile from file system.
	    File f = new File(file);
	    if(f.exists()){
	        logger.info("load configFile:"+file +" from File System:");
	        return new FileInputStream(f);
	    }        
	    //2.try to load resource from classpath
	    String fileName = file;
	    if(!fileName.startsWith("/")) fileName="/"+fileName;
	    URL url = FileUtils.class.getResource(fileName);
	    if(url!=null){            
	        logger.info("load configFile:"+file +" from classpath:"+url.toString());
	        return FileUtils.class.getResourceAsStream(fileName);
	    }                
	    //3.throws exception
	    throw new RuntimeException(file+" not found in both File System and Classpath");
	}

	public static byte[] readFile2Bytes(String fileName) throws Exception {
		InputStream is = loadFileAsStream(fileName);		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buff = new byte[4096];
		while (true) {
			int len = is.read(buff);
			// read gives -1 at end of stream, and a non-empty buffer never yields 0, so len <= 0
			// ends the loop.
			if (len <= 0)
				break;
			bos.write(buff, 0, len);
		}
		is.close();
		buff = bos.toByteArray();
		bos.close();
		return buff;
	}

}
