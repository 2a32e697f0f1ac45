/*
 * Holds one user's profile as plain fields with a getter and setter each: personal, education,
 * licence, job and work details, plus an ID, a password and a serial code. Every value except
 * userVFlag is a String, dates included, and nothing here checks a format or range. The setters
 * assign the value as given with no copying or trimming, so the bean keeps whatever the caller or
 * deserialization put in.
 */
package net.lanvotec.android.bean;

import java.io.Serializable;

public class UserInfoInfo implements Serializable{
	/**
	 * Because the UID is fixed, Java serialization treats streams from a class with added or
	 * removed fields as compatible: absent fields take their defaults and unknown ones are
	 * skipped.
	 */
	private static final long serialVersionUID = 1L;
	private String DoctorName = null;
	private String Gender = null;
	private String OrgArea = null;
	private String Institution = null;
	private String WorkingTime = null;
	private String Education = null;
	private String Degree = null;
	private String GraduateSchool = null;
	/**
	 * Dates such as GraduateDate, DateOfGetCredential and DateOfGetLicense are strings, so their
	 * format is whatever the source supplied, and comparing them as strings orders them only if
	 * that format does.
	 */
	private String GraduateDate = null;
	private String CredentialsNo = null;
	private String DateOfGetCredential = null;
	private String LicenseNo = null;
	private String DateOfGetLicense = null;
	private String Position = null;
	private String DateOfHoldPost = null;
	private String JobTitle = null;
	private String DateOfGetJobTitle = null;
	private String Department = null;
	private String WorkingStatus = null;
	/**
	 * WorkYears is a string too; any arithmetic on it needs a parse by the caller, which fails for
	 * non-numeric text.
	 */
	private String WorkYears = null;
	private String Grade = null;
	private String MedicSort = null;
	private String Specialty = null;
	private String Summary = null;
	private String Remark = null;
	private String DoctorID = null;
	/**
	 * Stored exactly as passed to setPassWord; no transformation happens in this class.
	 */
	private String PassWord = null;
	/**
	 * A primitive int, so it reads 0 until set, while the other fields read null.
	 */
	private int userVFlag ;

	/**
	 * Without an initializer it is still null by default, the same as the fields above that set
	 * null explicitly.
	 */
	private String SerialCode;

	public String getSerialCode() {
		return SerialCode;
	}
	public void setSerialCode(String serialCode) {
		this.SerialCode = serialCode;
	}
	public String getDoctorName() {
		return DoctorName;
	}
	public void setDoctorName(String doctorName) {
		// Fields named with a capital letter differ from their parameters by case, so setters like
		// this one assign them without this.
		DoctorName = doctorName;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getOrgArea() {
		return OrgArea;
	}
	public void setOrgArea(String orgArea) {
		OrgArea = orgArea;
	}
	public String getInstitution() {
		return Institution;
	}
	public void setInstitution(String institution) {
		Institution = institution;
	}
	public String getWorkingTime() {
		return WorkingTime;
	}
	public void setWorkingTime(String workingTime) {
		WorkingTime = workingTime;
	}
	public String getEducation() {
		return Education;
	}
	public void setEducation(String education) {
		Education = education;
	}
	public String getDegree() {
		return Degree;
	}
	public void setDegree(String degree) {
		Degree = degree;
	}
	public String getGraduateSchool() {
		return GraduateSchool;
	}
	public void setGraduateSchool(String graduateSchool) {
		GraduateSchool = graduateSchool;
	}
	public String getGraduateDate() {
		return GraduateDate;
	}
	public void setGraduateDate(String graduateDate) {
		GraduateDate = graduateDate;
	}
	public String getCredentialsNo() {
		return CredentialsNo;
	}
	public void setCredentialsNo(String credentialsNo) {
		CredentialsNo = credentialsNo;
	}
	public String getDateOfGetCredential() {
		return DateOfGetCredential;
	}
	public void setDateOfGetCredential(String dateOfGetCredential) {
		DateOfGetCredential = dateOfGetCredential;
	}
	public String getLicenseNo() {
		return LicenseNo;
	}
	public void setLicenseNo(String licenseNo) {
		LicenseNo = licenseNo;
	}
	public String getDateOfGetLicense() {
		return DateOfGetLicense;
	}
	public void setDateOfGetLicense(String dateOfGetLicense) {
		DateOfGetLicense = dateOfGetLicense;
	}
	public String getPosition() {
		return Position;
	}
	public void setPosition(String position) {
		Position = position;
	}
	public String getDateOfHoldPost() {
		return DateOfHoldPost;
	}
	public void setDateOfHoldPost(String dateOfHoldPost) {
		DateOfHoldPost = dateOfHoldPost;
	}
	public String getJobTitle() {
		return JobTitle;
	}
	public void setJobTitle(String jobTitle) {
		JobTitle = jobTitle;
	}
	public String getDateOfGetJobTitle() {
		return DateOfGetJobTitle;
	}
	public void setDateOfGetJobTitle(String dateOfGetJobTitle) {
		DateOfGetJobTitle = dateOfGetJobTitle;
	}
	public String getDepartment() {
		return Department;
	}
	public void setDepartment(String department) {
		Department = department;
	}
	public String getWorkingStatus() {
		return WorkingStatus;
	}
	public void setWorkingStatus(String workingStatus) {
		WorkingStatus = workingStatus;
	}
	public String getWorkYears() {
		return WorkYears;
	}
	public void setWorkYears(String workYears) {
		WorkYears = workYears;
	}
	public String getGrade() {
		return Grade;
	}
	public void setGrade(String grade) {
		Grade = grade;
	}
	public String getMedicSort() {
		return MedicSort;
	}
	public void setMedicSort(String medicSort) {
		MedicSort = medicSort;
	}
	public String getSpecialty() {
		return Specialty;
	}
	public void setSpecialty(String specialty) {
		Specialty = specialty;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getDoctorID() {
		return DoctorID;
	}
	public void setDoctorID(String doctorID) {
		DoctorID = doctorID;
	}
	public String getPassWord() {
		return PassWord;
	}
	public void setPassWord(String passWord) {
		PassWord = passWord;
	}
	public int getUserVFlag() {
		return userVFlag;
	}
	public void setUserVFlag(int userVFlag) {
		this.userVFlag = userVFlag;
	}


}
