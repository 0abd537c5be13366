package com.ralvafen.pub.util;

import com.ralvafen.foundation.common.shellutils.ExeShellResult;

/** 
 * <p>Description: Utility class to execute the shell.</p>
 */
                                                                                            
public class ExeShellCmd {
	
    /**
     * A public constructor exists even though the only operation here is static.
     */
    public ExeShellCmd() {
    }

    /**
     * Executes a shell command.
     * @param sCmd String shell command 
     * @return String the return code of the shell command, or the exception
     *         message if execution failed
     */
    public static String exec(String sCmd) {
    	try{
    		// A thrown exception is reported through the return value rather than rethrown.
    		ExeShellResult shellResult = com.ralvafen.foundation.common.shellutils.ExeShellCmd.exec(sCmd);
    		return String.valueOf(shellResult.getReturnCode());
    		
    	}catch(Exception e){
    		// The caller cannot tell a numeric return code from an error text without parsing.
    		// This may also be null if the exception carries no message.
    		return e.getMessage();
    	}
    }

}
