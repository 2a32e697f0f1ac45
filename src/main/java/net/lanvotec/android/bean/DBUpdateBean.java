/*
 * Carries three lists together as one serializable unit: categories, questions and question
 * bodies. Each starts null, and each setter stores the very list it is given, so the bean and the
 * caller share that list.
 */
package net.lanvotec.android.bean;

import java.io.Serializable;
import java.util.List;

public class DBUpdateBean implements Serializable{
	private static final long serialVersionUID = 1L;

	private List<CategoryBean> cateList = null;
	private List<QuestionBean> questionList = null;
	private List<QuestionBodyBean> QuestionBodyList = null;
	

	public List<CategoryBean> getCateList() {
		return cateList;
	}



	public void setCateList(List<CategoryBean> cateList) {
		this.cateList = cateList;
	}



	public List<QuestionBean> getQuestionList() {
		return questionList;
	}



	public void setQuestionList(List<QuestionBean> questionList) {
		this.questionList = questionList;
	}



	public List<QuestionBodyBean> getQuestionBodyList() {
		return QuestionBodyList;
	}



	public void setQuestionBodyList(List<QuestionBodyBean> questionBodyList) {
		QuestionBodyList = questionBodyList;
	}



}
