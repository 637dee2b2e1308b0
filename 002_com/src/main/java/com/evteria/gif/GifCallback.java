package com.evteria.gif;

/**
 * Told how decoding goes: success false when the data is no GIF; status 1 the first frame is
 * ready, 0 another frame is, -1 all frames are.
 */
public interface GifCallback {
  /**
   * Called on the decoder's own thread, not the main thread.
   */
  void onParseResult(boolean success, int status);
}
