package com.pelrotra.dealerapp.pro.logic.util;

import android.content.Context;
import android.content.Intent;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.ui.IdentityActivity;

/**
 * Whether the user has a profile on the App Center, i.e. a customer id, and the way to the
 * profile screen for one who has not. The screens ask the same thing under several names.
 */
public final class SessionManager {

	final Context context;

	public SessionManager(Context context) {
		this.context = context;
	}

	/** A customer id of "0" means no profile was created yet. */
	public boolean isLoggedIn() {
		return !UserPrefs.getCustomerId(context).equals("0");
	}

	public boolean isLocked() {
		return isLoggedIn();
	}

	public boolean isWithinLimit() {
		return isLoggedIn();
	}

	public boolean isUnderLimit() {
		return isLoggedIn();
	}

	/** Opens the profile screen; with fromServiceGuide it goes on to the service guide once saved. */
	public void startLogin(boolean fromServiceGuide) {
		Intent intent = new Intent(context, IdentityActivity.class);
		intent.putExtra("fromServiceGuide", fromServiceGuide);
		context.startActivity(intent);
	}

	public void showLogin(boolean fromServiceGuide) {
		startLogin(fromServiceGuide);
	}

	public void showLoginPrompt(boolean fromServiceGuide) {
		startLogin(fromServiceGuide);
	}

	public void requestLogin(boolean fromServiceGuide) {
		startLogin(fromServiceGuide);
	}

	public void showLocationPrompt() {
		startLogin(false);
	}

	public void showLimitNotice() {
		startLogin(false);
	}

	public void showVehicleLimitReached() {
		startLogin(false);
	}
}
