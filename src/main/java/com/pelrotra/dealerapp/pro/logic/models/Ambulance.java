/*
 * Holds an ambulance company's name and phone number, tied to an accident by its id, set through
 * the constructor or setters.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class Ambulance {
	private long accidentId;
	private String company;
	private String phone;

	public Ambulance() { }

	/**
	 * Arguments come as company, phone, then accident id.
	 */
	public Ambulance(String company, String phone, long accidentId) {
		this.company = company;
		this.phone = phone;
		this.accidentId = accidentId;
	}

	public final long getAccidentId() { return accidentId; }
	public final void setAccidentId(long accidentId) { this.accidentId = accidentId; }

	public final String getCompany() { return company; }
	public final void setCompany(String company) { this.company = company; }

	public final String getPhone() { return phone; }
	public final void setPhone(String phone) { this.phone = phone; }
}
