package com.evteria.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the view's current frame on the main thread.
 */
class FrameHandler extends Handler {
  private final GifImageView view;

  FrameHandler(GifImageView view) {
    // Bound to the main looper, so showFrame runs on the UI thread whichever thread sends.
    super(Looper.getMainLooper());
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg) {
    view.showFrame();
  }
}
