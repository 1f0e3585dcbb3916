/*
 * Holds the splash screen's last-update marker and the background image URLs at several sizes.
 * Only updatedAt starts non-null, as an empty string; every URL is null until set.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class SplashData {
	private String updatedAt = "";
	private String backdropUrl;
	private String smallImageUrl;
	private String midImageUrl;
	private String highImageUrl;

	/**
	 * This reads updatedAt, although the getter is named getLastUpdated.
	 */
	public final String getLastUpdated() { return updatedAt; }
	public final void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }

	public final String getBackdropUrl() { return backdropUrl; }
	public final void setBackdropUrl(String backdropUrl) { this.backdropUrl = backdropUrl; }

	/**
	 * The getters and fields pair up as mdpi with smallImageUrl, hdpi with midImageUrl and xhdpi
	 * with highImageUrl.
	 */
	public final String getMdpiImageUrl() { return smallImageUrl; }
	public final void setSmallImageUrl(String smallImageUrl) { this.smallImageUrl = smallImageUrl; }

	public final String getHdpiImageUrl() { return midImageUrl; }
	public final void setMidImageUrl(String midImageUrl) { this.midImageUrl = midImageUrl; }

	public final String getXhdpiImageUrl() { return highImageUrl; }
	public final void setHighImageUrl(String highImageUrl) { this.highImageUrl = highImageUrl; }
}
