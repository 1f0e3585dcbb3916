/*
 * Posts one chat message for the current drop-off in the background. When the post succeeds, it
 * appends the message to the chat as an outgoing item and restarts the screen's update task. A
 * failed post starts a new task with the same text, sharing retryCount on the activity, until the
 * count passes five; then a toast reports the failure.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrotra.dealerapp.pro.data.dropoff.DropOffService;
import com.pelrotra.dealerapp.pro.logic.models.ChatItem;
import com.pelrotra.dealerapp.pro.logic.models.ChatItemType;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class SendMessageTask2 extends AsyncTask
{
  String message;
  boolean sent;
  final VehicleDropOffActivity dropOffActivity;

  private SendMessageTask2(VehicleDropOffActivity dropOffActivity)
  {
    this.dropOffActivity = dropOffActivity;
  }

  SendMessageTask2(VehicleDropOffActivity dropOffActivity, byte unused)
  {
    this(dropOffActivity);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    String[] messageParams = (String[])params;
    Thread.currentThread().setName("VehicleDropOffActivity - sendMessage (AsyncTask)");
    this.message = messageParams[0];
    // The whole params array goes to postMessage, while only its first element is kept as the text
    // shown in the chat.
    this.sent = DropOffService.postMessage(this.dropOffActivity.context, messageParams, this.dropOffActivity.vehicleDropOffId);
    Log.d("TEST", "message being sent success is " + this.sent);
    return Boolean.valueOf(true);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    if (((Boolean)result).booleanValue())
      if (this.sent)
      {
        ChatItem chatItem = new ChatItem(this.message, ChatItemType.MSG_OUT);
        this.dropOffActivity.chatAdapter.addItem(chatItem);
        this.dropOffActivity.chatAdapter.notifyDataSetChanged();
        // Success resets the shared counter so a later message gets its own full set of retries.
        this.dropOffActivity.retryCount = 0;
        this.dropOffActivity.startUpdateTask();
        AnalyticsHelper.sendEventToTrackers(this.dropOffActivity.context, "virtual_service_manager", "ui_button_press", "sentChatMessage");
      }
      else
      {
        VehicleDropOffActivity activity = this.dropOffActivity;
        // Counting starts at 0: failures 1 to 5 each launch a new task, and the sixth failure
        // raises the count to 6 and shows the toast.
        activity.retryCount = (1 + activity.retryCount);
        // Retry up to five times before telling the user
        if (this.dropOffActivity.retryCount <= 5)
          new SendMessageTask2(this.dropOffActivity).execute(new String[] { this.message });
        else
          Toast.makeText(this.dropOffActivity.context, "Could not send message. Please check network connectivity and try again", Toast.LENGTH_LONG).show();
      }
  }
}
