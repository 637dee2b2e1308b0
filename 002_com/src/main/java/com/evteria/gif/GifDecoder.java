package com.evteria.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes GIF data on its own thread with Glide's decoder, keeping every frame and its delay, and
 * tells its callback as frames come (see GifCallback). release() drops the frames and stops.
 */
public class GifDecoder extends Thread {
  private final GifCallback callback;
  private final List<Bitmap> frames = new ArrayList<Bitmap>();
  private final List<Integer> delays = new ArrayList<Integer>();
  private byte[] data;
  /**
   * volatile, so a release() from another thread stops the decode loop before its next frame.
   */
  private volatile boolean released;

  public GifDecoder(GifCallback callback) {
    this.callback = callback;
    setDaemon(true);
  }

  public void setData(byte[] data) {
    this.data = data;
    // Clears released. run() reads data once, so set it before start().
    released = false;
  }

  /**
   * Clears under the lock, so a reader sees either all frames or none.
   */
  public synchronized void release() {
    released = true;
    frames.clear();
    delays.clear();
  }

  public boolean isReleased() {
    return released;
  }

  /** The last frame decoded. */
  public synchronized Bitmap getImage() {
    // null before the first frame is decoded and after release.
    return frames.isEmpty() ? null : frames.get(frames.size() - 1);
  }

  public synchronized Bitmap getFrame(int index) {
    // Throws IndexOutOfBoundsException past the count, as after release; FrameWaitThread ends on
    // that.
    return frames.get(index);
  }

  /** How long frame index shows, in ms. */
  public synchronized int getDelay(int index) {
    return delays.get(index);
  }

  public synchronized int getFrameCount() {
    return frames.size();
  }

  @Override
  public void run() {
    StandardGifDecoder gif = new StandardGifDecoder(new Bitmaps());
    // null data is reported as a format error without being read.
    int status = data == null ? StandardGifDecoder.STATUS_FORMAT_ERROR : gif.read(data);
    // A read that succeeds with no frames is also a failure, reported with status OK.
    if (status != StandardGifDecoder.STATUS_OK || gif.getFrameCount() == 0) {
      callback.onParseResult(false, status);
      return;
    }
    for (int i = 0; i < gif.getFrameCount() && !released; i++) {
      gif.advance();
      Bitmap frame = gif.getNextFrame();
      if (frame == null) {
        callback.onParseResult(false, gif.getStatus());
        return;
      }
      synchronized (this) {
        // A copy, so the stored frame is its own and later decoding cannot change it.
        frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
        delays.add(gif.getDelay(i));
      }
      // Status 1 only for the first frame.
      callback.onParseResult(true, i == 0 ? 1 : 0);
    }
    // -1 only when every frame was decoded; a release ends without a final call.
    if (!released)
      callback.onParseResult(true, -1);
  }

  /** Fresh buffers for each frame. */
  static class Bitmaps implements BitmapProvider {
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
    }

    public void release(Bitmap bitmap) {
    }

    public byte[] obtainByteArray(int size) {
      return new byte[size];
    }

    public void release(byte[] array) {
    }

    public int[] obtainIntArray(int size) {
      return new int[size];
    }

    public void release(int[] array) {
    }
  }
}
