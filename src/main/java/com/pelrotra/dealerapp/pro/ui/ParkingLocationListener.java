package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.LatLng;

final class ParkingLocationListener implements LocationListener, LocationSource {
	
	private final ParkingAssistantActivity activity;
	final Criteria criteria;
	private final int minTime;
	private final int minDistance;
	LocationManager locationManager;
	private LocationSource.OnLocationChangedListener mapCallback;
	String bestProvider;
	
	ParkingLocationListener(ParkingAssistantActivity activity) {
		this.activity = activity;
		
		criteria = new Criteria();
		
		// Define constants specific to how the location manager will obtain ongoing location updates 
		minTime = 10 * 1000;
		minDistance = 10;
		
		locationManager = (LocationManager) activity.context.getSystemService(Context.LOCATION_SERVICE);
		
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		criteria.setAltitudeRequired(true);
		criteria.setBearingRequired(true);
		criteria.setSpeedRequired(true);
		criteria.setCostAllowed(true);
	}
	
	// Pick the best enabled provider matching the criteria
	void updateBestProvider() {
		bestProvider = locationManager.getBestProvider(criteria, true);
	}
	
	@Override
	public final void activate(LocationSource.OnLocationChangedListener callback) {
		// Save a reference to the map callback object
		mapCallback = callback;
				
		/*
		 * Start requesting location updates from the system
		 */
		if (bestProvider != null) { 
			locationManager.requestLocationUpdates(bestProvider, minTime, minDistance, this);
		}		
	}
	
	@Override
	public final void deactivate() {
		// Stop requesting location updates from the system
		locationManager.removeUpdates(this);
		
		// Release the reference to the map callback object
		mapCallback = null;
	}
	
	@Override
	public final void onLocationChanged(Location location) {
		// Notify the delegate of the updated location data
		if (mapCallback != null) {
			mapCallback.onLocationChanged(location);			
		}
		
		// Update map to the new position of the user location
		activity.map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
	}
	
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}	
	
	@Override
	public final void onProviderEnabled(String provider) {
	}
	
	@Override
	public final void onProviderDisabled(String provider) {
	}
}
