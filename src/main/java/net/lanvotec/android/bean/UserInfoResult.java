/*
 * Holds four string fields of a result, each null until set. It is Serializable so it can be
 * passed whole.
 */
package net.lanvotec.android.bean;

import java.io.Serializable;

public class UserInfoResult implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Code = null;
	private String Message = null;
	private String RemFlag = null;
	private String InFlag = null;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getRemFlag() {
		return RemFlag;
	}

	public void setRemFlag(String remFlag) {
		RemFlag = remFlag;
	}

	public void setInFlag(String inFlag) {
		InFlag = inFlag;
	}
}
