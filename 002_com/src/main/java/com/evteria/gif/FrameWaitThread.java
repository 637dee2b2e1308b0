package com.evteria.gif;

/**
 * Plays the view's frames in a loop, each for its own delay, until the decoder is released.
 */
class FrameWaitThread extends Thread {
  static final int MIN_DELAY_MS = 20;
  private final GifImageView view;

  FrameWaitThread(GifImageView view) {
    this.view = view;
    // A daemon thread, so it does not hold the runtime open.
    setDaemon(true);
  }

  @Override
  public void run() {
    GifDecoder decoder = view.decoder;
    int index = 0;
    try {
      while (!decoder.isReleased()) {
        int count = decoder.getFrameCount();
        // No frames yet: look again after 20 ms.
        if (count == 0) {
          Thread.sleep(MIN_DELAY_MS);
          continue;
        }
        // Wraps to the first frame. The count is read each round because it grows while decoding
        // goes on.
        index %= count;
        view.frame = decoder.getFrame(index);
        view.sendFrameMessage();
        // Delays under 20 ms, zero among them, show for 20 ms.
        Thread.sleep(Math.max(decoder.getDelay(index), MIN_DELAY_MS));
        index++;
      }
    } catch (InterruptedException | IndexOutOfBoundsException e) {
      // released while playing
    }
  }
}
