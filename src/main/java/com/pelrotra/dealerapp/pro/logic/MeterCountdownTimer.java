/*
 * Counts down a parking meter in one-second ticks, showing the remaining time as H:MM:SS on the
 * time-left button. When time runs out it calls clearMeter on the ParkingAssistantActivity, so the
 * context must be that activity.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.pelrotra.dealerapp.pro.ui.ParkingAssistantActivity;

/**
 * Counts down for the parking assistant meter timer
 */
public final class MeterCountdownTimer extends CountDownTimer {
    Button timeLeftButton;
	Button secondaryButton;
	ParkingAssistantActivity parkingActivity;
	
	public MeterCountdownTimer(Context context, long millisInFuture, View timeLeft, View secondaryButton) {
		super(millisInFuture, 1000);
		this.timeLeftButton = (Button)timeLeft;
		this.secondaryButton = (Button)secondaryButton;
		parkingActivity = (ParkingAssistantActivity) context; 
	}
    //Called when the countdown finishes
	@Override
	public final void onFinish() {
		parkingActivity.clearMeter();
	}

    //Called every time the timer ticks
	@Override
	public final void onTick(long millisUntilFinished) {
		// Splits the remainder into hours, minutes and seconds; for example, 3,725,000 ms gives
		// 1:02:05. Hours wrap at 24.
		int second = (int) (millisUntilFinished / 1000) % 60 ;
		int minute = (int) ((millisUntilFinished / (1000*60)) % 60);
		int hour   = (int) ((millisUntilFinished / (1000*60*60)) % 24);
		
		StringBuilder timeLeft = new StringBuilder(hour + ":");
		if(minute>=10)
			timeLeft.append(minute + ":");
		else 
			timeLeft.append("0" + minute + ":");
		
		if(second>=10)
			timeLeft.append(second);
		else
			timeLeft.append("0" + second);

        // The time is shown large above a small "Meter Time Left" caption, with minutes and
        // seconds zero-padded to two digits.
        timeLeftButton.setText(Html.fromHtml("<big>"+ timeLeft.toString() + "</big><br/><small>Meter Time Left</small>"));
	}
}
