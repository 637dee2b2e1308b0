package com.evteria.task;

import android.os.AsyncTask;

import com.evteria.sundry.HttpEngine;
import com.evteria.sundry.UpdateInquiryNotifier;

/**
 * Asks for the points left off the main thread and tells the notifier on it.
 */
public class UpdateInquiryTask extends AsyncTask<HttpEngine, Void, Integer> {
  private final UpdateInquiryNotifier notifier;

  public UpdateInquiryTask(UpdateInquiryNotifier notifier) {
    this.notifier = notifier;
  }

  @Override
  protected Integer doInBackground(HttpEngine... engines) {
    // Only the first engine passed to execute is asked.
    return engines[0].getIntegral();
  }

  @Override
  protected void onPostExecute(Integer integral) {
    // Delivered on the main thread, after the background call returns.
    notifier.onInquiryResult(integral);
  }
}
