/*
 * Holds the type, title and description of one button, as DealerServiceListener fills them; each
 * stays null until set.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class ButtonItem {
	private String description;
	private String title;
	private String type;

	public final String getDescription() { return description; }
	public final void setDescription(String description) { this.description = description; }

	public final String getTitle() { return title; }
	public final void setTitle(String title) { this.title = title; }

	public final String getType() { return type; }
	public final void setType(String type) { this.type = type; }
}
