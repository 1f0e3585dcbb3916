/*
 * Carries one vehicle listing as text fields and passes it between Android components as a
 * Parcelable. The parcel constructor reads the twenty-six strings in exactly the order
 * writeToParcel writes them, so any field added, removed or moved must change in both places at
 * the same position.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class Inventory implements Parcelable {
	/**
	 * Android looks this field up by name to rebuild listings; InventoryCreator calls the
	 * package-private parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new InventoryCreator();

	/**
	 * Fields start empty rather than null, so a new listing can be shown without null checks; one
	 * rebuilt from a parcel can still hold null if null was written.
	 */
	public String dealer = "";
	public String vin = "";
	public String stock = "";
	public String type = "";
	public String certified = "";
	public String mileage = "";
	public String year = "";
	public String make = "";
	public String model = "";
	public String body = "";
	public String doors = "";
	public String engine = "";
	public String transmission = "";
	public String exteriorColor = "";
	public String interiorColor = "";
	public String trim = "";
	public String retailPrice = "";
	public String salePrice = "";
	public String salePriceDisplay = "";
	public String description = "";
	public String options = "";
	public String photosThumb = "";
	public String photosNormal = "";
	public String photosLarge = "";
	public String videos = "";
	public String url = "";

	public Inventory() { }

	Inventory(Parcel in) {
		dealer = in.readString();
		vin = in.readString();
		stock = in.readString();
		type = in.readString();
		certified = in.readString();
		mileage = in.readString();
		year = in.readString();
		make = in.readString();
		model = in.readString();
		body = in.readString();
		doors = in.readString();
		engine = in.readString();
		transmission = in.readString();
		exteriorColor = in.readString();
		interiorColor = in.readString();
		trim = in.readString();
		retailPrice = in.readString();
		salePrice = in.readString();
		salePriceDisplay = in.readString();
		description = in.readString();
		options = in.readString();
		photosThumb = in.readString();
		photosNormal = in.readString();
		photosLarge = in.readString();
		videos = in.readString();
		url = in.readString();
	}

	@Override
	public int describeContents() {
		// Zero because only strings are written, no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is not consulted; this write order is the contract the parcel constructor reads
		// back.
		dest.writeString(dealer);
		dest.writeString(vin);
		dest.writeString(stock);
		dest.writeString(type);
		dest.writeString(certified);
		dest.writeString(mileage);
		dest.writeString(year);
		dest.writeString(make);
		dest.writeString(model);
		dest.writeString(body);
		dest.writeString(doors);
		dest.writeString(engine);
		dest.writeString(transmission);
		dest.writeString(exteriorColor);
		dest.writeString(interiorColor);
		dest.writeString(trim);
		dest.writeString(retailPrice);
		dest.writeString(salePrice);
		dest.writeString(salePriceDisplay);
		dest.writeString(description);
		dest.writeString(options);
		dest.writeString(photosThumb);
		dest.writeString(photosNormal);
		dest.writeString(photosLarge);
		dest.writeString(videos);
		dest.writeString(url);
	}
}
