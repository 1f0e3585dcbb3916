/*
 * A plain mutable bean with two long ids and four contact strings; the ids default to 0 and the
 * strings to null until their setters run.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class Witness {
	private long id;
	private long accidentId;
	private String name;
	private String address;
	private String phone;
	private String email;

	public final long getId() { return id; }
	public final void setId(long id) { this.id = id; }

	/**
	 * accidentId is kept apart from id, and nothing here relates the two.
	 */
	public final long getAccidentId() { return accidentId; }
	public final void setAccidentId(long accidentId) { this.accidentId = accidentId; }

	public final String getName() { return name; }
	public final void setName(String name) { this.name = name; }

	public final String getAddress() { return address; }
	public final void setAddress(String address) { this.address = address; }

	public final String getPhone() { return phone; }
	public final void setPhone(String phone) { this.phone = phone; }

	public final String getEmail() { return email; }
	public final void setEmail(String email) { this.email = email; }
}
