/*
 * Hosts a game run through the VM bridge, or hands an APK game off to Android. onCreate checks
 * storage and the intent's paths, builds a KeyMapping gamepad from control XML, starts a VmBridge
 * in the static runner, and lays out the VM view over an optional background. A loading dialog and
 * a CountdownTimer follow, and run(), the Runnable handed to that timer, posts LoadingProgressTask
 * or AdFinishedTask; the latter sets isAdFinish, which unlocks the Back/Menu option dialog and
 * lets onResume restore the gamepad overlay. The static isRotateScreen flag carries an orientation
 * switch across recreation, so the running VM is reattached rather than restarted or destroyed.
 */
package com.sylelin.launch;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.sylelin.ui.control.GamepadView;
import com.sylelin.ui.control.KeyMapping;
import com.sylelin.resource.AppResources;
import com.sylelin.store.ui.AppLauncherView;
import com.sylelin.util.CommonUtils;
import com.sylelin.util.CountdownTimer;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class GameActivity extends Activity implements Runnable{

	/**
	 * Static so it outlives the activity instance: changeScreen sets it before requesting a new
	 * orientation, onCreate then reattaches the existing runner, onPause and onDestroy spare the
	 * VM, and onResume clears it.
	 */
	private static boolean isRotateScreen = false;
	/**
	 * True while gamepad is attached to windowManager; addDpad and removeDpad check it because
	 * WindowManager throws when adding an attached view or removing a detached one.
	 */
	boolean gamepadAdded;
	GamepadView gamepad;
	WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	CountdownTimer timer;
	com.google.a.e loader;
	/**
	 * Static together with mark so ShortcutDialogListener and installShortcut can read them; for
	 * mark m and type t the game archive is appsDir + m + "/" + m + t.
	 */
	static String type;
	static String mark;
	String runtime;
	String mainClass;
	/**
	 * step counts timer ticks against total; onCreate starts it at total.
	 */
	int step;
	boolean isDebug = false;
	int total = 12;
	boolean isAdFinish;
	/**
	 * Static so the activity rebuilt after a rotation can reattach the running VM instead of
	 * starting a new one.
	 */
	static GameController runner;
	public AbsoluteLayout layout;

	/**
	 * Builds a launcher intent for the orientation's screen class, carrying the same extras
	 * onCreate reads, then broadcasts an INSTALL_SHORTCUT request; any exception is printed and
	 * swallowed.
	 */
	final void installShortcut(String gameName, Bitmap bitmap,
			boolean landscape) {
		try {
			Intent placeholderIntent = new Intent();
			Intent launchIntent = new Intent("android.intent.action.MAIN");
			launchIntent.addCategory("android.intent.category.LAUNCHER");
			if (landscape) {
				launchIntent.setClass(this, com.lormevo.MingVMLandscapeScreen.class);
			} else {
				launchIntent.setClass(this, com.lormevo.MingVMPortraitScreen.class);
			}
			launchIntent.putExtra("type", type);
			launchIntent.putExtra("use_lib", "shortcut");
			launchIntent.putExtra("main_class", this.mainClass);
			launchIntent.putExtra("runtime", runtime);
			launchIntent.putExtra("mark", mark);
			// Icon height keeps the bitmap's aspect ratio at width 48 before toPx: a 96x64 bitmap
			// gives 48/96*64 = 32.
			int iconWidth = 48;
			int iconHeight = (int) (iconWidth / (float) bitmap.getWidth() * bitmap
					.getHeight());
			Bitmap iconBitmap = Bitmap.createScaledBitmap(bitmap,
					CommonUtils.toPx(this, iconWidth),
					CommonUtils.toPx(this, iconHeight), true);
			Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", gameName);
			shortcutIntent.putExtra("duplicate", false);
			shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", placeholderIntent);
			shortcutIntent.putExtra("android.intent.extra.shortcut.ICON", iconBitmap);
			// Putting the same key again replaces placeholderIntent, so the shortcut carries
			// launchIntent.
			shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
			this.sendBroadcast(shortcutIntent);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Attaches gamepad as a full-screen translucent system-alert window at the top-left corner;
	 * FLAG_NOT_FOCUSABLE leaves key input with the activity, so Back and Menu still reach
	 * dispatchKeyEvent.
	 */
	public void addDpad() {
		if (!gamepadAdded) {
			this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			this.layoutParams.format = PixelFormat.TRANSLUCENT;
			this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			this.layoutParams.x = 0;
			this.layoutParams.y = 0;
			this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			windowManager.addView(this.gamepad, this.layoutParams);
			gamepadAdded = true;
		}
	}

	/**
	 * Toggles between portrait and landscape and marks the rotation; any other requested
	 * orientation, such as unspecified, changes nothing and leaves the flag as it was.
	 */
	public void changeScreen() {
		if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isRotateScreen = true;
		} else {
			if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isRotateScreen = true;
			}
		}
	}

	/**
	 * Search is always consumed after toggling orientation. Back and Menu open the option dialog
	 * only once isAdFinish is set and loader.a exists; because isAdFinish is tested first, loader
	 * is not touched before AdFinishedTask runs. Every other key goes to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean pressedBack = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
			this.changeScreen();
		} else if (((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event
				.getKeyCode() == KeyEvent.KEYCODE_MENU))
				&& (this.isAdFinish) && (this.loader.a != null)) {
			this.removeDpad();
			loader.c();
			this.showOptionDialog();
		} else {
			pressedBack = super.dispatchKeyEvent(event);
		}
		return pressedBack;
	}

	public void exit() {
		this.finish();
	}

	/**
	 * Resolves both paths canonically so ".." segments and links are followed, then requires the
	 * target to lie strictly below the base: with base /x/apps the prefix is /x/apps/, so
	 * /x/apps/g passes while /x/apps2/g and /x/apps itself fail. I/O errors count as outside.
	 */
	private static boolean isUnderAppsDir(String relative) {
		try {
			String base = new File(AppResources.appsDir).getCanonicalPath();
			String target = new File(AppResources.appsDir + relative).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Calls restartPackage on every running process except system, names under a set of platform
	 * and vendor prefixes, and the com.lormevo prefix used by the shortcut target classes; any
	 * exception ends the loop silently.
	 */
	public void freeCPU() {
		try {
			ActivityManager mActivityManager = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager
					.getRunningAppProcesses();
			Iterator<ActivityManager.RunningAppProcessInfo> iterator = mRunningProcess
					.iterator();
			while (iterator.hasNext()) {
				ActivityManager.RunningAppProcessInfo i = iterator.next();
				if (i.processName.equals("system")) {
					continue;
				}
				if (i.processName.startsWith("com.android.")) {
					continue;
				}
				if (i.processName.startsWith("com.htc")) {
					continue;
				}
				if (i.processName.startsWith("android.")) {
					continue;
				}
				if (i.processName.startsWith("com.lormevo")) {
					continue;
				}
				if (i.processName == null) {
					continue;
				}
				mActivityManager.restartPackage(i.processName);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		Window window=getWindow();
		// Window flags and requestWindowFeature are applied before any setContentView, which
		// requestWindowFeature requires.
		window.setFlags(
		            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		// Strings load first because the SD-card dialog below takes its labels from them.
		AppResources.loadStrings(this);
		// Without a mounted SD card only the error dialog is shown, and its button finishes the
		// activity.
		if (!CommonUtils.isSdcardMounted()) {
			AlertDialog sdError = new AlertDialog.Builder(this).create();
			sdError.setTitle(AppResources.infoLabel);
			sdError.setMessage(AppResources.sdcardBusyText);
			sdError.setButton(AppResources.cancelLabel,
					new FinishDialogListener(this));
			sdError.show();
			return;
		} else {
			windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			// A fresh launch reads the intent; a recreation after changeScreen takes the else
			// branch and reuses the static runner and fields.
			if (!(isRotateScreen)) {
				try {
					Bundle extras = this.getIntent().getExtras();
					if (extras != null) {
						mainClass = extras
								.getString("main_class");
						type = extras.getString("type");
						runtime = extras.getString("runtime");
						mark = extras
								.getString("mark");
						// Rejects a mark, or a mark/mark+type archive path, that resolves outside
						// appsDir, e.g. a mark of ../x; a null mark skips the check.
						if (mark != null
								&& (!isUnderAppsDir(mark) || (type != null && !isUnderAppsDir(mark
										+ "/" + mark + type)))) {
							finish();
							return;
						}
						String nid = extras
								.getString("nid");
						// Cancels the notification whose id arrives as the nid extra.
						if (!(CommonUtils.isNullOrEmpty(nid))) {
							NotificationManager mng = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							mng.cancel(CommonUtils.parseInt(nid));
						}

						// A null type throws here and the outer catch finishes the activity. APK
						// games are handed to Android, and this activity finishes either way.
						if (type.equals(AppResources.apkExtension)) {
							String apkPath = AppResources.appsDir + mark + '/'
									+ mark + type;
							try {
								String mainActivity = AppLauncherView
										.findLauncherActivity(apkPath);
								Intent intent = new Intent();
								String packageName = getPackageManager()
										.getPackageArchiveInfo(apkPath, 0).packageName;
								intent.setClassName(packageName, mainActivity);
								startActivity(intent);
							} catch (Exception e) {
								// If the archive's launcher activity or package cannot be found or
								// started, the archive is offered for installation instead.
								AppLauncherView.installApk(this, apkPath);
								e.printStackTrace();
							}
							finish();
						} else {
							if (!(CommonUtils.isNullOrEmpty(mark))) {
								// Control XML comes from the archive's mingvm_ui/control.xml, else
								// from loadControlXml for the runtime and orientation; if both
								// yield null, new String throws, the catch prints it and
								// controlXML stays empty.
								String controlXML = "";
								try {
									byte[] controlFile = CommonUtils
											.readZipEntry(AppResources.appsDir
													+ mark + "/" + mark + type,
													"mingvm_ui/control.xml");
									if (controlFile == null) {
										controlFile = GameController
												.loadControlXml(
														this,
														"/data/data/"
																+ getPackageName()
																+ "/libs/",
														runtime,
														getRequestedOrientation());
									}
									controlXML = new String(controlFile);
								} catch (Exception e) {
									e.printStackTrace();
								}
								 // gamepad must exist before VmBridge, which takes it; startVm
								 // sets up the VM class before start() and getView() call into it.
								 gamepad = new KeyMapping(this, mark,
										type);
								gamepad.loadLayout(controlXML);
								runner = new VmBridge(this,gamepad);
								runner.startVm(mark, mainClass, type, runtime);
								layout = new AbsoluteLayout(this);
								layout.setBackgroundColor(Color.BLACK);
							
									runner.start();
						
								if (gamepad.getBackgroundBitmap() != null) {
									ImageView background = new ImageView(this);
									background
											.setLayoutParams(new AbsoluteLayout.LayoutParams(
													ViewGroup.LayoutParams.FILL_PARENT,
													ViewGroup.LayoutParams.FILL_PARENT,
													0, 0));
									background.setImageBitmap(gamepad
											.getBackgroundBitmap());
									layout.addView(background);
								}

								System.out.println(gamepad.getUiWidth());
								System.out.println(gamepad.getUiHeight());
								System.out.println(gamepad.getUiX());
								System.out.println(gamepad.getUiY());
								// The VM view is sized by the UI size times the layout scale and
								// placed at the UI origin: a UI width of 240 with scale 2.0 gives
								// 480.
								int stageWidth = (int) (gamepad.getUiWidth() * gamepad
										.getLayoutScaleX());
								int stageHeight = (int) (gamepad.getUiHeight() * gamepad
										.getLayoutScaleY());
								runner.getView()
										.setLayoutParams(new AbsoluteLayout.LayoutParams(
												stageWidth,
												stageHeight,
												gamepad.getUiX(),
												gamepad.getUiY()));
								layout.addView(runner.getView());
								setContentView(layout);
								// Outside debug, a loading dialog is shown and a CountdownTimer is
								// started with this Runnable and 1000L; step = total makes the
								// first run() pass total and post AdFinishedTask.
								if (!(isDebug)) {
									loader = new com.google.a.e(this);
									loader.a.a();
									loader.a.a("Loading....");
									loader.a.show();
									timer = new CountdownTimer(this, 1000L);
									timer.start();
									step = total;

								}
							} else {
								finish();
							}
						}
					} else {
						finish();
					}
				} catch (Exception e) {
					finish();
					e.printStackTrace();
				}
			} else {
				// Rotation path: rebuilds gamepad and layout for the new orientation, but attaches
				// the gamepad to the existing runner instead of starting another VM.
				if (!(CommonUtils.isNullOrEmpty(mark))) {
					String controlXML = "";
					try {
						byte[] controlFile = CommonUtils.readZipEntry(AppResources.appsDir
								+ mark + "/" + mark + type,
								"mingvm_ui/control.xml");
						if (controlFile == null) {
							controlFile = GameController.loadControlXml(this,
									"/data/data/" + getPackageName() + "/libs/",
									runtime, getRequestedOrientation());
						}
						controlXML = new String(controlFile);
					} catch (Exception e) {
						e.printStackTrace();
					}
					gamepad = new KeyMapping(this, mark, type);
					gamepad.loadLayout(controlXML);
					
					runner.attachView(gamepad);
					layout = new AbsoluteLayout(this);
					layout.setBackgroundColor(Color.BLACK);
					

					if (gamepad.getBackgroundBitmap() != null) {
						ImageView background = new ImageView(this);
						background
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.FILL_PARENT, 0, 0));
						background.setImageBitmap(gamepad.getBackgroundBitmap());
						layout.addView(background);
					}
					int stageWidth = (int) (gamepad.getUiWidth() * gamepad
							.getLayoutScaleX());
					int stageHeight = (int) (gamepad.getUiHeight() * gamepad
							.getLayoutScaleY());
					runner.getView().setLayoutParams(
							new AbsoluteLayout.LayoutParams(stageWidth,
									stageHeight, gamepad.getUiX(), gamepad.getUiY()));
					layout.addView(runner.getView());
					setContentView(layout);
					if (!(isDebug)) {
						loader = new com.google.a.e(this);
						loader.a.a();
						loader.a.a("Loading....");
						loader.a.show();
						timer = new CountdownTimer(this, 1000L);
						timer.start();
						step = total;

					}
				}
			}
		}
	}

	/**
	 * During a rotation the VM survives; otherwise it is destroyed, runner is cleared and the
	 * whole process is killed as the last step.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if((runner != null)&&(!isRotateScreen)){
			runner.destroy();
		}
		if (loader != null) {
			loader.c();
		}
		if (loader != null && loader.a != null){
			loader.a.b();
		}
		if (timer != null) {
			timer.stop();
		}
		
		if (layout != null) {
			layout.removeAllViews();
		}
		loader = null;
		if (!(isRotateScreen)) {
			runner = null;
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * The VM pauses unless this pause belongs to a rotation. When loader.a is present it is
	 * cancelled; after the ad phase loader.a.c() runs, and before it the timer pauses.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if ((runner != null)&&(!(isRotateScreen))) {
			runner.pause();
		}
		if (this.loader != null && this.loader.a != null) {
			loader.a.cancel();
			if (isAdFinish) {
				loader.a.c();
			} else {
				if (timer != null) {
					timer.pause();
				}
			}
		}
		// The overlay is a separate system-alert window, so it is removed here or it would stay
		// over other apps.
		removeDpad();
		if (loader != null) {
			loader.c();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	
		// After a rotation the first resume only clears isRotateScreen, since onPause skipped
		// pausing the VM.
		if (runner != null) {
			if (!(isRotateScreen)) {
				runner.resume();
			} else {
				isRotateScreen = false;

			}
		}
		if (loader != null && loader.a != null) {
			if (isAdFinish) {
				loader.a.d();
			} else {
				loader.a.show();
				if (timer != null) {
					timer.start();
				}
			}
		}

		// The overlay comes back only after the ad phase.
		if (isAdFinish) {
			addDpad();
			if (loader != null) {
				loader.d();
			}
		}
	}

	public void removeDpad() {
		if (this.gamepadAdded) {

			this.windowManager.removeView(this.gamepad);
			this.gamepadAdded = false;

		}

	}

	/**
	 * Each call advances step; past total it posts AdFinishedTask, otherwise LoadingProgressTask,
	 * both on the UI thread. Starting from step = total = 12, the first call gives 13 > 12 and
	 * ends the loading phase.
	 */
	@Override
	public void run() {

		try {
			step++;
			if (step > total) {
				runOnUiThread(new AdFinishedTask(this));

			} else {
				runOnUiThread(new LoadingProgressTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills loader.a with the shortcut, continue and exit handlers, the shortcut one only when a
	 * runner exists, then shows it.
	 */
	public void showOptionDialog() {
		this.loader.a.a(AppResources.adTestId3);
		if (runner != null) {
			this.loader.a.a(
					AppResources.quickMarkLabel,
					new ShortcutDialogListener(this));
		}
		this.loader.a.b(
				AppResources.cancelLabel,
				new ContinueDialogListener(this));
		this.loader.a.c(
				AppResources.adTestId4,
				new ExitDialogListener(this));
		this.loader.a.show();
	}
}
