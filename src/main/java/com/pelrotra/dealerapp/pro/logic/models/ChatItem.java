/*
 * Models one chat message and passes it between Android components as a Parcelable. It is built
 * either locally from text and a type, or field by field from server data through the setters. Its
 * type comes from setMessageType's status strings or, when no type is set yet, from the sender
 * given to setFrom, so calling setMessageType before setFrom lets the status win. Times are stored
 * as 12-hour clock text in the device's time zone, made by toLocalTime and formatTime.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ChatItem implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new ChatItemCreator();

    public String messageId;
    public String message;
    public String time;
    public String author;
    public String contact;
    public String subject;
    public String url;
    public String imageUrl;
    public String thumbnailPath;
    public String total;
    public String status;

    public ChatItemType type;

    public ChatItem() { }

    /**
     * Stamps the message with the current time, so 13:05 becomes "1:05 PM".
     */
    public ChatItem(String message, ChatItemType type) {
        this.message = message;
        this.time = formatTime(Calendar.getInstance());
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(message);
        dest.writeString(time);
        dest.writeString(author);
        dest.writeString(contact);
        dest.writeString(subject);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(total);
        dest.writeString(thumbnailPath);
        dest.writeString(status);
        dest.writeSerializable(type);
    }

    public ChatItem(Parcel in) {
        messageId = in.readString();
        message = in.readString();
        time = in.readString();
        author = in.readString();
        contact = in.readString();
        subject = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        total = in.readString();
        thumbnailPath = in.readString();
        status = in.readString();
        type = (ChatItemType) in.readSerializable();
    }

    public final void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public final void setMessageText(String message) {
        this.message = message;
    }

    public final void setDate(String rawTime) {
        this.time = toLocalTime(rawTime);
    }

    public final void setFrom(String author) {
        this.author = author;

        // A type already set by the constructor or by setMessageType is kept, and only an untyped
        // item takes its type from the sender.
        if (type == null) {
            setStatusFromSender(author);
        }
    }

    public final void setContact(String contact) {
        this.contact = contact;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final void setAttachment(String url) {
        this.url = url;
    }

    public final void setImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Matches case-insensitively. A null or unrecognised status leaves type unchanged, and the
     * status field itself is not touched here.
     */
    public final void setMessageType(String status) {
        if (status != null) {
            if (status.equalsIgnoreCase("confirming")) {
                this.type = ChatItemType.CONFIRMING;
            } else if (status.equalsIgnoreCase("confirmed")) {
                this.type = ChatItemType.CONFIRMED;
            } else if (status.equalsIgnoreCase("pending")) {
                this.type = ChatItemType.PENDING;
            } else if (status.equalsIgnoreCase("dropped_off")) {
                this.type = ChatItemType.DROPPED_OFF;
            } else if (status.equalsIgnoreCase("in_progress")) {
                this.type = ChatItemType.IN_PROGRESS;
            } else if (status.equalsIgnoreCase("item_complete")) {
                this.type = ChatItemType.ITEM_COMPLETE;
            } else if (status.equalsIgnoreCase("ready_for_pickup")) {
                this.type = ChatItemType.READY_FOR_PICKUP;
            } else if (status.equalsIgnoreCase("payment")) {
                this.type = ChatItemType.PAYMENT;
            } else if (status.equalsIgnoreCase("user_declined_payment")) {
                this.type = ChatItemType.USER_DECLINED_PAYMENT;
            } else if (status.equalsIgnoreCase("payment_approved")) {
                this.type = ChatItemType.PAYMENT_APPROVED;
            } else if (status.equalsIgnoreCase("payment_declined")) {
                this.type = ChatItemType.PAYMENT_DECLINED;
            } else if (status.equalsIgnoreCase("closed")) {
                this.type = ChatItemType.CLOSED;
            }
        }
    }

    public final void setImageThumb(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public final void setPaymentAmount(String total) {
        this.total = total;
    }

    public final void setPaymentRequestStatus(String status) {
        this.status = status;
    }

    /**
     * Judged by the thumbnail path, not by imageUrl.
     */
    public final boolean hasImage() {
        return thumbnailPath != null;
    }

    /**
     * "dealer" gives MSG_IN, "user" gives MSG_OUT, and any other sender leaves type as it was. A
     * null sender throws NullPointerException.
     */
    public final void setStatusFromSender(String sender) {
        if (sender.equalsIgnoreCase("dealer")) {
            this.type = ChatItemType.MSG_IN;
        }

        if (sender.equalsIgnoreCase("user")) {
            this.type = ChatItemType.MSG_OUT;
        }
    }

    /**
     * True only when author and contact are both non-null and non-empty.
     */
    public final boolean isValid() {
        return author != null && !author.equalsIgnoreCase("") &&
                contact != null && !contact.equalsIgnoreCase("");
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss z" text with UTC rewritten as GMT, then formats it in the
     * device's default time zone. For example, 18:30:00 GMT on a GMT+1 device gives "7:30 PM". A
     * null argument throws NullPointerException from replace, which sits outside the try.
     */
    private static String toLocalTime(String UTCTime) {
        Calendar calendar = Calendar.getInstance();
        UTCTime = UTCTime.replace("UTC", "GMT");

        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
            calendar = Calendar.getInstance();
            calendar.setTime(format.parse(UTCTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatTime(calendar);
    }

    /**
     * Builds h:mm AM/PM text from the 12-hour HOUR field.
     */
    private static String formatTime(Calendar calendar) {
        String time = "";

        // Hour
        int hour = calendar.get(Calendar.HOUR);

        // HOUR is 0 at noon and at midnight, so 00:07 reads "12:07 AM" and 12:07 reads "12:07 PM".
        if (hour == 0) {
            hour = 12;
        }

        time += hour + ":";

        // Minute
        int minute = calendar.get(Calendar.MINUTE);

        // Minutes below ten get a leading zero, so 5 becomes "05".
        if (minute >= 10) {
            time += calendar.get(Calendar.MINUTE);
        } else {
            time += "0" + calendar.get(Calendar.MINUTE);
        }

        time += " ";

        // AM/PM
        time += calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";

        return time;
    }
}
