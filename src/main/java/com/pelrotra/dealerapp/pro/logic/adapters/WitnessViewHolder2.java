/*
 * Groups references to the text views showing one person's contact, vehicle, license and insurance
 * details.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.widget.TextView;

final class WitnessViewHolder2 {
    public TextView name;
    public TextView address;
    public TextView phone;
    public TextView email;
    public TextView year;
    public TextView make;
    public TextView model;
    public TextView licenseNumber;
    public TextView licensePlate;
    public TextView insuranceCo;
    public TextView policyNumber;
    public TextView insurancePhone;
}
