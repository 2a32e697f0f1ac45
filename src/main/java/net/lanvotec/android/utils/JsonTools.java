/*
 * Turns JSON response text into the app's bean objects. One method builds a UserInfo from a
 * "Result" object and an "Info" object. Another builds a DBUpdateBean from up to three arrays of
 * category, question and question-body rows, handing each row to a per-row helper that copies that
 * row's keys into a new bean. Every method catches its own exceptions, prints the stack trace and
 * still returns a bean, so callers never see a parse error and must cope with fields or lists left
 * unset. Keys are matched exactly as written, including the capitalised "Flag" and "LevelFlag".
 */
package net.lanvotec.android.utils;

import java.util.ArrayList;
import java.util.List;

import net.lanvotec.android.bean.CategoryBean;
import net.lanvotec.android.bean.DBUpdateBean;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;
import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.bean.UserInfoInfo;
import net.lanvotec.android.bean.UserInfoResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonTools {

	/**
	 * 处理用户信息
	 */
	
	public static UserInfo getUserInfoResult(String jsonString) {

		UserInfo userInfo = new UserInfo();
		UserInfoResult result = new UserInfoResult();
		UserInfoInfo info = new UserInfoInfo();
		
		// Each getString throws when its key is missing and jumps to the catch. Info and result
		// are attached only after every key is read, so one missing key, such as "Remark", returns
		// a UserInfo with neither attached.
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			JSONObject ResultObject = jsonObject.getJSONObject("Result");
			JSONObject infoObject = jsonObject.getJSONObject("Info");
			
			// Result
			result.setCode(ResultObject.getString("Code"));
			result.setMessage(ResultObject.getString("Message"));

			// Info
			info.setSerialCode(infoObject.getString("SerialCode"));
			info.setDoctorName(infoObject.getString("DoctorName"));
			info.setGender(infoObject.getString("Gender"));
			info.setOrgArea(infoObject.getString("OrgArea"));
			info.setInstitution(infoObject.getString("Institution"));
			info.setWorkingTime(infoObject.getString("WorkingTime"));
			info.setEducation(infoObject.getString("Education"));
			info.setDegree(infoObject.getString("Degree"));
			info.setGraduateSchool(infoObject.getString("GraduateSchool"));
			info.setGraduateDate(infoObject.getString("GraduateDate"));
			info.setCredentialsNo(infoObject.getString("CredentialsNo"));
			info.setDateOfGetCredential(infoObject.getString("DateOfGetCredential"));
			info.setLicenseNo(infoObject.getString("LicenseNo"));
			info.setDateOfGetLicense(infoObject.getString("DateOfGetLicense"));
			info.setPosition(infoObject.getString("Position"));
			info.setDateOfHoldPost(infoObject.getString("DateOfHoldPost"));
			info.setJobTitle(infoObject.getString("JobTitle"));
			info.setDateOfGetJobTitle(infoObject.getString("DateOfGetJobTitle"));
			info.setDepartment(infoObject.getString("Department"));
			info.setWorkingStatus(infoObject.getString("WorkingStatus"));
			info.setWorkYears(infoObject.getString("WorkYears"));
			info.setGrade(infoObject.getString("Grade"));
			info.setMedicSort(infoObject.getString("MedicSort"));
			info.setSpecialty(infoObject.getString("Specialty"));
			info.setSummary(infoObject.getString("Summary"));
			info.setRemark(infoObject.getString("Remark"));
			
			userInfo.setInfo(info);
			userInfo.setResult(result);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}
	
	public static DBUpdateBean getDataResult(String jsonString){
		DBUpdateBean data = new DBUpdateBean();
		List<CategoryBean> cateList = new ArrayList<CategoryBean>();
		List<QuestionBean> questionList = new ArrayList<QuestionBean>();
		List<QuestionBodyBean> questionBodyList = new ArrayList<QuestionBodyBean>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// These empty defaults make an absent table yield an empty list rather than an error.
			JSONArray cateArray = new JSONArray();
			JSONArray questionArray = new JSONArray();
			JSONArray questionBodyArray = new JSONArray();
			
			if(jsonObject.has("cateTable")) cateArray = jsonObject.getJSONArray("cateTable");
			if(jsonObject.has("questionTable")) questionArray = jsonObject.getJSONArray("questionTable");
			if(jsonObject.has("questionBodyTable")) questionBodyArray = jsonObject.getJSONArray("questionBodyTable");
			
			//处理catetable
			for (int i = 0; i < cateArray.length(); i++) {
				// A non-object element throws here and lands in the catch, so the returned bean
				// gets none of its lists, not even ones already filled.
				JSONObject json = cateArray.getJSONObject(i);
				// The helpers swallow their own errors, so a row with a missing key is still
				// added, only partly filled.
				cateList.add(getCategoryBean(json));
			}
			
			for (int i = 0; i < questionArray.length(); i++) {
				JSONObject json = questionArray.getJSONObject(i);
				questionList.add(getQuestionBean(json));
			}
			
			for (int i = 0; i < questionBodyArray.length(); i++) {
				JSONObject json = questionBodyArray.getJSONObject(i);
				questionBodyList.add(getQuestionBodyBean(json));
			}
			
			data.setCateList(cateList);
			data.setQuestionList(questionList);
			data.setQuestionBodyList(questionBodyList);
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, when no setter has run on the bean.
		return data;
	}

	public static CategoryBean getCategoryBean(JSONObject json){
		CategoryBean data = new CategoryBean();
		// Fields are set in order and the first missing key stops the rest: without "name", id and
		// cateNo are set but name, parentId and type are not.
		try {
			data.setId(json.getString("id"));
			data.setCateNo(json.getString("cateNo"));
			data.setName(json.getString("name"));
			data.setParentId(json.getString("parentId"));
			data.setType(json.getString("type"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static QuestionBean getQuestionBean(JSONObject json){
		QuestionBean data = new QuestionBean();
		// As with categories, a missing key leaves it and every later field unset.
		try {
			data.setQuestionId(json.getString("questionId"));
			data.setCateId(json.getString("cateId"));
			data.setCateNo(json.getString("cateNo"));
			data.setCateName(json.getString("cateName"));
			data.setTitle(json.getString("title"));
			data.setComment(json.getString("comment"));
			data.setQuestionType(json.getString("questionType"));
			data.setFlag(json.getString("Flag"));
			data.setLevelFlag(json.getString("LevelFlag"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static QuestionBodyBean getQuestionBodyBean(JSONObject json){
		QuestionBodyBean data = new QuestionBodyBean();
		// A missing option key, such as "optionE", leaves it and "Flag" unset.
		try {
			data.setAskId(json.getString("askId"));
			data.setCateNo(json.getString("cateNo"));
			data.setQuestionId(json.getString("questionId"));
			data.setAskTitle(json.getString("askTitle"));
			data.setAnswer(json.getString("answer"));
			data.setOptionA(json.getString("optionA"));
			data.setOptionB(json.getString("optionB"));
			data.setOptionC(json.getString("optionC"));
			data.setOptionD(json.getString("optionD"));
			data.setOptionE(json.getString("optionE"));
			data.setFlag(json.getString("Flag"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return data;
	}
}
