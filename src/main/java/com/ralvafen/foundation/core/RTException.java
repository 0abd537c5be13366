package com.ralvafen.foundation.core;

import java.io.BufferedWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Class name: RTException <br>
 * 
 *  
 */

public class RTException extends RuntimeException {
    /**
     * Business Description: <br>
     *  default constructor
     * <p/>
     */
    public RTException() {
        super();
    }

    /**
     * Business Description: <br>
     *  constructor with parameters include message and Throwable object
     * <p/>
     *   
     * @see java.lang.RuntimeException#RuntimeException(String, Throwable)
     */
    public RTException(String s , Throwable throwable) {
        super(s , throwable);
    }

    /**
     * Business Description: <br>
     *  constructor with parameters include message 
     * <p/>
     *   
     * @see java.lang.RuntimeException#RuntimeException(String)
     */
    public RTException(String s) {
        super(s);
    }

    /**
     * Business Description: <br>
     *  constructor with Throwable object parameter
     * <p/>
     *   
     * @see java.lang.RuntimeException#RuntimeException(Throwable)
     */
    public RTException(Throwable throwable) {
        super(throwable);
    }
    
    /**
     * 
     * <p> Business Description: <br>
     *       converts exception to RTException object
     * <p/>
     *
     * @param ex - the exception
     * @return the converted RTException object
     */
    public static RTException getInstance(Exception ex){
        // Only the full stack trace text of ex becomes the message. The original exception is not
        // kept as the cause.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(new BufferedWriter(sw));
        try {
            ex.printStackTrace(pw);
            // close flushes the BufferedWriter; without it sw may hold only part of the trace.
            pw.close();
        }
		 catch (Exception e) {
			e.printStackTrace();
		}
        return new RTException( sw.toString());
    }
}
