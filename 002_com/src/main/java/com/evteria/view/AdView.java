/*
 * Hosts the current ad inside a RelativeLayout and starts the SDK's background services. A
 * constructor records the window size in static fields, registers a new handler with MsgManager,
 * creates the shared HttpEngine once and runs InitTask, then starts a heartbeat thread and fetches
 * the push poller. showAd swaps in a fresh AdLayout from AdFactory, fills it from the shared
 * ResponseBean, attaches a click listener chosen by the bean's click event and animates it in. The
 * static points methods and the wall launchers create the shared HttpEngine lazily, so they can be
 * used even if no view has been constructed yet.
 */
package com.evteria.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evteria.animation.AnimationFactory;
import com.evteria.animation.AnimationPair;
import com.evteria.animation.FadeAnimationFactory;
import com.evteria.animation.SlideAnimationFactory;
import com.evteria.animation.ZoomAnimationFactory;
import com.evteria.entity.InformationHandle;
import com.evteria.entity.InitBean;
import com.evteria.entity.PushBean;
import com.evteria.entity.RequestParams;
import com.evteria.sundry.AdListener;
import com.evteria.sundry.ApkDownloader;
import com.evteria.sundry.HeartbeatThread;
import com.evteria.sundry.HttpEngine;
import com.evteria.sundry.MsgManager;
import com.evteria.sundry.PushNotificationManager;
import com.evteria.sundry.PushPoller;
import com.evteria.sundry.ResponseBean;
import com.evteria.sundry.UpdateInquiryNotifier;
import com.evteria.sundry.UpdateRespones;
import com.evteria.task.CostInquiryTask;
import com.evteria.task.InitTask;
import com.evteria.task.UpdateInquiryTask;

/**
 * 广告 custom view
 * 
 */
public class AdView extends RelativeLayout {

	/**
	 * Written by initWindow and read by ad layouts and the web dialog for sizing; stays 0 until
	 * initWindow has run.
	 */
	public static int windowWidth;
	public static int windowHeight;
	/**
	 * Static, so each new view replaces it and MsgManager is pointed at the latest view's handler.
	 */
	private static Handler handler;
	/**
	 * One HttpEngine shared by every instance and every static entry point; each entry point that
	 * may run first creates it if it is still null.
	 */
	static HttpEngine requestManager;
	/**
	 * Shared across instances and read by showAd, setEvent, addAdView and loadWebView, so it must
	 * be set before any of them runs.
	 */
	static ResponseBean responseBean;
	AlertDialog updateDialog;
	/**
	 * Holder for getAdInstance; unRegisterBroadCast clears it so the next call builds a new view.
	 */
	private static AdView instance = null;
	private int deviceWidth;
	private int deviceHeight;

	/**
	 * 添加广告布局时使用的布局参数
	 */
	private RelativeLayout.LayoutParams layoutParams;
	Context context;
	UpdateRespones updateResponse;
	// current ad layout.
	AdLayout currentAdLayout;
	// previous ad
	private AdLayout previousAdLayout;
	AdFactory adFactory = new AdFactory();
	// animation between current ad and previou ad
	AnimationPair animations;
	AnimationFactory animationFactory;
	private HeartbeatThread heartbeatThread;
	// animation type
	private int animationType;
	private int adWidth;
	private int adHeight;
	private boolean transparent = false;
	// 广告是否打开
	boolean enabled = true;
	/**
	 * Static target for the web dialog: the wall launchers set it before loadWebView, and types
	 * below 2 overwrite it from the response bean.
	 */
	private static String targetUrl;
	private static WebViewDialogBuilder webDialog;
	private static int lastWallType = 0; // 2 推荐墙 0 自由模式

	// ad delegate
	AdListener adListener = null;

	ApkDownloader task;

	// 图文广告屏幕背景色
	private int backColor = 0;
	// 图文广告屏幕背景图
	private int backgroundResource = 0;
	InitBean initBean = null;
 
	// 图文广告背景图
	private GradientDrawable gradientBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.GRAY, 0xff333333 });

	/**
	 * The context is cast to Activity, so any other kind of context throws ClassCastException.
	 * initWindow must come first because initLayout and the ad layouts read the window size, and
	 * the heartbeat thread only exists once initLayout has run.
	 */
	public AdView(Context context) {
		super(context);
		this.context = context;
		initWindow((Activity) context);
		initLayout(context);
		// 心跳包服务,每次初始化广告视图时将心跳包服务打开状态设置为true
		heartbeatThread.setRunning(true);
	}
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWindow((Activity) context);
		initLayout(context);
		// 心跳包服务,每次初始化广告视图时将心跳包服务打开状态设置为true
		heartbeatThread.setRunning(true);
	}
	/**
	 * 处理页面加载 -链接
	 * 
	 * @param type
	 *            ：0 积分墙，2 推荐墙，3 自有广告墙
	 */
	void loadWebView(int type, Context context) {
		// 如果不是从推荐墙进入推荐详情
		if (type < 2) {
			// Types 0 and 1 take the site from the current response bean; types 2 and 3 rely on
			// targetUrl having been set by the caller.
			targetUrl = responseBean.getWebsite();
		}
		// Refreshes the static window size and resizes any existing dialog before a new one is
		// built or shown.
		initWindow((Activity) context);
		if (webDialog == null) {
			if (handler == null) {
				Log.d("test", "setVisable sdkhandler null");
			}
			webDialog = new WebViewDialogBuilder(context, targetUrl, windowWidth, windowHeight, type);
		} else {
			// A dialog that is still on screen is reused as it is; a hidden one is replaced so it
			// picks up the new URL, size and type.
			if (!webDialog.isShowing()) {
				webDialog = new WebViewDialogBuilder(context, targetUrl, windowWidth, windowHeight, type);
			}
		}
		webDialog.show();
	}

	private void initLayout(Context context) {
		this.context = context;
		// The view stays hidden until addAdView makes it visible with the first ad.
		this.setVisibility(View.GONE);
		// The screen size comes back as text; a non-numeric value throws NumberFormatException
		// here.
		deviceWidth = Integer.parseInt(InformationHandle.getInstance(context).getPhoneInfo().getScreenWidth());
		deviceHeight = Integer.parseInt(InformationHandle.getInstance(context).getPhoneInfo().getScreenHeight());
		handler = new AdViewHandler(this, context);
		MsgManager.getInstance(context).setHandler(handler);
		// Only the first instance in the process creates the engine and runs InitTask; later
		// instances reuse the engine and skip initialisation.
		if (requestManager == null) {
			requestManager = new HttpEngine(context);
			MsgManager.getInstance(context).setHe(requestManager);

			InitTask updateTask = new InitTask();
			updateTask.execute(requestManager);
			MsgManager.getInstance(context).setRequestStr(requestManager.getRequestEntityName());
		}

		// 心跳包服务
		heartbeatThread = new HeartbeatThread(requestManager, handler);
		if (!heartbeatThread.isAlive()) {
			heartbeatThread.start();
		}
		// Type 0 makes initAnimation pick a random animation each time it runs.
		this.setAnimationType(0);

		pushManager = PushPoller.getInstance(requestManager, handler);
	}

	PushPoller pushManager;

	void handlePush(PushBean tBean) {
		if (tBean != null) {
			PushNotificationManager.getInstance(context).showNotification(tBean);
		}
	}

	private void startCostInquiry(HttpEngine tEngine, int tValue, UpdateInquiryNotifier tNotifier) {
		// The amount to deduct is handed to the engine as its mode before the task runs with it.
		tEngine.setMode(tValue);
		CostInquiryTask tCostInquiryTask = new CostInquiryTask(tNotifier);
		tCostInquiryTask.execute(tEngine);
	}

	private void startInquiry(HttpEngine tEngine, UpdateInquiryNotifier tNotifier) {
		UpdateInquiryTask tInquiryTask = new UpdateInquiryTask(tNotifier);
		tInquiryTask.execute(tEngine);
	}

	private void sendSms(String tPhone, String tMsg) {
		// Opens the messaging app with the number and body filled in through a SENDTO intent; the
		// message is not sent from here.
		Uri tSmsToUri = Uri.parse("smsto:" + tPhone);
		Intent tIntent = new Intent("android.intent.action.SENDTO", tSmsToUri);
		tIntent.putExtra("sms_body", tMsg);
		// 启动sms 应用
		context.startActivity(tIntent);
	}

	private static void showNetworkError(Context tContext) {
		Toast.makeText(tContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();

	}

	final void showAd() {

		layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
		// The outgoing layout animates out, but addAdView removes it from this view straight
		// afterwards.
		if (currentAdLayout != null && animations != null) {
			currentAdLayout.startAnimation(animations.outAnimation);
		}
		previousAdLayout = currentAdLayout;
		currentAdLayout = adFactory.createAdLayout(context);
		// The new layout is filled before the click listener and background are applied, because
		// both read the same shared bean.
		currentAdLayout.setResponseBean(responseBean);
		this.setEvent();
		addAdView();

		if (adListener != null) {
			adListener.onReceiveAd();
		}
	}

	/**
	 * 消费 积分查询
	 * 
	 * @param integral
	 *            积分数量
	 * @param tContext
	 *            上下文
	 * @return true 表示成功 false表示失败.
	 */
	public static boolean costInquiry(int integral, Context tContext) {
		if (requestManager == null) {
			requestManager = new HttpEngine(tContext);
		}
		boolean result = false;
		if (InformationHandle.getInstance(tContext).getNetWorkFlag()) {
			String a = requestManager.deductIntegral(integral);
			result = (a.equals("success") ? true : false);
		} else {
			showNetworkError(tContext);
		}
		return result;
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two views; the context must be an
	 * Activity, as with the constructors.
	 */
	public static synchronized AdView getAdInstance(Context context) {
		if (instance == null) {
			instance = new AdView(context);
		}
		return instance;
	}

	public static int getWindowWidth() {
		return windowWidth;
	}

	/**
	 * 获取剩余积分
	 * 
	 * @param context上下文
	 * @return 返回积分数, 网络异常时返回0
	 */
	public static int inquiryInquiry(Context tContext) {
		if (requestManager == null) {
			requestManager = new HttpEngine(tContext);
		}
		if (!InformationHandle.getInstance(tContext).getNetWorkFlag()) {
			Toast.makeText(tContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
			return 0;
		}
		return requestManager.getIntegral();
	}

	/**
	 * 始终返回false
	 * 
	 * @param integral
	 * @param tContext
	 * @return
	 */
	public static boolean newCostInquiry(int integral, Context tContext) {
		return false;
	}

	/**
	 * 异步扣费
	 * 
	 * @param context
	 * @param integral
	 * @param result
	 */
	public void costInquiryInquiry(Context context, int integral, UpdateInquiryNotifier result) {
		if (requestManager == null) {
			requestManager = new HttpEngine(context);
		}

		startCostInquiry(requestManager, integral, result);
	}

	/**
	 * @return the animationType
	 */
	public int getAnimationType() {
		return animationType;
	}

	/**
	 * 异步积分查询
	 */
	public void getInquiryInquiry(Context tContext, UpdateInquiryNotifier notifier) {
		if (requestManager == null) {
			requestManager = new HttpEngine(tContext);
		}

		startInquiry(requestManager, notifier);
	}

	public String getSDKVersion() {
		return InformationHandle.getInstance(context).getSdkVersion();
	}

	/**
	 * Uses the default display's full size in pixels and resizes any existing web dialog to match.
	 */
	public void initWindow(Activity activity) {
		AdView.windowHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		AdView.windowWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		reloadDialog();
	}

	@Override
	protected void onAttachedToWindow() {
		Log.d("View", "onAttachedToWindow===true");
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.d("View", "onAttachedToWindow===false");
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Ad width is capped at 300: a width of 480 gives 300, a width of 240 stays 240.
		// Animations are rebuilt because the slide animation depends on the height.
		if (w > 300) {
			adWidth = 300;
		} else {
			adWidth = w;
		}
		adHeight = h;
		initAnimation();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// The argument is only logged; the state comes from hasWindowFocus(), so the heartbeat
		// pauses while the window has no focus and resumes when it regains it.
		heartbeatThread.setRunning(true);
		Log.i("AdSdk", "hasWindowFocus===" + hasWindowFocus);
		if (hasWindowFocus()) {
			heartbeatThread.setRunning(true);
		} else {
			heartbeatThread.setRunning(false);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	// 更新Animations
	final void initAnimation() {
		int type = animationType;
		// 0 表示随机选择动画
		if (type == 0) {
			// Math.random() lies in [0,1), so the result is 1, 2 or 3: for example 0.5 gives 2.5,
			// which truncates to 2 (slide).
			type = (int) (Math.random() * 3 + 1);
		}

		switch (type) {
		case 1:
			animationFactory = new FadeAnimationFactory();
			break;
		case 2:
			// The slide distance uses the device width rather than the capped ad width.
			animationFactory = new SlideAnimationFactory(deviceWidth, adHeight);
			break;
		case 3:
			animationFactory = new ZoomAnimationFactory();
			break;
		default:
			animationFactory = new ZoomAnimationFactory();
		}
		animations = animationFactory.createAnimations();
	}

	/**
	 * @param animationType
	 *            the animationType to set
	 */
	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	public void setBackGroudResourceByAd(int resource) {
		backgroundResource = resource;
	}

	/**
	 * for ad back color
	 */
	public void setBackGroundColorByAd(int resource) {
		backColor = resource;
	}

	/**
	 * 根据点击事件类型设置点击监听
	 */
	public void setEvent() {
		// Click events 1 and 2 record the ad id, event 3 records both the app ad id and the ad id,
		// and events 4 and 5 only swap the listener. Any other value leaves whatever listener was
		// set before.
		switch (responseBean.getClickEvent()) {
		case 1:
			if (!this.responseBean.getAdid().equals("")) {
				RequestParams.setCurrentAdId(this.responseBean.getAdid());
			} else {
				RequestParams.setCurrentAdId("");
			}
			this.setOnClickListener(adClickListener);
			break;
		case 2:
			if (!this.responseBean.getAdid().equals("")) {
				RequestParams.setCurrentAdId(this.responseBean.getAdid());
			} else {
				RequestParams.setCurrentAdId("");
			}
			this.setOnClickListener(adClickListener);
			break;
		case 3:
			if (!this.responseBean.getAppAdId().equals("")) {
				RequestParams.setAid(this.responseBean.getAppAdId());
			} else {
				RequestParams.setAid("");
			}
			if (!this.responseBean.getAdid().equals("")) {
				RequestParams.setCurrentAdId(this.responseBean.getAdid());
			} else {
				RequestParams.setCurrentAdId("");
			}
			this.setOnClickListener(appClickListener);
			break;
		case 4:
			this.setOnClickListener(webClickListener);
			break;
		case 5:
			this.setOnClickListener(shareClickListener);
			break;
		default:
			break;
		}
	}

	/**
	 * Needs the shared engine to exist already, which means a view has been constructed or one of
	 * the lazy entry points has run.
	 */
	public void setKeyWord(String tStr) {
		requestManager.setExtra(tStr);
	}

	/**
	 * 外部收到广告回调接口
	 * 
	 * @param lsn
	 */
	public void setReceiveAdListener(AdListener lsn) {
		adListener = lsn;
	}

	/**
	 * Sets the transparency of the Ad. Use if the Ad looks ugly on your layout.
	 */
	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	/**
	 * 外部调用啊 打开积分墙
	 */
	public void startWapView() {
		// Type 0 reads the site from the response bean, so an ad must have been received first.
		loadWebView(0, context);
		lastWallType = 0;
	}

	/**
	 * 打开自有广告墙
	 * 
	 * @param tContext
	 */
	public void startYourselfWall(Context tContext) {
		if (requestManager == null) {
			requestManager = new HttpEngine(tContext);
		}
		// Appends the engine's request string to the wall page; lastWallType is left unchanged for
		// this wall.
		targetUrl = "http://ad.ads.example/SmartphoneServer/wall/myList.shtml" + requestManager.getRequestEntityName();
		loadWebView(3, tContext);
	}

	/**
	 * 打开推荐墙
	 * 
	 * @param context
	 */
	public void startrecommendWall(Context context) {
		if (requestManager == null) {
			requestManager = new HttpEngine(context);
		}
		// A height of 0 means initWindow has never run, so the size is read before the dialog is
		// built.
		if (windowHeight == 0) {
			initWindow((Activity) context);
		}
		targetUrl = "http://ad.ads.example/SmartphoneServer/wall/mutualList.shtml" + requestManager.getRequestEntityName();
		loadWebView(2, context);
		lastWallType = 2;
	}

	/**
	 * Clears the update dialog and the shared instance.
	 * 
	 * @param activity
	 */
	public void unRegisterBroadCast(Activity activity) {
		// Only the dialog reference and the singleton are cleared; the static engine, handler and
		// web dialog stay in place.
		updateDialog = null;
		instance = null;
	}

	private void reloadDialog() {
		if (webDialog != null) {
			webDialog.reload(windowWidth, windowHeight);
		}
	}

	private void addAdView() {
		// Case 1 and the default share one path, so every animation type is shown the same way.
		switch (animationType) {
		case 1:
		default:
			this.removeAllViews();
			if (animations != null) {
				currentAdLayout.startAnimation(animations.inAnimation);
			}
			// These fill-parent params replace the sized ones made in showAd, so the ad fills this
			// view.
			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			this.setVisibility(View.VISIBLE);

			// Background precedence: the resource first, then a non-zero color on top of it, then
			// for type 5 ads on a non-transparent view the gradient replaces both.
			if (backgroundResource != 0) {
				currentAdLayout.setBackgroundResource(backgroundResource);
			}
			if (backColor != 0) {
				currentAdLayout.setBackgroundColor(backColor);
			}

			if (!transparent) {// 透明的background为空
				if (responseBean.getType() == 5) { // 图文广告
					currentAdLayout.setBackgroundDrawable(gradientBackground);
				}
			}
			this.addView(currentAdLayout, layoutParams);
			layoutParams = null;
			break;
		}
	}

	final void recycleAd() {
		if (adFactory != null) {
			adFactory.recycle();
		}

	}

	final void createUpdateDialog() {
		// Needs updateResponse to be set first. The dialog cannot be dismissed with back, and it
		// is only created here, not shown.
		AlertDialog.Builder tBuilder = new AlertDialog.Builder(context);
		tBuilder.setTitle(updateResponse.getTitle());
		tBuilder.setMessage(updateResponse.getDes()).setCancelable(false).setPositiveButton("马上升级", new UpdatePositiveListener(this))
				.setNegativeButton("暂不升级", new UpdateNegativeListener(this));
		updateDialog = tBuilder.create();
	}

	/**
	 * 点击事件处理 Handler
	 */
	private View.OnClickListener adClickListener = new AdViewClickListener(this);

	/**
	 * Each listener is built once per view and holds this view so that it can reach its fields.
	 */
	private View.OnClickListener webClickListener = new WebClickListener(this);

	private View.OnClickListener appClickListener = new AppClickListener(this);

	private View.OnClickListener shareClickListener = new AdViewWebsiteClickListener(this);
}
