/*
 * Runs SQL posted in the request through sqlplus and shows what it printed. process writes the sql
 * parameter to a fresh temp file under Env.TEMP_PATH and runs it via executeSQLScript, then
 * deletes the file. It then stores any error log followed by the output log in the form's result
 * and forwards to ShowResult.
 */
package com.ralvafen.foundation.app.tool.sqlexec;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.shellutils.ExeShellCmd;
import com.ralvafen.foundation.common.shellutils.ExeShellResult;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowResultAction extends GenericAction {
	private String msConnectionString = null;

	public ShowResultAction() {

	}

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws GenericException {
		String forwardUrl = "ShowResult";

		SqlExecForm sqlExecForm = (SqlExecForm) form;
		String connectString = request.getParameter("connect_string");
		String sql = request.getParameter("sql");

		ExeShellResult result = null;

		String sTmpFile = null;
		try {
			sTmpFile = File.createTempFile("tmp_sql_exec", ".sql",
					new File(Env.TEMP_PATH)).getPath();
			PrintWriter pw = new PrintWriter(new FileOutputStream(sTmpFile));
			pw.println(sql);
			pw.close();
			result = this.executeSQLScript(connectString, sTmpFile);
			new File(sTmpFile).delete();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}

		String sResult = "";
		// With an error the text is Error: plus the error log and a newline, then the output log;
		// otherwise it is only the output log.
		if (result.hasError()) {
			sResult += "Error:" + result.getErrorLog() + "\n";
		}
		sResult += result.getOutputLog();

		sqlExecForm.setResult(sResult);

		request.setAttribute("sqlExecForm", sqlExecForm);

		return mapping.findForward(forwardUrl);
	}

	private static final String EXIT_SCRIPT = Env.TEMP_PATH
			+ "/exit_sqlplus.sql";

	private ExeShellResult executeSQLScript(String pConnectionString,
			String pSQLFileName) throws Exception {
		msConnectionString = pConnectionString;
		writeExitScript();
		String[] sCmds = new String[2];
		sCmds[0] = "NLS_LANG=\"simplified chinese_china.ZHS16CGB231280\"";
		// The connection string is single-quoted for the shell, and the exit script is redirected
		// as sqlplus's standard input so that it receives commit and exit after the SQL file runs.
		sCmds[1] = "sqlplus " + shellQuote(pConnectionString) + " @" + pSQLFileName + " <"
				+ EXIT_SCRIPT;
		return ExeShellCmd
		.exec(sCmds);
	}

	private static String shellQuote(String pValue) {
		// Each embedded quote becomes '"'"', which closes the quote, adds a double-quoted quote
		// and reopens: ab'c turns into 'ab'"'"'c'.
		return "'" + String.valueOf(pValue).replace("'", "'\"'\"'") + "'";
	}

	private void writeExitScript() throws Exception {
		File f = new File(EXIT_SCRIPT);
		// The exit script is written once at a shared path and reused by later calls.
		if (!f.exists()) {
			FileOutputStream fos = new FileOutputStream(EXIT_SCRIPT);
			PrintStream ps = new PrintStream(fos);
			ps.println("commit;");
			ps.println("exit");
			ps.close();
			fos.close();
		}
	}
}
