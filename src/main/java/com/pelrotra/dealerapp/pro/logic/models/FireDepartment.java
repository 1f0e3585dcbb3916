/*
 * Holds a fire department's name and phone, linked to a record by accidentId.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class FireDepartment {
	private long accidentId;
	private String name;
	private String phone;

	/**
	 * Leaves both strings null and accidentId 0 until the setters are called.
	 */
	public FireDepartment() { }

	public FireDepartment(String name, String phone, long accidentId) {
		this.name = name;
		this.phone = phone;
		this.accidentId = accidentId;
	}

	public final long getAccidentId() { return accidentId; }
	public final void setAccidentId(long accidentId) { this.accidentId = accidentId; }

	public final String getName() { return name; }
	public final void setName(String name) { this.name = name; }

	public final String getPhone() { return phone; }
	public final void setPhone(String phone) { this.phone = phone; }
}
