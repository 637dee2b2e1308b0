package com.evteria.task;

import android.os.AsyncTask;

import com.evteria.entity.InitBean;
import com.evteria.sundry.HttpEngine;

public class InitTask extends AsyncTask<HttpEngine, Void, Object> {

  protected Void doInit(HttpEngine... engines) {

    InitBean bean = engines[0].init();

    if (null != bean) {

      engines[0].setInitBean(bean);
    }

    return null;
  }

  @Override
  protected Object doInBackground(HttpEngine... engines) {
    return doInit(engines);
  }

}
