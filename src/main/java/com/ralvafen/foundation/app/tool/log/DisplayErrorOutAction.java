/*
 * Writes the error.out file from the application directory into the response as plain UTF-8 text.
 * Without a linesnum parameter it sends roughly the last 100 KB of the file. With a positive
 * linesnum it loads every line into a map keyed by line number and prints only the last linesnum
 * lines. File errors are printed into the response body instead of thrown. The action returns a
 * null forward because the response is already written.
 */
package com.ralvafen.foundation.app.tool.log;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 显示应用目录下的error.out文件
 */

public class DisplayErrorOutAction extends GenericAction {
	private static final String CONTENT_TYPE = "text/plain; charset=UTF-8";

	public ActionForward process(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		int linesnum =0;
		String oneline = "";
		int lineIndex = 0;
		HashMap hashmap = new HashMap();
		boolean parasflag = false;
		if(request.getParameter("linesnum")!=null&&!
			"".equals(request.getParameter("linesnum"))){
			// A non-numeric value throws NumberFormatException here, before the try block, so it
			// propagates out of process.
			linesnum = Integer.parseInt(request.getParameter("linesnum"));
			parasflag = true;
		}
		response.setContentType(CONTENT_TYPE); 
		PrintWriter out = response.getWriter();
		
		// Only an explicit value below 1 is rejected, so 1 passes. An absent or empty parameter
		// leaves linesnum at 0 and selects the byte-tail branch.
		if(linesnum <1&&parasflag){
			out.print("linesnum must be greater than 1");
			return null;
		}
		long nBytes = 102400L;

		nBytes = 102400L;	//只输出最后100K
		RandomAccessFile	raf = null;
		try {
			String app_path = Env.APP_PATH;
			//如果模块路径的结尾没有"/",则在后面添加"/"
			int pos = app_path.lastIndexOf("/");
			// If the last "/" is not the final character, a separator is appended, so "/opt/app"
			// gets one and "/opt/app/" is left alone.
			if (pos != app_path.length()-1)
			{
				app_path = app_path + File.separator;
			}

			raf = new RandomAccessFile(app_path + "error.out","r");
			long nLen = raf.length();
			if(linesnum !=0){
				while(oneline!=null){
					oneline = raf.readLine();
					if(oneline!=null){
						lineIndex++;
						hashmap.put(""+lineIndex,oneline);
					}
				}
				int startIndex;
				startIndex = (lineIndex-linesnum+1)>0? lineIndex-linesnum+1: 1;
				for(int i=startIndex;i<=lineIndex;i++){
					out.println((String)hashmap.get(""+i));
				}
			}else if(!parasflag){
					// Skip this many bytes
				if (nLen > nBytes)
					raf.skipBytes((int)(nLen - nBytes));
					// Grab the last nBytes bytes only
				String s = raf.readLine();
				while (s != null) {
					out.println(s);
					s = raf.readLine();
				}
			}
		} catch(Exception e) {
			out.println(e.toString());
		}finally {
			try {
			// If opening the file failed, raf is still null and the exception from close is
			// swallowed.
			raf.close();
			raf = null;
			} catch (Exception e1){}
		}

		return null;
	}

}
