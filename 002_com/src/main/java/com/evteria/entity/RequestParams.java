package com.evteria.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evteria.sundry.HttpEngine;
import com.evteria.util.CryptoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 用于将联网需要的参数按照一定规则包装起来
 *
 */
public class RequestParams {

  public static String requestQuery = "";

  private Context context;
  private PhoneInfo phoneInfo;
  private TelephonyInfo telephonyInfo;
  private LocateInfo locateInfo;

  private List baseParams;

  private Map params;

  private List currentParams;
  private final String signKey = "YOUR_SIGN_KEY";

  public static String appKey = "";

  private TelephonyManager telephonyManager;

  private WifiManager wifiManager;

  private String macAddress = "";

  private List extraParams;

  private HttpEngine appConfig;
  public static String currentAdId = "";

  public static String aid = "";

  public static String getCurrentAdId() {
    return currentAdId;
  }

  public static void setCurrentAdId(String data) {
    currentAdId = data;
  }

  public static String getAid() {
    return aid;
  }

  public static void setAid(String data) {
    aid = data;
  }

  /**
   * @param context
   * @param appConfig
   */
  public RequestParams(Context context, HttpEngine appConfig) {
    this.context = context;
    this.appConfig = appConfig;
    phoneInfo = InformationHandle.getInstance(this.context).getPhoneInfo();
    telephonyInfo = InformationHandle.getInstance(this.context).getTelephonyInfor();
    locateInfo = InformationHandle.getInstance(this.context).getLocateInfor();
    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    macAddress = readMacAddress();
    appKey = appConfig.buildHostName().trim();

    initParams();
    buildBaseParams();
  }

  private void putParam(String key, String value) {
    params.put(key, value);
  }

  private void initParams() {
    baseParams = new ArrayList();
    params = new HashMap();
    extraParams = new ArrayList();
    currentParams = new ArrayList();
    String sTemp = String.valueOf(InformationHandle.getInstance(context).getSdkVersion());
    putParam("sdkVersion", sTemp);
    putParam("manufacturer", phoneInfo.getManufacturer());
    putParam("model", phoneInfo.getModel());
    putParam("version", phoneInfo.getVersion());
    putParam("width", phoneInfo.getWidth());
    putParam("height", phoneInfo.getHeight());
    putParam("platform", phoneInfo.getPlatform());
    try {
      if (InformationHandle.getInstance(context).getPid() == null) {
        putParam("pid", CryptoUtil.encrypt(appKey, ""));
      } else {
        putParam("pid",
            CryptoUtil.encrypt(appKey,
                InformationHandle.getInstance(context).getPid().trim()));
      }
      if (telephonyInfo.getDeviceId() != null) {
        if (!telephonyInfo.getDeviceId().equals("")) {

          putParam("deviceId", CryptoUtil.encrypt(appKey, telephonyInfo.getDeviceId().trim()));
        } else {
          putParam("deviceId", telephonyInfo.getDeviceId().trim());
        }
      }
      if (telephonyManager != null) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        putParam("imsi",
            CryptoUtil.encrypt(appKey, telephonyManager.getSubscriberId()));
      } else {
        putParam("imsi", "");
      }
      if (wifiManager != null) {

        putParam("mac", CryptoUtil.encrypt(appKey, macAddress));
      } else {
        putParam("mac", "");
      }
    } catch (Exception e) {
      Log.d("TAG", "TAG SIMPLE ERROR");
      e.printStackTrace();
    }

    putParam("networkCountryIso", telephonyInfo.getNetworkCountryIso());
    putParam("networkType", telephonyInfo.getNetworkType());
    putParam("phoneType", telephonyInfo.getPhoneType());
    putParam("simOperatorName", telephonyInfo.getSimOperatorName());
    putParam("channel", InformationHandle.getInstance(context).getChannel());

    putParam("packageName", "");
    putParam("source", "1");
    putParam("aid", "");

  }

  private void prepareParams() {
    currentParams = new ArrayList();
    if (baseParams.size() == 0) {
      buildBaseParams();
    }
  }

  public List buildValueParams(int keys) {
    prepareParams();
    currentParams = new ArrayList(baseParams);
    currentParams.add(new BasicNameValuePair("value", keys + ""));

    return currentParams;
  }

  public List buildPackageParams(String key, String downloadId) {
    prepareParams();
    putParam("packageName", key);
    putParam("source", downloadId);
    currentParams.clear();
    buildBaseParams();
    currentParams = new ArrayList(baseParams);

    currentParams.add(new BasicNameValuePair("keyword", (String) params
        .get("keyword")));
    currentParams.add(new BasicNameValuePair("aid", (String) params.get("aid")));
    currentParams.add(new BasicNameValuePair("showType", (String) params
        .get("showType")));
    currentParams.add(new BasicNameValuePair("appAdId", (String) params
        .get("appAdId")));
    currentParams.add(new BasicNameValuePair("packageName", key));
    currentParams.add(new BasicNameValuePair("source", downloadId));

    return currentParams;
  }

  public String readMacAddress() {
    if (wifiManager == null)
      return "";
    WifiInfo info = wifiManager.getConnectionInfo();
    return info.getMacAddress();
  }

  public void setAppAdId(String aid) {

    try {
      putParam("appAdId", aid);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public List buildBaseParams() {
    if (baseParams.size() == 0) {

      baseParams.add(new BasicNameValuePair("pid", (String) params.get("pid")));
      baseParams.add(new BasicNameValuePair("manufacturer", (String) params
          .get("manufacturer")));
      baseParams.add(new BasicNameValuePair("model", (String) params
          .get("model")));
      baseParams.add(new BasicNameValuePair("version", (String) params
          .get("version")));
      baseParams.add(new BasicNameValuePair("width", (String) params
          .get("width")));
      baseParams.add(new BasicNameValuePair("height", (String) params
          .get("height")));
      baseParams.add(new BasicNameValuePair("platform", (String) params
          .get("platform")));

      baseParams.add(new BasicNameValuePair("deviceId", (String) params
          .get("deviceId")));

      baseParams.add(new BasicNameValuePair("networkCountryIso",
          (String) params.get("networkCountryIso")));
      baseParams.add(new BasicNameValuePair("networkType", (String) params
          .get("networkType")));
      baseParams.add(new BasicNameValuePair("phoneType", (String) params
          .get("phoneType")));

      baseParams.add(new BasicNameValuePair("simOperatorName",
          (String) params.get("simOperatorName")));
      baseParams.add(new BasicNameValuePair("sdkVersion", (String) params
          .get("sdkVersion")));
      baseParams.add(new BasicNameValuePair("imsi", (String) params
          .get("imsi")));
      baseParams.add(new BasicNameValuePair("mac", (String) params.get("mac")));
      baseParams.add(new BasicNameValuePair("channel", (String) params
          .get("channel")));
    }

    return baseParams;
  }

  public void setAidValue(String key) {
    try {

      putParam("aid", key);
    } catch (Exception e) {
      Log.d("TAG", "TAG 1 SIMPLE ERROR");
      e.printStackTrace();
    }
  }

  public List buildKeywordParams(String source) {
    prepareParams();
    currentParams = new ArrayList(baseParams);

    currentParams.add(new BasicNameValuePair("keyword", (String) params
        .get("keyword")));
    currentParams.add(new BasicNameValuePair("showType", (String) params
        .get("showType")));

    if (params.get("appAdId") == null) {

      currentParams.add(new BasicNameValuePair("appAdId", ""));
    } else {
      currentParams.add(new BasicNameValuePair("appAdId", (String) params
          .get("appAdId")));
    }

    currentParams.add(new BasicNameValuePair("aid", (String) params.get("aid")));

    currentParams.add(new BasicNameValuePair("packageName", (String) params
        .get("packageName")));
    currentParams.add(new BasicNameValuePair("source", source));
    return currentParams;
  }

  public void setShowTypeBanner() {
    putParam("showType", "banner");
  }

  public void setShowTypeFullScreen() {
    putParam("showType", "fullScreen");

  }

  public void setKeyword() {

    putParam("keyword", String.valueOf(appConfig.getExtra()));
  }

  public void setShowTypeSlide() {
    putParam("showType", "slide");
  }

  public void clearAid() {
    putParam("aid", "");

  }

  public void clearAppAdId() {
    putParam("appAdId", "");

  }

  public List buildAdParams() {
    prepareParams();
    currentParams = new ArrayList(baseParams);

    currentParams.add(new BasicNameValuePair("keyword", (String) params
        .get("keyword")));
    currentParams.add(new BasicNameValuePair("showType", (String) params
        .get("showType")));
    currentParams.add(new BasicNameValuePair("appAdId", (String) params
        .get("appAdId")));

    return currentParams;
  }

  public List getBaseParams() {
    if (baseParams.size() == 0) {
      buildBaseParams();
    }

    return baseParams;
  }

  public List getAppVersionParams() {
    if (baseParams.size() == 0) {
      buildBaseParams();
    }
    try {
      PackageManager pm = context.getPackageManager();
      String packageName = context.getPackageName();
      PackageInfo info = pm.getPackageInfo(packageName,
          context.getPackageManager().GET_CONFIGURATIONS);
      String currentVersionCodes1 = info.versionName;
      currentParams = new ArrayList(baseParams);
      currentParams.add(new BasicNameValuePair("appVersion",
          currentVersionCodes1));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return currentParams;
  }

  public String buildQueryString() {
    StringBuffer sb = new StringBuffer();
    sb
        .append("?pid=")
        .append((String) params.get("pid"))
        .append("&")
        .append("deviceId=")
        .append((String) params.get("deviceId"))
        .append("&")
        .append("mac=")
        .append((String) params.get("mac"))
        .append("&")
        .append("channel=")
        .append((String) params.get("channel"))
        .append("&")
        .append("platform=")
        .append((String) params
        .get("platform")).append("&").append("manufacturer=")
        .append((String) params.get("manufacturer")).append("&")
        .append("sdkVersion=")
        .append((String) params.get("sdkVersion"));

    requestQuery = sb.toString();

    return sb.toString();
  }

  public List getCurrentParams() {

    currentParams = baseParams;

    return currentParams;
  }

}
