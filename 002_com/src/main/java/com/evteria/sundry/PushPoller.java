package com.evteria.sundry;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evteria.entity.InitBean;
import com.evteria.entity.PushBean;

/**
 * 推送广告的联网请求类
 *
 */
public class PushPoller extends Thread {

  private Message message;
  private Bundle bundle;
  private HttpEngine pushRequester;
  private Handler handler;

  private PushBean pushBean = null;
  private boolean pushPending = true;
  private long retryDelay = 10000;
  private InitBean initBean = null;

  private boolean firstPush = true;

  private long pushInterval = 60 * 60 * 1000;

  private static PushPoller instance = null;

  private PushPoller(HttpEngine pushRequester, Handler handler) {
    this.pushRequester = pushRequester;
    this.handler = handler;
    pushPending = true;

  }

  public synchronized static PushPoller getInstance(HttpEngine pb,
      Handler handler) {

    if (instance == null) {
      instance = new PushPoller(pb, handler);
    }

    return instance;
  }

  private void requestPush() {
    try {
      pushBean = pushRequester.getPushBean();

      if (!pushBean.getSleepStr().equals("sleep")) {
        sendPushMessage();

      } else {
        sleepFor(pushBean.getTime());
      }

    } catch (Exception e) {
      Log.i("Http", "Requesting pushAD error");
      pushBean = null;
    }
  }

  private void sleepFor(long delay) {

    try {
      Thread.sleep(delay);
    } catch (InterruptedException e) {
      Log.e("Http", "Sleep Exception");
      e.printStackTrace();
    }
  }

  private void sendPushMessage() {

    if ((null != pushBean)) {

      if (!pushBean.getWebStr().equals("")) {
        message = handler
            .obtainMessage(11);
        message.what = 11;
        bundle = new Bundle();
        bundle.putParcelable("pushBean", pushBean);
        message.setData(bundle);
        handler.sendMessage(message);
        Log.i("Http", "Handler send 11");
      }

      pushBean = null;
      pushPending = true;
      firstPush = false;

    }

  }

  public void setInitBean(InitBean bean) {
    initBean = bean;

  }

  @Override
  public void run() {
    while (true) {

      if (initBean.getFirstPushTime() != 10000) {

        if (firstPush) {
          sleepFor(initBean.getFirstPushTime());

        } else {
          sleepFor(initBean.getIntervalPushTime());
        }
      } else {
        sleepFor(retryDelay);
      }

      if (pushPending) {
        Log.d("Http", "getPushData=" + pushPending);

        requestPush();

      }
    }
  }
}
