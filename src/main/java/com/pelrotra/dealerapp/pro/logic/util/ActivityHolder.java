/*
 * Checks whether the app can reach its server in two steps. The first asks whether the device has
 * an active network, and the second fetches an is_server_online endpoint whose whole reply must be
 * exactly "yes". checkNetwork reports a failure in a cancelable OK dialog with a message for the
 * step that failed. checkNetworkOrNotify shows the caller's message in a non-cancelable
 * Retry/Cancel dialog. Every dialog button ends up calling the static callback, and the server
 * check blocks the calling thread on network I/O.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.pelrotra.dealerapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

public final class ActivityHolder
{
    /**
     * The button listeners read this field when a button is clicked, so it must be set before any
     * dialog button is pressed.
     */
    public static NetworkCallback callback;

    /**
     * Returns false when either check fails, and with showError false the failure is silent. The
     * server is contacted only once a network is present.
     */
    public static boolean checkNetwork(Context context, boolean showError) {
        boolean networkAvailable = true;

        if (!hasActiveNetwork(context)) {
            if (showError) {
                showErrorDialog(context, "Connection Error",
                        "There was a problem connecting to the internet. You may not " +
                                "be connected or the connection may be poor. " +
                                "Please try again or check your connection settings.");
            }

            networkAvailable = false;
        } else if (!isServerOnline(context)) {
            if (showError) {
                showErrorDialog(context, "Connection Error",
                        "There was a problem connecting to the server. It may " +
                                "not be available right now. Please try again later.");
            }

            networkAvailable = false;
        }

        return networkAvailable;
    }

    /**
     * Uses the same caller message for both kinds of failure, unlike checkNetwork.
     */
    public static boolean checkNetworkOrNotify(Context context, String message) {
        boolean networkAvailable = true;

        if (!hasActiveNetwork(context)) {
            showRetryDialog(context, message);
            networkAvailable = false;
        } else if (!isServerOnline(context)) {
            showRetryDialog(context, message);
            networkAvailable = false;
        }

        return networkAvailable;
    }

    public static boolean checkNetworkWithDefaultMessage(Context context) {
        return checkNetworkOrNotify(context,
                    "There was a problem connecting to the internet. You may not " +
                            "be connected or the connection may be poor. " +
                            "Please try again or check your connection settings.");
    }

    private static boolean isServerOnline(final Context context) {
        boolean serverAvailable;
        InputStream in = null;

        try {
            URL url = new URL(context.getString(R.string.appcenter) + "/is_server_online");
            in = url.openStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            // A NullPointerException, for example from a null context, reports the server as
            // offline at once.
            return false;
        }

        // A malformed URL or a failed connection leaves in as null, which also counts as offline.
        if (in != null) {
            // "\\A" matches only at the start of input, so the whole reply is read as one token.
            // An empty reply gives "", and a reply of "yes\n" does not equal "yes".
            Scanner s = new Scanner(in).useDelimiter("\\A");
            serverAvailable = (s.hasNext() ? s.next() : "").equals("yes");
            s.close();
        } else {
            serverAvailable = false;
        }

        return serverAvailable;
    }

    private static boolean hasActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // Only checks that some network is reported and does not test whether it can reach
        // anything.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * A null title leaves the dialog untitled, and the OK button calls callback.onCancel through
     * ErrorDismissListener.
     */
    public static void showErrorDialog(final Context context, final String title, final String message) {
        // checkNetwork runs in background tasks; a dialog can only be built on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Calls this method again on the main thread, so the dialog is built there on the
            // second pass.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showErrorDialog(context, title, message);
                }
            });
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null) {
            builder.setTitle(title);
        }

        builder.setMessage(message)
               .setCancelable(true)
               .setNegativeButton("OK", new ErrorDismissListener());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The dialog is not cancelable, so only Retry or Cancel ends it, and they call
     * callback.onRetry or callback.onCancel.
     */
    public static void showRetryDialog(Context context, String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(errorMessage)
                .setTitle("Connection Error")
                .setCancelable(false)
                .setNegativeButton("Cancel", new RetryCancelListener())
                .setPositiveButton("Retry", new RetryListener());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
