package com.evteria.task;

import android.os.AsyncTask;

import com.evteria.sundry.HttpEngine;
import com.evteria.sundry.UpdateInquiryNotifier;

/**
 * Spends the engine's mode in points off the main thread and tells the notifier whether it
 * succeeded.
 */
public class CostInquiryTask extends AsyncTask<HttpEngine, Void, Boolean> {
  private final UpdateInquiryNotifier notifier;

  public CostInquiryTask(UpdateInquiryNotifier notifier) {
    this.notifier = notifier;
  }

  @Override
  protected Boolean doInBackground(HttpEngine... engines) {
    // Only the first engine is used, and its mode is the amount. Any answer but exactly "success",
    // null included, counts as failure.
    return "success".equals(engines[0].deductIntegral(engines[0].getMode()));
  }

  @Override
  protected void onPostExecute(Boolean success) {
    // Runs on the main thread, after doInBackground.
    notifier.onCostResult(success);
  }
}
