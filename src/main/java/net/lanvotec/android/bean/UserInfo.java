/*
 * Pairs a UserInfoInfo record with a UserInfoResult in one serializable object; both start null
 * and are set independently.
 */
package net.lanvotec.android.bean;

import java.io.Serializable;

public class UserInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private UserInfoInfo info = null;
	private UserInfoResult result = null;
	public UserInfoInfo getInfo() {
		return info;
	}
	public void setInfo(UserInfoInfo info) {
		this.info = info;
	}
	public UserInfoResult getResult() {
		return result;
	}
	public void setResult(UserInfoResult result) {
		this.result = result;
	}

	
	
}
