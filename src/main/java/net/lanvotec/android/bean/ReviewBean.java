/*
 * Groups review data under one category: its name and code, a list of Review2Bean entries, and an
 * int id. The strings and the list start null and id starts at 0; setListCate keeps the given list
 * itself.
 */
package net.lanvotec.android.bean;

import java.io.Serializable;
import java.util.List;

public class ReviewBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String cateName = null;
	private String cateCD = null;
	private List<Review2Bean> listCate = null;
	private int id;
	
	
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



	public List<Review2Bean> getListCate() {
		return listCate;
	}



	public void setListCate(List<Review2Bean> listCate) {
		this.listCate = listCate;
	}



	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}
	

}
