/*
 * Holds one menu row's title, action type and link, plus a header flag.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class MenuItem2 {
	private String title;
	private String actionType;
	private String linkUrl;
	private boolean header;

	public final String getTitle() { return title; }
	public final void setTitle(String title) { this.title = title; }

	public final String getActionType() { return actionType; }
	public final void setActionType(String actionType) { this.actionType = actionType; }

	public final String getLinkUrl() { return linkUrl; }
	public final void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }

	public final boolean isHeader() { return header; }
	/**
	 * Takes no argument and only sets the flag; once a row is a header, nothing here turns it
	 * back.
	 */
	public final void setHeader() { this.header = true; }
}
