/*
 * Holds one other party's contact, vehicle, licence and insurance details as text, linked to a
 * parent record by accidentId, behind plain getters and setters with no checks.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class OtherDriver {
	/**
	 * Own identifier, separate from accidentId; neither constructor sets it, so it stays 0 until
	 * setId is called.
	 */
	private long id;
	private long accidentId;
	private String name;
	private String address;
	private String phone;
	private String email;
	private String year;
	private String make;
	private String model;
	private String licenseNumber;
	private String licensePlate;
	private String insuranceName;
	private String policyNumber;
	private String insurancePhone;

	public OtherDriver() { }

	/**
	 * Twelve of the thirteen parameters are Strings, so arguments passed in the wrong order still
	 * compile; accidentId sits fifth, between email and year.
	 */
	public OtherDriver(String name, String address, String phone, String email, long accidentId,
			String year, String make, String model, String licenseNumber, String licensePlate,
			String insuranceName, String policyNumber, String insurancePhone) {
		// id is not assigned here, and the parameter order differs from the field order, so match
		// arguments by name when changing this list.
		this.name = name;
		this.address = address;
		this.phone = phone;
		this.email = email;
		this.accidentId = accidentId;
		this.year = year;
		this.make = make;
		this.model = model;
		this.licenseNumber = licenseNumber;
		this.licensePlate = licensePlate;
		this.insuranceName = insuranceName;
		this.policyNumber = policyNumber;
		this.insurancePhone = insurancePhone;
	}

	public final long getId() { return id; }
	public final void setId(long id) { this.id = id; }

	/**
	 * On an object built with the no-argument constructor this is 0 until setAccidentId is called.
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

	public final String getYear() { return year; }
	public final void setYear(String year) { this.year = year; }

	public final String getMake() { return make; }
	public final void setMake(String make) { this.make = make; }

	public final String getModel() { return model; }
	public final void setModel(String model) { this.model = model; }

	/**
	 * licenseNumber and licensePlate are separate fields with similar names; the constructor takes
	 * licenseNumber first.
	 */
	public final String getLicenseNumber() { return licenseNumber; }
	public final void setLicenseNumber(String licenseNumber) { this.licenseNumber = licenseNumber; }

	public final String getLicensePlate() { return licensePlate; }
	public final void setLicensePlate(String licensePlate) { this.licensePlate = licensePlate; }

	public final String getInsuranceName() { return insuranceName; }
	public final void setInsuranceName(String insuranceName) { this.insuranceName = insuranceName; }

	public final String getPolicyNumber() { return policyNumber; }
	public final void setPolicyNumber(String policyNumber) { this.policyNumber = policyNumber; }

	public final String getInsurancePhone() { return insurancePhone; }
	public final void setInsurancePhone(String insurancePhone) { this.insurancePhone = insurancePhone; }
}
