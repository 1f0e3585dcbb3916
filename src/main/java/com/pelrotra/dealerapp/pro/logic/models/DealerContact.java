/*
 * Holds a contact's name, number, id, icon source and icons for several screen densities, each
 * starting null until its setter runs.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class DealerContact {
	private String name;
	private String number;
	private String id;
	private String iconSource;
	private String icon;
	private String iconMid;
	private String iconHigh;
	private String manufacturerIconId;

	public final String getName() { return name; }
	public final void setName(String name) { this.name = name; }

	public final String getNumber() { return number; }
	public final void setNumber(String number) { this.number = number; }

	public final String getId() { return id; }
	public final void setId(String id) { this.id = id; }

	public final String getIconSource() { return iconSource; }
	public final void setIconSource(String iconSource) { this.iconSource = iconSource; }

	/**
	 * Getter and setter names differ: the value given to setIcon is read through getImageMdpi,
	 * setIconMid's through getImageHdpi, and setIconHigh's through getImageXhdpi.
	 */
	public final String getImageMdpi() { return icon; }
	public final void setIcon(String icon) { this.icon = icon; }

	public final String getImageHdpi() { return iconMid; }
	public final void setIconMid(String iconMid) { this.iconMid = iconMid; }

	public final String getImageXhdpi() { return iconHigh; }
	public final void setIconHigh(String iconHigh) { this.iconHigh = iconHigh; }

	public final void setManufacturerIconId(String manufacturerIconId) { this.manufacturerIconId = manufacturerIconId; }
}
