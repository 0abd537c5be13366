package com.ralvafen.pub.ccp.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * @Description file tool
 */
public class FileTool {
	/**
	 * open a File of a name, creating it if it does not exist
	 * @param fileName file path
	 * @return null if the file name is null
	 * @throws IOException
	 */
	public static File openFile(String fileName) throws IOException{
		// Opening a path creates the file, and any missing parent folders, when it does not exist.
		if(fileName == null)return null;
		File file = new File(fileName);
		if(file.exists())return file;
		File dir = file.getParentFile();
		// A bare file name has no parent, so it is created in the working folder.
		if(dir == null || dir.exists()){
			file.createNewFile();
			return file;
		}
		//create the file
		dir.mkdirs();
		file.createNewFile();
		return file;
	}
	
	public static OutputStream openOutputStream(String fileName) throws IOException{
		if(fileName == null)return null;
		File file = openFile(fileName);
		return new BufferedOutputStream(new FileOutputStream(file));
	}
	
	public static Writer openFileWriter(String fileName) throws IOException{
		if(fileName == null)return null;
		OutputStream out = openOutputStream(fileName);
		return new BufferedWriter(new OutputStreamWriter(out,"utf-8"));
	}
	
	/**
	 * Returns true when there is nothing to delete; the result of delete() itself is not checked.
	 */
	public static boolean deleteFile(String fileName){
		if(fileName == null)return true;
		File file = new File(fileName);
		if(!file.exists())return true;
		if(!file.canWrite())return false;
		file.delete();
		return true;
	}
	
	/**
	 * 
	 * @param folder some folder
	 * @param selfDelete whether the folder itself is deleted too
	 * @return
	 */
	public static boolean clearFolder(String folder,boolean selfDelete){
		// Deletes children depth first; a null folder gives false.
		if(folder == null)return false;
		File dir = new File(folder);
		if(!dir.exists())return true;
		if(dir.isFile()){
			if(selfDelete)return deleteFile(folder);
			else return true;
		}
		// list() returns null for a folder that cannot be read.
		String[] files = dir.list();
		if(files == null)return false;
		for(String f:files){
			clearFolder(folder+File.separator+f, true);
		}
		if(selfDelete)return deleteFile(folder);
		// Returns true once the folder has been cleared.
		return true;
	}
	
	/**
	 * open a file input streaming
	 * @param fileName file path
	 * @return
	 * @throws IOException
	 */
	public static InputStream openInputStream(String fileName) throws IOException{
		if(fileName == null)return null;
		// Reading a missing file creates it empty first, so the caller gets an empty stream and no
		// exception.
		File file = openFile(fileName);
		return new BufferedInputStream(new FileInputStream(file));
	}
	
	public static InputStream openInputStreamOfResource(String fileName) throws IOException{
		// The name is resolved against the class path, not the file system; null is returned if it
		// is not found.
		return FileTool.class.getClassLoader().getResourceAsStream(fileName);
	}
	
	/**
	 * open a file reader
	 * @param fileName file path
	 * @return
	 * @throws IOException
	 */
	public static Reader openFileReader(String fileName) throws IOException{
		if(fileName == null)return null;
		File file = openFile(fileName);
		// Reads UTF-8, matching what openFileWriter writes.
		return new BufferedReader(new InputStreamReader(new FileInputStream(file),"utf-8"));
	}
	
	
}
