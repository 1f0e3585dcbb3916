/*
 * Plain holder of an advisor's id, name, phone, email and image URL, each read and written through
 * a getter and setter with no checks; all start null.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class ServiceAdvisor {
	private String id;
	private String name;
	private String phone;
	private String email;
	private String imageUrl;

	public final String getId() { return id; }
	public final void setId(String id) { this.id = id; }

	public final String getName() { return name; }
	public final void setName(String name) { this.name = name; }

	public final String getPhone() { return phone; }
	public final void setPhone(String phone) { this.phone = phone; }

	public final String getEmail() { return email; }
	public final void setEmail(String email) { this.email = email; }

	public final String getImageUrl() { return imageUrl; }
	public final void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
