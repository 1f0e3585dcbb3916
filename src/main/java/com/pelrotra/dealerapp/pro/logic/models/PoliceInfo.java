/*
 * Holds police report details for one record, linked by accidentId, with a settable primary
 * officer and a second officer name that has no setter.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class PoliceInfo {
	private long accidentId;
	private String department;
	private String officerName;
	/**
	 * Only this initialiser ever assigns the field, so getSecondOfficerName always returns an
	 * empty string.
	 */
	private String secondOfficerName = "";
	private String badgeNumber;
	private String reportNum;

	public PoliceInfo() { }

	/**
	 * Leaves secondOfficerName at its empty default; the no-argument constructor leaves the other
	 * strings null and accidentId 0.
	 */
	public PoliceInfo(String department, String officerName, String badgeNumber, String reportNum, long accidentId) {
		this.department = department;
		this.officerName = officerName;
		this.badgeNumber = badgeNumber;
		this.reportNum = reportNum;
		this.accidentId = accidentId;
	}

	public final long getAccidentId() { return accidentId; }
	public final void setAccidentId(long accidentId) { this.accidentId = accidentId; }

	public final String getDepartment() { return department; }
	public final void setDepartment(String department) { this.department = department; }

	public final String getOfficerName() { return officerName; }
	public final void setOfficerName(String officerName) { this.officerName = officerName; }

	public final String getSecondOfficerName() { return secondOfficerName; }

	public final String getBadgeNumber() { return badgeNumber; }
	public final void setBadgeNumber(String badgeNumber) { this.badgeNumber = badgeNumber; }

	public final String getReportNum() { return reportNum; }
	public final void setReportNum(String reportNum) { this.reportNum = reportNum; }
}
