/*
 * Carries one question between screens. It has string fields with getters and setters, all null
 * until set, and listBody, the QuestionBodyBean rows that the exam and exercise screens step
 * through. Being Serializable, the bean goes into Intent extras such as QU_EXAM_DATA and
 * QUESTION_BEAN.
 */
package net.lanvotec.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String questionId = null;
	private String cateId = null;
	private String cateNo = null;
	private String cateName = null;
	private String title = null;
	private String comment = null;
	private String questionType = null;
	private String Flag = null;
	private String LevelFlag = null;
	/**
	 * The mock exam sets this to the user's doctor ID before it adds bodies.
	 */
	private String userId = null;
	/**
	 * Starts as an empty ArrayList, so getListBody().add works on a new bean. getListBody returns
	 * this live list, so adding to it changes the bean.
	 */
	private List<QuestionBodyBean> listBody = new ArrayList<QuestionBodyBean>();

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getCateNo() {
		return cateNo;
	}

	public void setCateNo(String cateNo) {
		this.cateNo = cateNo;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getLevelFlag() {
		return LevelFlag;
	}

	public void setLevelFlag(String levelFlag) {
		LevelFlag = levelFlag;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<QuestionBodyBean> getListBody() {
		return listBody;
	}

	/**
	 * Replaces the list by reference; after setListBody(null), getListBody returns null.
	 */
	public void setListBody(List<QuestionBodyBean> listBody) {
		this.listBody = listBody;
	}
}
