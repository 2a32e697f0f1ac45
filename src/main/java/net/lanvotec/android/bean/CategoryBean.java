/*
 * Holds one category row as five string fields, each null until set, with plain accessors. It is
 * Serializable with a fixed serialVersionUID, so it can be passed whole in an Intent extra.
 */
package net.lanvotec.android.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id = null;
	private String cateNo = null;
	private String name = null;
	private String parentId = null;
	private String type = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCateNo() {
		return cateNo;
	}

	public void setCateNo(String cateNo) {
		this.cateNo = cateNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
