/*
 * Holds one service record for a vehicle and passes it between components as a Parcelable. Two
 * long ids and an int drop-off id are written before seven strings, and the parcel constructor
 * reads them back with matching read calls in the same order.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class ServiceHistory implements Parcelable {
	/**
	 * Android looks this field up by name when rebuilding records from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ServiceHistoryCreator();

	private long id;
	private long customerVehicleId;
	/**
	 * An int, unlike the two long ids, so it must be written with writeInt and read with readInt
	 * to keep the parcel aligned.
	 */
	private int dropOffId;
	private String serviceType;
	private String requestedDateTime;
	private String flag;
	private String comments;
	/**
	 * Kept as text, not a boolean, exactly as set.
	 */
	private String isDropOff;
	private String date;
	private String services;

	public ServiceHistory() { }

	ServiceHistory(Parcel in) {
		// Each read must match the writer's type as well as its position; reading a long where an
		// int was written shifts every later value.
		id = in.readLong();
		customerVehicleId = in.readLong();
		dropOffId = in.readInt();
		serviceType = in.readString();
		requestedDateTime = in.readString();
		flag = in.readString();
		comments = in.readString();
		isDropOff = in.readString();
		date = in.readString();
		services = in.readString();
	}

	@Override
	public int describeContents() {
		// Zero: no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(customerVehicleId);
		dest.writeInt(dropOffId);
		dest.writeString(serviceType);
		dest.writeString(requestedDateTime);
		dest.writeString(flag);
		dest.writeString(comments);
		dest.writeString(isDropOff);
		dest.writeString(date);
		dest.writeString(services);
	}

	/**
	 * Getters and setters pass values straight through with no parsing or checks.
	 */
	public final long getId() { return id; }
	public final void setId(long id) { this.id = id; }

	public final long getCustomerVehicleId() { return customerVehicleId; }
	public final void setCustomerVehicleId(long customerVehicleId) { this.customerVehicleId = customerVehicleId; }

	public final int getDropOffId() { return dropOffId; }
	public final void setDropOffId(int dropOffId) { this.dropOffId = dropOffId; }

	public final String getServiceType() { return serviceType; }
	public final void setServiceType(String serviceType) { this.serviceType = serviceType; }

	public final String getRequestedDateTime() { return requestedDateTime; }
	public final void setRequestedDateTime(String requestedDateTime) { this.requestedDateTime = requestedDateTime; }

	public final String getFlag() { return flag; }
	public final void setFlag(String flag) { this.flag = flag; }

	public final String getComments() { return comments; }
	public final void setComments(String comments) { this.comments = comments; }

	public final String getIsDropOff() { return isDropOff; }
	public final void setIsDropOff(String isDropOff) { this.isDropOff = isDropOff; }

	public final String getDate() { return date; }
	public final void setDate(String date) { this.date = date; }

	public final String getServices() { return services; }
	public final void setServices(String services) { this.services = services; }
}
