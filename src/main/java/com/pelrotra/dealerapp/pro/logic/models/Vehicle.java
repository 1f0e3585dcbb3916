/*
 * Carries one vehicle's data as private fields with getters and setters, and passes it between
 * Android components as a Parcelable. The no-arg constructor sets every String field to an empty
 * string, while the numeric ids and timestamps start at zero and the image bytes start null.
 * writeToParcel and the Parcel constructor walk one fixed field sequence that differs from the
 * declaration order, so adding or moving a field means editing both in step. Mileage is stored
 * once as text and exposed both as an int and as raw odometer text.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Vehicle implements Parcelable
{
    /**
     * Parcel readers find VehicleCreator through this public static CREATOR field, as Parcelable
     * requires.
     */
    public static final Creator CREATOR = new VehicleCreator();

    /**
     * dateAdded and dateModified are plain longs, stored and parcelled exactly as given, and this
     * class attaches no unit to them.
     */
    private long dateAdded;
    private long dateModified;
    private long vehicleId;
    /**
     * lastSynced has no accessor here and is only carried through the parcel.
     */
    private long lastSynced;
    private String vin;
    private String stockNumber;
    private String color;
    private String exteriorColor;
    private String interiorColor;
    private String transmission;
    /**
     * The image bytes are the one field the parcel does not carry, so a Vehicle rebuilt from a
     * Parcel has a null image.
     */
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
    /**
     * This single mileage field backs getMileage, setMileage, getOdometer and setOdometer alike.
     */
    private String mileage;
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
    /**
     * dropOffId and customerVehicleId are longs, so they default to 0 and go through writeLong
     * rather than writeString.
     */
    private long dropOffId;
    private long customerVehicleId;
    private String name;
    private String aCode;
    private String entryType;
    private String license;
    private String oilType;
    private String tireSize;
    private String radioCode;
    private String keyCode;
    private String datePurchased;
    private String pricePaid;
    private String initialMileage;
    private String insuranceCompany;
    private String policyNumber;
    private String warrantyCompany;
    private String warrantyPolicyNumber;
    private String warrantyPhoneNumber;
    private String defaultFlag;
    private String photoPath;
    private String dropOffStatus;
    private String appointmentTime;
    private String makeName;
    private String modelName;
    private String modelId;
    private String mileageEstimate;

    /**
     * Gives every String field an empty string so that getters on a fresh Vehicle return "" rather
     * than null, while the longs stay 0 and image stays null.
     */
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
        this.mileage            = "";
        this.name               = "";
        this.aCode              = "";
        this.entryType          = "";
        this.license            = "";
        this.oilType            = "";
        this.tireSize           = "";
        this.radioCode          = "";
        this.keyCode            = "";
        this.datePurchased      = "";
        this.pricePaid          = "";
        this.initialMileage     = "";
        this.insuranceCompany   = "";
        this.policyNumber       = "";
        this.warrantyCompany    = "";
        this.warrantyPolicyNumber= "";
        this.warrantyPhoneNumber= "";
        this.defaultFlag        = "";
        this.photoPath          = "";
        this.dropOffStatus      = "";
        this.appointmentTime    = "";
        this.makeName           = "";
        this.modelName          = "";
        this.modelId            = "";
        this.mileageEstimate    = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch in order, or a long
     * read as a string, shifts every later field.
     */
    public Vehicle(Parcel in) {
        // The first two reads are longs, matching writeToParcel's opening writeLong calls.
        dateAdded = in.readLong();
        dateModified = in.readLong();
        // A null written by writeString comes back as null, so a field a setter set to null stays
        // null after the round trip.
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
        // vehicleId and lastSynced come after dealerCode in the stream, not where they are
        // declared.
        vehicleId = in.readLong();
        lastSynced = in.readLong();
        tags = in.readString();
        thumbnailUrl = in.readString();
        imageUrl = in.readString();
        stockStatus = in.readString();
        mileage = in.readString();
        // The second pair of longs sits between mileage and name in the stream.
        dropOffId = in.readLong();
        customerVehicleId = in.readLong();
        // All remaining values are strings, read through to mileageEstimate, which is the last
        // value written.
        name = in.readString();
        aCode = in.readString();
        entryType = in.readString();
        license = in.readString();
        oilType = in.readString();
        tireSize = in.readString();
        radioCode = in.readString();
        keyCode = in.readString();
        datePurchased = in.readString();
        pricePaid = in.readString();
        initialMileage = in.readString();
        insuranceCompany = in.readString();
        policyNumber = in.readString();
        warrantyCompany = in.readString();
        warrantyPolicyNumber = in.readString();
        warrantyPhoneNumber = in.readString();
        defaultFlag = in.readString();
        photoPath = in.readString();
        dropOffStatus = in.readString();
        appointmentTime = in.readString();
        makeName = in.readString();
        modelName = in.readString();
        modelId = in.readString();
        mileageEstimate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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
        // vehicleId and lastSynced are written here, in the middle of the stream, and must be read
        // back at the same point.
        dest.writeLong(vehicleId);
        dest.writeLong(lastSynced);
        dest.writeString(tags);
        dest.writeString(thumbnailUrl);
        dest.writeString(imageUrl);
        dest.writeString(stockStatus);
        dest.writeString(mileage);
        // The second pair of longs is written here, and reading them as strings would throw every
        // later field out of step.
        dest.writeLong(dropOffId);
        dest.writeLong(customerVehicleId);
        dest.writeString(name);
        dest.writeString(aCode);
        dest.writeString(entryType);
        dest.writeString(license);
        dest.writeString(oilType);
        dest.writeString(tireSize);
        dest.writeString(radioCode);
        dest.writeString(keyCode);
        dest.writeString(datePurchased);
        dest.writeString(pricePaid);
        dest.writeString(initialMileage);
        dest.writeString(insuranceCompany);
        dest.writeString(policyNumber);
        dest.writeString(warrantyCompany);
        dest.writeString(warrantyPolicyNumber);
        dest.writeString(warrantyPhoneNumber);
        dest.writeString(defaultFlag);
        dest.writeString(photoPath);
        dest.writeString(dropOffStatus);
        dest.writeString(appointmentTime);
        dest.writeString(makeName);
        dest.writeString(modelName);
        dest.writeString(modelId);
        // This is the last value written, and anything appended after it must also be read last in
        // the Parcel constructor.
        dest.writeString(mileageEstimate);
    }

    /**
     * The accessors below read and write fields directly with no checks, apart from the int
     * conversions for mileage and seats.
     */
    public final long getDateAdded() { return dateAdded; }
    public final void setDateAdded(long value) { this.dateAdded = value; }

    public final long getDateModified() { return dateModified; }
    public final void setDateModified(long value) { this.dateModified = value; }

    public final String getVin() { return vin; }
    /**
     * Setters accept null, and a null then travels through the parcel as null instead of the empty
     * default.
     */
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

    /**
     * Returns the stored array itself, so changes made to it are seen by this Vehicle.
     */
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

    /**
     * Uses Integer.parseInt on the mileage text, so the default "" or text such as "12,000" throws
     * NumberFormatException. setMileage stores the decimal form, so 42000 becomes "42000".
     */
    public final int getMileage() { return Integer.parseInt(mileage); }
    public final void setMileage(int value) { this.mileage = String.valueOf(value); }

    /**
     * A raw-text view of the same mileage field with no parsing, so setOdometer can store text
     * that getMileage then cannot parse.
     */
    public final String getOdometer() { return mileage; }
    public final void setOdometer(String value) { this.mileage = value; }

    public final String getMileageEstimate() { return mileageEstimate; }
    public final void setMileageEstimate(String value) { this.mileageEstimate = value; }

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
    /**
     * Uses Integer.parseInt on seats, so the default "" throws NumberFormatException.
     */
    public final int getSeatsAsInt() { return Integer.parseInt(seats); }
    public final void setSeats(String value) { this.seats = value; }

    public final String getWarranty2() { return warranty2; }
    public final void setWarranty2(String value) { this.warranty2 = value; }

    /**
     * vehicleId is 0 until it is set or read from a parcel.
     */
    public final long getVehicleId() { return vehicleId; }
    public final void setVehicleId(long value) { this.vehicleId = value; }

    public final String getImageUrl() { return imageUrl; }
    public final void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public final String getStockStatus() { return stockStatus; }

    public final String getTags() { return tags; }
    public final void setTags(String value) { this.tags = value; }

    /**
     * thumbnailUrl and imageUrl are separate strings, and setting one leaves the other unchanged.
     */
    public final void setThumbnailUrl(String value) { this.thumbnailUrl = value; }
    public final String getThumbnailUrl() { return thumbnailUrl; }

    public final void setStockStatus(String value) { this.stockStatus = value; }

    /**
     * name is read through getVehicleName but written through setName.
     */
    public final String getVehicleName() { return name; }
    public final void setName(String value) { this.name = value; }

    public final String getACode() { return aCode; }
    public final void setACode(String value) { this.aCode = value; }

    public final String getEntryType() { return entryType; }
    public final void setEntryType(String value) { this.entryType = value; }

    public final String getLicense() { return license; }
    public final void setLicense(String value) { this.license = value; }

    public final String getOilType() { return oilType; }
    public final void setOilType(String value) { this.oilType = value; }

    public final String getTireSize() { return tireSize; }
    public final void setTireSize(String value) { this.tireSize = value; }

    public final String getRadioCode() { return radioCode; }
    public final void setRadioCode(String value) { this.radioCode = value; }

    public final String getKeyCode() { return keyCode; }
    public final void setKeyCode(String value) { this.keyCode = value; }

    public final String getDatePurchased() { return datePurchased; }
    public final void setDatePurchased(String value) { this.datePurchased = value; }

    public final String getPricePaid() { return pricePaid; }
    public final void setPricePaid(String value) { this.pricePaid = value; }

    public final String getInitialMileage() { return initialMileage; }
    public final void setInitialMileage(String value) { this.initialMileage = value; }

    public final String getInsuranceCompany() { return insuranceCompany; }
    public final void setInsuranceCompany(String value) { this.insuranceCompany = value; }

    public final String getPolicyNumber() { return policyNumber; }
    public final void setPolicyNumber(String value) { this.policyNumber = value; }

    public final String getWarrantyCompany() { return warrantyCompany; }
    public final void setWarrantyCompany(String value) { this.warrantyCompany = value; }

    public final String getWarrantyPolicyNumber() { return warrantyPolicyNumber; }
    public final void setWarrantyPolicyNumber(String value) { this.warrantyPolicyNumber = value; }

    public final String getWarrantyPhoneNumber() { return warrantyPhoneNumber; }
    public final void setWarrantyPhoneNumber(String value) { this.warrantyPhoneNumber = value; }

    public final String getDefaultFlag() { return defaultFlag; }
    public final void setDefaultFlag(String value) { this.defaultFlag = value; }

    public final String getPhotoPath() { return photoPath; }
    public final void setPhotoPath(String value) { this.photoPath = value; }

    public final String getDropOffStatus() { return dropOffStatus; }
    public final void setDropOffStatus(String value) { this.dropOffStatus = value; }

    public final String getAppointmentTime() { return appointmentTime; }
    public final void setAppointmentTime(String value) { this.appointmentTime = value; }

    public final String getMakeName() { return makeName; }
    public final void setMakeName(String value) { this.makeName = value; }

    public final String getModelName() { return modelName; }
    public final void setModelName(String value) { this.modelName = value; }

    public final String getModelId() { return modelId; }
    public final void setModelId(String value) { this.modelId = value; }

    /**
     * Both of these ids default to 0 on a new Vehicle.
     */
    public final long getDropOffId() { return dropOffId; }
    public final void setDropOffId(long value) { this.dropOffId = value; }

    public final long getCustomerVehicleId() { return customerVehicleId; }
    public final void setCustomerVehicleId(long value) { this.customerVehicleId = value; }

    public final String getWarranty() { return warranty; }
    public final void setWarranty(String value) { this.warranty = value; }

    /**
     * Joins id, make and model with single spaces. For example, vehicleId 7, make "A" and model
     * "B" give "7 A B", and a fresh Vehicle gives "0" followed by two spaces.
     */
    @Override
    public String toString(){
        String vehicleInformation = vehicleId + " " + make + " " + model;
        return vehicleInformation;
    }
}
