package com.evteria.gif;

/**
 * When GifImageView starts playing: as soon as frames come (SYNC_DECODER), the first frame at once
 * and playing once all are decoded (COVER), or nothing until all are decoded (WAIT_FINISH).
 */
public enum DecodeMode {
  /**
   * The modes differ only in when playing starts, not in how frames are decoded.
   */
  SYNC_DECODER, COVER, WAIT_FINISH
}
