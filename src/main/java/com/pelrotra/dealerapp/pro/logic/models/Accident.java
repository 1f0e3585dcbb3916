/*
 * Holds an accident's id and date, where the date is set either by parsing text or from the
 * current time.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Accident
{
    private long id;
    private Date date;

    public final long getId() { return id; }
    public final void setId(long id) { this.id = id; }

    public final Date getDate() { return date; }

    /**
     * Parses s as yyyy-MM-dd in the default locale. On failure the stack trace is printed and the
     * earlier date is kept, which is null if none was set.
     */
    public final void setDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());

        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public final void setCurrentDate() {
        this.date = Calendar.getInstance().getTime();
    }
}
