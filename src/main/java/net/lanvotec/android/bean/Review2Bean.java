/*
 * Holds a category name, its code and a count, all as strings that start null; the count is not
 * parsed or checked here, so callers convert it themselves.
 */
package net.lanvotec.android.bean;

import java.io.Serializable;

public class Review2Bean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String cateName = null;
	private String cateCD = null;
	private String cnt = null;
	
	
	public String getCateCD() {
		return cateCD;
	}



	public void setCateCD(String cateCD) {
		this.cateCD = cateCD;
	}



	public String getCateName() {
		return cateName;
	}



	public void setCateName(String cateName) {
		this.cateName = cateName;
	}



	public String getCnt() {
		return cnt;
	}



	public void setCnt(String cnt) {
		this.cnt = cnt;
	}



	
}
