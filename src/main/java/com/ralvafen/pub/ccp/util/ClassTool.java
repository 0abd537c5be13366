package com.ralvafen.pub.ccp.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description Class Toolkit
 */
public class ClassTool {
	/**
	 * One shared loader for every class loaded through loadClass.
	 */
	private static DynamicClassLoader loader = new DynamicClassLoader();
	

	
	/**
	 * compile a java source file to *.class
	 * @param srcFile the src java source file 
	 * @param destFolder the folder the *.class file into
	 * @param out the out put of compiler, can be null
	 * @return 
	 */
	public static int compile(String srcFile, String destFolder,OutputStream out){
		// The compiler sees the same class path as the running JVM.
		String classPath = System.getProperty("java.class.path");
		LogTool.info("ClassPath is "+classPath);
		List<String> paraList = new ArrayList<String>();
		paraList.add("-cp");
		paraList.add(classPath);
		paraList.add("-d");
		paraList.add(destFolder);
		paraList.add(srcFile);
		String[] paraArray = paraList.toArray(new String[0]);
		int ret;
		if(out != null){
			PrintWriter writer = new PrintWriter(out, true);
			// The writer flushes on println so compiler messages reach out as they are produced.
			ret = com.sun.tools.javac.Main.compile(paraArray,writer);
		}else{
			ret = com.sun.tools.javac.Main.compile(paraArray);
		}
		// Zero from javac means the compile succeeded.
		return ret;
	}
	
	
	
	/**
	 * compile a java source file to *.class, with a append class path
	 * @param srcFile the src java source file 
	 * @param destFolder the folder the *.class file into
	 * @param appendClassPath the append class path passed to the compiler
	 * @param out the out put of compiler, can be null
	 * @return
	 */
	public static int compile(String srcFile, String destFolder,String appendClassPath,OutputStream out){
		String classPath = System.getProperty("java.class.path");
		if(appendClassPath != null){
			// The extra path is appended, so entries already on the JVM class path take
			// precedence.
			classPath += File.pathSeparator+appendClassPath;
		}
		List<String> paraList = new ArrayList<String>();
		paraList.add("-cp");
		paraList.add(classPath);
		paraList.add("-d");
		paraList.add(destFolder);
		paraList.add(srcFile);
		String[] paraArray = paraList.toArray(new String[0]);
		int ret;
		if(out != null){
			PrintWriter writer = new PrintWriter(out, true);
			ret = com.sun.tools.javac.Main.compile(paraArray,writer);
		}else{
			ret = com.sun.tools.javac.Main.compile(paraArray);
		}
		return ret;
	}
	
	/**
	 * 
	 * @param fileName a class file like /home/xx-xx.class
	 * @return
	 * @throws IOException
	 */
	public static Class<?> loadClass(String fileName) throws IOException{
		LogTool.info("load class file : "+fileName);
			InputStream in = FileTool.openInputStream(fileName);
			try{
				// Relies on available() returning the whole file length, and on one read filling
				// the buffer.
				byte[] buf = new byte[in.available()];
				in.read(buf);
				// Each call defines a new class in the shared loader; defining the same class name
				// twice in it fails.
				return loader.defineClass(buf);
			}finally{
				if(in != null)in.close();
			}
	}
	
}
