package com.evteria.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * GIF动画显示控件
 */

public class GifImageView extends ImageView implements GifCallback {

  GifDecoder decoder = null;

  /** 当前放映的帧 */
  Bitmap frame = null;
  boolean autoPlay = true;
  boolean ready = false;

  private FrameWaitThread waitThread = null;

  /** 当前的context */
  private Context context = null;

  private boolean started = false;

  /** 锚视图 */
  View anchorView = null;

  private DecodeMode decodeMode = DecodeMode.SYNC_DECODER;

  BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

  Handler frameHandler = new FrameHandler(this); // 动画帧处理.

  public GifImageView(Context context) {
    super(context);
    this.context = context;
    this.setScaleType(ScaleType.FIT_XY);// 单位伸缩.
  }

  /** XML定义时调用. */
  public GifImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0); // attrs:视图参数接口

  }

  public GifImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    this.setScaleType(ScaleType.FIT_XY);// 单位伸缩.

  }

  /** 启动解析、解码线程 */
  private void startDecode(byte[] bt) {
    if (decoder == null) {
      decoder = new GifDecoder(this);
      decoder.release();
    }

    decoder.setData(bt); // 设置GIF数据
    decoder.start();

  }

  /** 发送显示消息的方法 */
  final void sendFrameMessage() {
    if (frameHandler != null) {
      Message m = frameHandler.obtainMessage();
      frameHandler.sendMessage(m);
    }
  }

  /** 显示一张图片 */
  final void showFrame() {
    setImageBitmap(frame);
    invalidate();
  }

  /** 停止解析线程 */
  public void stopDecoder() {
    if (decoder != null) {
      decoder.release();
    }
  }

  public void setAutoPlay(boolean ap) {
    autoPlay = ap;
  }

  /** 解析结果回调 */
  @Override
  public void onParseResult(boolean success, int status) {
    if (success) {
      if (decoder == null) {
        Log.e("gif", "parse error");
      } else {
        switch (decodeMode) {
          case SYNC_DECODER: { // 同步解码方式.
            if (status == 1) {

              frame = decoder.getImage(); // 取当前帧

              sendFrameMessage(); // 通知handler显示

            } else if (status == -1) {
              sendFrameMessage();
            } else {

              if (waitThread == null) { // 直到解析完成.
                waitThread = new FrameWaitThread(this);
                waitThread.start();
              }
            }

            break;
          }

          case COVER: {

            if (status == 1) {

              frame = decoder.getImage(); // 取当前帧
              sendFrameMessage();
            } else if (status == -1) {
              if (decoder.getFrameCount() > 1) { // 多帧.

                if (waitThread == null) {
                  waitThread = new FrameWaitThread(this);
                  waitThread.start();
                }
              } else {
                sendFrameMessage();
              }
            }

            break;
          }

          case WAIT_FINISH: {
            if (status == -1) {
              if (decoder.getFrameCount() > 1) {
                new FrameWaitThread(this).start();
              } else {
                sendFrameMessage();
              }
            }

            break;
          }
        }
      }
    }
  }

  public void setSource(byte[] data) {
    startDecode(data);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    super.onSaveInstanceState();
    if (decoder != null) {
      decoder.release();
    }
    return null;
  }

}
