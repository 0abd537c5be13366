/*
 * Sends the tail of server.out from the application directory as plain UTF-8 text. When the
 * request has no linesnum, the last 100 KB of bytes are printed line by line. When linesnum is
 * positive, the whole file is read into a line-number map and the final linesnum lines are
 * printed. Exceptions while reading are echoed into the response. The null forward tells Struts
 * the response is complete.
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
 * 显示应用目录下的server.out文件
 */

public class DisplayServerOutAction extends GenericAction {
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
		boolean parasflag = false;
		HashMap hashmap = new HashMap();
		if(request.getParameter("linesnum")!=null&&!
			"".equals(request.getParameter("linesnum"))){
			// Parsing happens outside the try, so a value such as "abc" escapes as
			// NumberFormatException.
			linesnum = Integer.parseInt(request.getParameter("linesnum"));
			parasflag = true;
		}
		response.setContentType(CONTENT_TYPE); 
		PrintWriter out = response.getWriter();
		
		// A given value of 0 or less gets this message. A missing parameter keeps linesnum 0 and
		// parasflag false, which leads to the 100 KB tail mode.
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
			// Appends File.separator unless the path already ends with "/", so the file name joins
			// correctly.
			if (pos != app_path.length()-1)
			{
				app_path = app_path + File.separator;
			}

			raf = new RandomAccessFile(app_path + "server.out","r");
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
			// When the file never opened, raf is null here and the exception is caught and
			// ignored.
			raf.close();
			raf = null;
			} catch (Exception e1){}
		}

		return null;
	}

}
