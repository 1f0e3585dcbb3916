package com.pelrotra.dealerapp.pro.logic.util;

/**
 * Told by ActivityHolder's dialogs whether to retry or give up. The implementers name the two
 * answers differently (SplashScreen, VehicleDropOffActivity, ScheduleServiceGuideSummary), so each
 * overrides its own pair and the rest stay empty.
 */
public interface NetworkCallback {

	default void onRetry() {
		onRefresh();
		onNetworkAvailable();
		scheduleDropOff();
	}

	default void onCancel() {
		onNetworkUnavailable();
		openMyGarage();
	}

	default void onRefresh() {}

	default void onNetworkAvailable() {}

	default void onNetworkUnavailable() {}

	default void scheduleDropOff() {}

	default void openMyGarage() {}
}
