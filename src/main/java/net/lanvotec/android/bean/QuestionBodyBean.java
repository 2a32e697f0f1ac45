/*
 * Holds one question: its title, up to five option texts, the right answer, the user's answer with
 * two status flags, and a favourite mark. setUserAnswer sets the answer and both flags at once,
 * while the plain setters change one field each. All string fields start null and isFavorite
 * starts at 0.
 */
package net.lanvotec.android.bean;

import java.io.Serializable;

public class QuestionBodyBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String askId = null;
	private String cateNo = null;
	private String questionId = null;
	private String askTitle = null;
	/**
	 * Both setAnswer and setUserAnswer write this field; only setUserAnswer also updates
	 * answerFlag and rightFlag.
	 */
	private String answer = null;
	private String optionA = null;
	private String optionB = null;
	private String optionC = null;
	private String optionD = null;
	private String optionE = null;
	private String Flag = null;
	/**
	 * This field has no initializer, so it is null until set; setUserAnswer compares against it,
	 * so set it before recording an answer.
	 */
	private String rightAnswer;
	private String answerFlag;
	private String rightFlag;

	/**
	 * An int, so it reads 0 by default rather than null like the string fields.
	 */
	private int isFavorite = 0;

	public String getAskId() {
		return askId;
	}



	public void setAskId(String askId) {
		this.askId = askId;
	}



	public String getCateNo() {
		return cateNo;
	}



	public void setCateNo(String cateNo) {
		this.cateNo = cateNo;
	}



	public String getQuestionId() {
		return questionId;
	}



	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}



	public String getAskTitle() {
		return askTitle;
	}



	public void setAskTitle(String askTitle) {
		this.askTitle = askTitle;
	}



	public String getAnswer() {
		return answer;
	}



	public void setAnswer(String answer) {
		this.answer = answer;
	}



	public String getOptionA() {
		return optionA;
	}



	public void setOptionA(String optionA) {
		this.optionA = optionA;
	}



	public String getOptionB() {
		return optionB;
	}



	public void setOptionB(String optionB) {
		this.optionB = optionB;
	}



	public String getOptionC() {
		return optionC;
	}



	public void setOptionC(String optionC) {
		this.optionC = optionC;
	}



	public String getOptionD() {
		return optionD;
	}



	public void setOptionD(String optionD) {
		this.optionD = optionD;
	}



	public String getOptionE() {
		return optionE;
	}



	public void setOptionE(String optionE) {
		this.optionE = optionE;
	}



	public String getFlag() {
		return Flag;
	}



	public void setFlag(String flag) {
		Flag = flag;
	}



	public String getRightAnswer() {
		return rightAnswer;
	}



	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}



	public String getAnswerFlag() {
		return answerFlag;
	}



	public void setAnswerFlag(String answerFlag) {
		this.answerFlag = answerFlag;
	}



	public String getRightFlag() {
		return rightFlag;
	}



	public void setRightFlag(String rightFlag) {
		this.rightFlag = rightFlag;
	}

	/**
	 * Records the user's pick: AnswerFlag "1", and RightFlag "0" when it is the right answer,
	 * "1" when it is not.
	 */
	public void setUserAnswer(String answer) {
		this.answer = answer;
		this.answerFlag = "1";
		// The match is exact and case-sensitive: with rightAnswer "A", an answer of "A" gives "0"
		// and "a" gives "1". A null answer throws NullPointerException here after answer and
		// answerFlag are already set, and a null rightAnswer gives "1".
		this.rightFlag = answer.equals(rightAnswer) ? "0" : "1";
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}
}
