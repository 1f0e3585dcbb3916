/*
 * Statuses a drop-off can hold; DropOffDetails.setStatusText maps text to each of them.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public enum DropOffStatus {
	CONFIRMING,
	PENDING,
	DROPPED_OFF,
	IN_PROGRESS,
	READY_FOR_PICKUP,
	CLOSED,
	CANCELLED,
	DELETED
}
