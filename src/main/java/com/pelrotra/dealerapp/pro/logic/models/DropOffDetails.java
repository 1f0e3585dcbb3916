/*
 * Holds one service drop-off as text fields filled through setters, plus a status enum, flags and
 * two lists. setStatusText turns status text into a DropOffStatus, and isStatusVisible reports
 * whether any status is held. Several getters read fields under other names:
 * getAppointmentDateTime returns what setDateTime stored, getAppointmentType what setDateTimeType
 * stored, and getRemainingItems what setServiceItemsNotCompleted stored.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import java.util.ArrayList;
import java.util.List;

public final class DropOffDetails {
	/**
	 * Raw list with no element type, so any object can be added and readers must cast what they
	 * take out.
	 */
	public List messages = new ArrayList();
	public List<ServiceItem> serviceItems = new ArrayList<ServiceItem>();

	private String date;
	private String time;
	private String timePeriod;
	private String dateTime;
	private String dateTimeType;
	private String serviceItemsNotCompleted;
	private String serviceInProgress;
	private String loaner;
	private String notes;
	private String name;
	private String displayName;
	private String vehicle;
	private DropOffStatus status;
	private boolean dropOffOnly;
	/**
	 * dealerMessage and loaded start false and are only ever set to true, by markDealerMessage and
	 * markLoaded; nothing here clears them.
	 */
	private boolean dealerMessage;
	private boolean loaded;

	public final String getDate() { return date; }
	public final void setDate(String date) { this.date = date; }

	public final String getTime() { return time; }
	public final void setTime(String time) { this.time = time; }

	public final void setTimePeriod(String timePeriod) { this.timePeriod = timePeriod; }

	public final String getAppointmentDateTime() { return dateTime; }
	public final void setDateTime(String dateTime) { this.dateTime = dateTime; }

	public final String getAppointmentType() { return dateTimeType; }
	public final void setDateTimeType(String dateTimeType) { this.dateTimeType = dateTimeType; }

	public final String getRemainingItems() { return serviceItemsNotCompleted; }
	public final void setServiceItemsNotCompleted(String serviceItemsNotCompleted) { this.serviceItemsNotCompleted = serviceItemsNotCompleted; }

	public final String getServiceName() { return serviceInProgress; }
	public final void setServiceInProgress(String serviceInProgress) { this.serviceInProgress = serviceInProgress; }

	public final String getLoaner() { return loaner; }
	public final void setLoaner(String loaner) { this.loaner = loaner; }

	public final String getNotes() { return notes; }
	public final void setNotes(String notes) { this.notes = notes; }

	public final String getName() { return name; }
	public final void setName(String name) { this.name = name; }

	/**
	 * Always returns an empty string, whatever name has been set.
	 */
	public final String getDefaultName() { return ""; }

	public final String getDisplayName() { return displayName; }
	public final void setDisplayName(String displayName) { this.displayName = displayName; }

	public final String getVehicle() { return vehicle; }
	public final void setVehicle(String vehicle) { this.vehicle = vehicle; }

	public final DropOffStatus getStatus() { return status; }
	public final void setStatus(DropOffStatus status) { this.status = status; }

	/**
	 * Matches ignoring case, so "Ready_For_Pickup" gives READY_FOR_PICKUP; text matching none of
	 * the eight values leaves the current status unchanged, and statusText must not be null since
	 * equalsIgnoreCase is called on it.
	 */
	public final void setStatusText(String statusText) {
		if (statusText.equalsIgnoreCase("confirming")) {
			status = DropOffStatus.CONFIRMING;
		} else if (statusText.equalsIgnoreCase("pending")) {
			status = DropOffStatus.PENDING;
		} else if (statusText.equalsIgnoreCase("dropped_off")) {
			status = DropOffStatus.DROPPED_OFF;
		} else if (statusText.equalsIgnoreCase("in_progress")) {
			status = DropOffStatus.IN_PROGRESS;
		} else if (statusText.equalsIgnoreCase("ready_for_pickup")) {
			status = DropOffStatus.READY_FOR_PICKUP;
		} else if (statusText.equalsIgnoreCase("closed")) {
			status = DropOffStatus.CLOSED;
		} else if (statusText.equalsIgnoreCase("cancelled")) {
			status = DropOffStatus.CANCELLED;
		} else if (statusText.equalsIgnoreCase("deleted")) {
			status = DropOffStatus.DELETED;
		}
	}

	/**
	 * True once setStatus or setStatusText has stored a status; setStatus(null) makes it false
	 * again.
	 */
	public final boolean isStatusVisible() { return status != null; }

	public final boolean isRequest() { return dropOffOnly; }
	public final void setDropOffOnly(boolean dropOffOnly) { this.dropOffOnly = dropOffOnly; }

	public final boolean hasChat() { return dealerMessage; }
	public final void markDealerMessage() { this.dealerMessage = true; }

	public final boolean isFound() { return loaded; }
	/**
	 * Always the opposite of isFound, as both read the loaded flag.
	 */
	public final boolean isEmpty() { return !loaded; }
	public final void markLoaded() { this.loaded = true; }
}
