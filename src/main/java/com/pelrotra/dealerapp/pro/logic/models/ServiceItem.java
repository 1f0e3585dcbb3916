/*
 * A mutable pair of strings, a name and a status, both null until their setters run.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class ServiceItem {
	private String name;
	private String status;

	public final String getName() { return name; }
	public final void setName(String name) { this.name = name; }

	public final String getStatus() { return status; }
	public final void setStatus(String status) { this.status = status; }
}
