package com.pelrotra.dealerapp.pro.logic.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Accident
{
    private long timestamp;
    private Date date;

    public final long getTimestamp() { return timestamp; }
    public final void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public final Date getDate() { return date; }

    public final void setDateFromString(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());

        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public final void setDateToNow() {
        this.date = Calendar.getInstance().getTime();
    }
}
