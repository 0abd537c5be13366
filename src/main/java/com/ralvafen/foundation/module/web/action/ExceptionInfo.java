package com.ralvafen.foundation.module.web.action;

import java.io.Serializable;

/**
 * What the error pages show of an exception: its message, the stack trace, whether to show the
 * trace, and the kind of exception (see ExceptionInfoUtils).
 */
public class ExceptionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from detail, so the message can be shown while the trace stays hidden.
	 */
	private String msg;

	private String detail;

	/**
	 * Defaults to false, so the stack trace in detail stays hidden until a caller turns it on.
	 */
	private boolean showDetail;

	private String type;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public boolean isShowDetail() {
		return showDetail;
	}

	public void setShowDetail(boolean showDetail) {
		this.showDetail = showDetail;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
