/*
 * Runs command lines through one interactive shell process, choosing cmd.exe when os.name starts
 * with WINDOWS and /bin/bash otherwise. Each command is written to the shell's standard input, and
 * then input is closed so the shell exits. Two StreamGobbler threads drain stderr and stdout while
 * the shell runs. Their collected text and the exit code are returned in an ExeShellResult.
 */
package com.ralvafen.foundation.common.shellutils;

import com.ralvafen.foundation.core.logging.Log;

import java.io.PrintWriter;

public class ExeShellCmd extends Thread {

	private static Log logger = Log.getLogger(ExeShellCmd.class);
	
	/**
	 * exec
	 * cmd[] - the command line parameters
	 */
	public static ExeShellResult exec(String[] sCmd) throws Exception {
		if(logger.isDebugEnabled()) {
			logger.debug("execute command:");		
			for (int i = 0;i<sCmd.length;i++)
				logger.debug(sCmd[i]);
		}
		ExeShellResult result = null;
		String sOS = System.getProperty("os.name").toUpperCase();
		if(logger.isDebugEnabled())
			logger.debug("os.name:" + sOS);
		if(sOS.startsWith("WINDOWS"))
			//WINDOWS
			result = execInWinNT(sCmd);
		else
			//UNIX
			result = execInUNIX(sCmd);		
		return result;
	}

	/**
	 * Wraps one command line in a one-element array.
	 */
	public static ExeShellResult exec(String sCmd) throws Exception {
		String[] sCmds = {sCmd};
		return exec(sCmds);
	}	

	/**
	 * execInWin9x
	 * cmd[] - the command line parameters
	 */
	private static ExeShellResult execInWin9x(String[] sCmd) throws Exception {		
		Runtime aRT = Runtime.getRuntime();

		Process aProc = aRT.exec("command.com");
		return exec(aProc, sCmd);
	}

	/**
	 * execInWinNT
	 * cmd[] - the command line parameters
	 */
	private static ExeShellResult execInWinNT(String[] sCmd) throws Exception {		
		Runtime aRT = Runtime.getRuntime();

		Process aProc = aRT.exec("cmd.exe");
		return exec(aProc, sCmd);
	}

	/**
	 * execInUNIX
	 * cmd[] - the command line parameters
	 */
	private static ExeShellResult execInUNIX(String[] sCmd) throws Exception {		
		Runtime aRT = Runtime.getRuntime();

		Process aProc = aRT.exec("/bin/bash");
		return exec(aProc, sCmd);
	}

	/**
	 * exec
	 * aProc
	 * sCmd[]
	 */
	private static ExeShellResult exec(Process aProc, String[] sCmd) throws Exception {		
		ExeShellResult result = new ExeShellResult();

		// error
		StreamGobbler errGrobbler = new StreamGobbler(aProc.getErrorStream(),"ERROR");
		// The readers start before any command is written, so a full pipe buffer cannot block the
		// child process.
		errGrobbler.start();

		if(logger.isDebugEnabled())
			logger.debug("ExeShellCmd.cmd : error " + errGrobbler.getLog());

		// output
		StreamGobbler outputGrobbler = new StreamGobbler(aProc.getInputStream(),"OUTPUT");
		outputGrobbler.start();

		PrintWriter shell = new PrintWriter(aProc.getOutputStream());

		for (int i = 0;i<sCmd.length;i++){

			if(logger.isDebugEnabled())
				logger.debug("ExeShellCmd.cmd : output " + sCmd[i]);

			shell.println(sCmd[i]);
			shell.flush();
		}    

		// Closing stdin ends the shell's input, so the shell exits after the last command and
		// waitFor can return.
		shell.close();

		// Blocks until the shell exits; its exit code becomes the result's return code.
		int exitVal = aProc.waitFor();

		// Waits up to two seconds for each reader to finish draining its stream before the logs
		// are read.
		errGrobbler.join(2000);
		outputGrobbler.join(2000);
		
		String strErr = errGrobbler.getLog();
		String strOut = outputGrobbler.getLog();

		errGrobbler.join(2000);
		outputGrobbler.join(2000);
		
		
		// Only non-empty stderr text sets the error log, and that also sets the result's hasError
		// flag.
		if(strErr != null && !(strErr.equals(""))){
			result.setErrorLog(strErr);
		}

		if(strOut != null && !(strOut.equals(""))){
			result.setOutputLog(strOut);
		}

		result.setReturnCode(exitVal);
		if(logger.isDebugEnabled())
			logger.debug("ExitValue : " + exitVal);
		return result;
	}

}
