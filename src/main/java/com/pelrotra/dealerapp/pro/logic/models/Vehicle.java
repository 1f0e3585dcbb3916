package com.pelrotra.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Vehicle implements Parcelable
{
    public static final Creator CREATOR = new VehicleCreator();

    private long dateAdded;
    private long dateModified;
    private long vehicleId;
    private long lastSynced;
    private String vin;
    private String stockNumber;
    private String color;
    private String exteriorColor;
    private String interiorColor;
    private String transmission;
    private byte[] image;
    private String engine;
    private String drivetrain;
    private String bodyStyle;
    private String trim;
    private String fuelType;
    private String make;
    private String year;
    private String series;
    private String vehicleType;
    private String condition;
    private int mileage;
    private String doors;
    private String cylinders;
    private String model;
    private String price;
    private String msrp;
    private String options;
    private String notes;
    private String photoUrl;
    private String location;
    private String warranty;
    private String seats;
    private String warranty2;
    private String description;
    private String sellerName;
    private String dealerCode;
    private String tags;
    private String thumbnailUrl;
    private String imageUrl;
    private String stockStatus;

    public Vehicle() {
        this.vin                = "";
        this.stockNumber        = "";
        this.color              = "";
        this.exteriorColor      = "";
        this.interiorColor      = "";
        this.transmission       = "";
        this.engine             = "";
        this.drivetrain         = "";
        this.bodyStyle          = "";
        this.trim               = "";
        this.fuelType           = "";
        this.make               = "";
        this.year               = "";
        this.series             = "";
        this.vehicleType        = "";
        this.condition          = "";
        this.doors              = "";
        this.cylinders          = "";
        this.model              = "";
        this.price              = "";
        this.msrp               = "";
        this.options            = "";
        this.notes              = "";
        this.photoUrl           = "";
        this.location           = "";
        this.warranty           = "";
        this.seats              = "";
        this.warranty2          = "";
        this.description        = "";
        this.sellerName         = "";
        this.dealerCode         = "";
        this.tags               = "";
        this.thumbnailUrl       = "";
        this.imageUrl           = "";
        this.stockStatus        = "";
    }

    public Vehicle(Parcel in) {
        dateAdded = in.readLong();
        dateModified = in.readLong();
        vin = in.readString();
        stockNumber = in.readString();
        color = in.readString();
        exteriorColor = in.readString();
        interiorColor = in.readString();
        transmission = in.readString();
        engine = in.readString();
        drivetrain = in.readString();
        bodyStyle = in.readString();
        trim = in.readString();
        fuelType = in.readString();
        make = in.readString();
        year = in.readString();
        series = in.readString();
        vehicleType = in.readString();
        condition = in.readString();
        doors = in.readString();
        cylinders = in.readString();
        model = in.readString();
        price = in.readString();
        msrp = in.readString();
        options = in.readString();
        notes = in.readString();
        photoUrl = in.readString();
        location = in.readString();
        warranty = in.readString();
        seats = in.readString();
        warranty2 = in.readString();
        description = in.readString();
        sellerName = in.readString();
        dealerCode = in.readString();
        vehicleId = in.readLong();
        lastSynced = in.readLong();
        tags = in.readString();
        thumbnailUrl = in.readString();
        imageUrl = in.readString();
        stockStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return this.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeString(vin);
        dest.writeString(stockNumber);
        dest.writeString(color);
        dest.writeString(exteriorColor);
        dest.writeString(interiorColor);
        dest.writeString(transmission);
        dest.writeString(engine);
        dest.writeString(drivetrain);
        dest.writeString(bodyStyle);
        dest.writeString(trim);
        dest.writeString(fuelType);
        dest.writeString(make);
        dest.writeString(year);
        dest.writeString(series);
        dest.writeString(vehicleType);
        dest.writeString(condition);
        dest.writeString(doors);
        dest.writeString(cylinders);
        dest.writeString(model);
        dest.writeString(price);
        dest.writeString(msrp);
        dest.writeString(options);
        dest.writeString(notes);
        dest.writeString(photoUrl);
        dest.writeString(location);
        dest.writeString(warranty);
        dest.writeString(seats);
        dest.writeString(warranty2);
        dest.writeString(description);
        dest.writeString(sellerName);
        dest.writeString(dealerCode);
        dest.writeLong(vehicleId);
        dest.writeLong(lastSynced);
        dest.writeString(tags);
        dest.writeString(thumbnailUrl);
        dest.writeString(imageUrl);
        dest.writeString(stockStatus);
    }

    public final long getDateAdded() { return dateAdded; }
    public final void setDateAdded(long value) { this.dateAdded = value; }

    public final long getDateModified() { return dateModified; }
    public final void setDateModified(long value) { this.dateModified = value; }

    public final String getVin() { return vin; }
    public final void setVin(String vin) { this.vin = vin; }

    public final String getStockNumber() { return stockNumber; }
    public final void setStockNumber(String value) { this.stockNumber = value; }

    public final String getColor() { return color; }
    public final void setColor(String value) { this.color = value; }

    public final String getExteriorColor() { return exteriorColor; }
    public final void setExteriorColor(String value) { this.exteriorColor = value; }

    public final String getInteriorColor() { return interiorColor; }
    public final void setInteriorColor(String value) { this.interiorColor = value; }

    public final String getTransmission() { return transmission; }
    public final void setTransmission(String value) { this.transmission = value; }

    public final byte[] getImage() { return image; }
    public final void setImage(byte[] value) { this.image = value; }

    public final String getEngine() { return engine; }
    public final void setEngine(String value) { this.engine = value; }

    public final String getDrivetrain() { return drivetrain; }
    public final void setDrivetrain(String value) { this.drivetrain = value; }

    public final String getBodyStyle() { return bodyStyle; }
    public final void setBodyStyle(String value) { this.bodyStyle = value; }

    public final String getTrim() { return trim; }
    public final void setTrim(String value) { this.trim = value; }

    public final String getFuelType() { return fuelType; }
    public final void setFuelType(String value) { this.fuelType = value; }

    public final String getMake() { return make; }
    public final void setMake(String value) { this.make = value; }

    public final String getYear() { return year; }
    public final void setYear(String value) { this.year = value; }

    public final String getSeries() { return series; }
    public final void setSeries(String value) { this.series = value; }

    public final String getVehicleType() { return vehicleType; }
    public final void setVehicleType(String value) { this.vehicleType = value; }

    public final String getCondition() { return condition; }
    public final void setCondition(String value) { this.condition = value; }

    public final int getMileage() { return mileage; }
    public final void setMileage(int value) { this.mileage = value; }

    public final String getDoors() { return doors; }
    public final void setDoors(String value) { this.doors = value; }

    public final String getCylinders() { return cylinders; }
    public final void setCylinders(String value) { this.cylinders = value; }

    public final String getModel() { return model; }
    public final void setModel(String value) { this.model = value; }

    public final String getPrice() { return price; }
    public final void setPrice(String value) { this.price = value; }

    public final String getMsrp() { return msrp; }
    public final void setMsrp(String value) { this.msrp = value; }

    public final String getOptions() { return options; }
    public final void setOptions(String value) { this.options = value; }

    public final String getDescription() { return description; }
    public final void setDescription(String value) { this.description = value; }

    public final String getSellerName() { return sellerName; }
    public final void setSellerName(String value) { this.sellerName = value; }

    public final String getDealerCode() { return dealerCode; }
    public final void setDealerCode(String dealerCode) { this.dealerCode = dealerCode; }

    public final String getNotes() { return notes; }
    public final void setNotes(String notes) { this.notes = notes; }

    public final String getPhotoUrl() { return photoUrl; }
    public final void setPhotoUrl(String value) { this.photoUrl = value; }

    public final String getLocation() { return location; }
    public final void setLocation(String value) { this.location = value; }

    public final String getSeats() { return seats; }
    public final int getSeatsAsInt() { return Integer.parseInt(seats); }
    public final void setSeats(String value) { this.seats = value; }

    public final String getWarranty2() { return warranty2; }
    public final void setWarranty2(String value) { this.warranty2 = value; }

    public final long getVehicleId() { return vehicleId; }
    public final void setVehicleId(long value) { this.vehicleId = value; }

    public final String getImageUrl() { return imageUrl; }
    public final void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public final String getStockStatus() { return stockStatus; }

    public final String getTags() { return tags; }
    public final void setTags(String value) { this.tags = value; }

    public final void setThumbnailUrl(String value) { this.thumbnailUrl = value; }
    public final String getThumbnailUrl() { return thumbnailUrl; }

    public final void setStockStatus(String value) { this.stockStatus = value; }

    @Override
    public String toString(){
        String vehicleInformation = vehicleId + " " + make + " " + model;
        return vehicleInformation;
    }
}
