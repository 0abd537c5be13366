package com.ralvafen.foundation.module.web.errinform;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.web.action.ExceptionInfo;

import java.util.Calendar;

/**
 * <p>Title: LogErrorInfoImpl </p>
 */


public class LogErrorInfoImpl implements LogErrorInfo {

	private static Log logger = Log.getLogger(LogErrorInfoImpl.class);

	/**
	 * Shared by all instances; changed only inside the synchronized getNextSeq.
	 */
	private static int seq = 0;
	private static final int MAX_PER_SECOND = 10000;

    /**
     * Synchronized so concurrent callers never get the same number. The range is always 1000-9999:
     * the first call gives 1001, and 9999 wraps through 0 to 1000, so 9000 values repeat in turn.
     */
    private static synchronized int getNextSeq(){
    	//accumulate each time
    	seq ++;
    	//keep the sequence within four digits (1000 - 9999)
    	seq %= MAX_PER_SECOND;
    	if(seq < 1000){
    		seq += 1000;
    	}
    	return seq;
    }

	public LogErrorInfoImpl() {}

	/**
	 * @see LogErrorInfo#setErrorInfo(ExceptionInfo , ErrorInfo )
	 * @param info ExceptionInfo
	 * @param error ErrorInfo
	 * @return ErrorInfo
	 */
	public ErrorInfo setErrorInfo(ExceptionInfo info, ErrorInfo error) {
		//get a new log number
		Calendar cal = Calendar.getInstance();
		// Millisecond timestamp; with the sequence the id reads yyyyMMddHHmmssSSS.NNNN.
		String date = DateFormat.format(cal.getTime(), "yyyyMMddHHmmssSSS");
		error.setErrorId(date + "." + getNextSeq());
		return error;
	}

	/**
	 * log the error information through the logger
	 * @param error ErrorInfo
	 */
	public void log(ErrorInfo error) {
		// Application errors are never logged here; system, others and untyped errors are.
		if(error.isAppException()){
			return;
		}

		StringBuilder sb = new StringBuilder();
		// The error id frames the text on both sides so one entry can be found in the log.
		String sep = "\n---------------" + error.getErrorId() + "---------------\n";

		sb.append("Error Happen:");
		sb.append(sep);
		sb.append(error.getErrorInfo());
		sb.append(sep);
		logger.error(sb.toString());
	}

}
