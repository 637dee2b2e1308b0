package com.evteria.task;

import android.os.AsyncTask;

import com.evteria.entity.InitBean;
import com.evteria.sundry.HttpEngine;

public class InitTask extends AsyncTask<HttpEngine, Void, Object> {

  protected Void doInit(HttpEngine... p) {

    InitBean bean = p[0].init2();

    if (null != bean) {

      p[0].setInitBean(bean);
    }

    return null;
  }

  @Override
  protected Object doInBackground(HttpEngine... arg0) {
    return doInit(arg0);
  }

}
