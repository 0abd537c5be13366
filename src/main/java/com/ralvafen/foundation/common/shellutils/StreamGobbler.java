/*
 * Thread that reads one process stream line by line until end of stream and collects two forms of
 * the text: a tagged log and the raw lines.
 */
package com.ralvafen.foundation.common.shellutils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamGobbler extends Thread
{
	 InputStream is;
	
     String type;
     
	 String sInput;
		
	 String sLog;
	
	 public StreamGobbler(InputStream is, String type) {
	   this.is = is;
	   this.type = type;
	   this.sInput = "";
	   this.sLog = "";
	 }
	
	 public String getInput() {
	   return this.sInput;
	 }
	
	 public String getLog() {
	   return this.sLog;
	 }
	
	 public void run() {
	   try {
	     InputStreamReader isr = new InputStreamReader(is);
	     BufferedReader br = new BufferedReader(isr);
	        String line = null;
	        while ((line = br.readLine()) != null) { 
	         // Given type ERROR and a line "msg", the log gains "ERROR>msg<br>". The raw text gets
	         // the lines joined with no separator.
	         sLog += (type + ">" + line + "<br>");
	         sInput += line;
	        }
	   } catch (IOException ioe) {
	     ioe.printStackTrace();
	   }
	 }
	
	}
