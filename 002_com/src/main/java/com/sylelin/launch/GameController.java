/*
 * Base for a controller that links an Activity to a GamepadView and receives the view's key and
 * touch events. The constructor and attachView both register the controller on the view, and
 * attachView then calls resize so the subclass lays out against the new view. extractRuntime
 * prepares files under prefix: it picks a library by appType, prefers a copy in the app's vmlib
 * directory over the bundled asset, writes it out as runtime.zip, and extracts lib.jar and
 * native.zip from it. loadControlXml calls extractRuntime again and then reads a layout from
 * runtime.zip.
 */
package com.sylelin.launch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.sylelin.ui.control.GamepadView;
import com.sylelin.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 游戏控制器
 * 
 */
public abstract class GameController {

	Activity activity;
	GamepadView view;

	/**
	 * The view gets its controller before any touch can reach it, because GamepadView calls this
	 * controller's sendKeyEvent and dispatchTouch.
	 */
	public GameController(Activity activity,GamepadView view){
		this.activity = activity;
		view.setController(this);
		this.view = view;
	}
	public static boolean extractRuntime(Activity activity,String prefix,String appType)
	{
		try
		{
			String vmLib = "";
			if(appType.startsWith("j2me"))
				vmLib = "j2me.so";
			else if(appType.startsWith("nes"))
				vmLib = "nes.so";
			else if(appType.startsWith("flash"))
				vmLib = "flash.so";
			String vmDirectory = "/data/data/"+activity.getPackageName()+"/vmlib/";
			(new File(vmDirectory)).mkdirs();
			byte[] vmlib;
			// A file with the same name in the private vmlib directory takes precedence over the
			// asset.
			if((new File(vmDirectory+vmLib)).exists())
				vmlib = CommonUtils.readFileBytes(vmDirectory+vmLib);
			else
				vmlib = CommonUtils.readAll(activity.getAssets().open(vmLib));
			(new File(prefix)).mkdirs();
			String runtime = prefix + "runtime.zip";
			(new File(runtime)).createNewFile();
			vmlib = CommonUtils.unpackPayload(vmlib);
			FileOutputStream fos = new FileOutputStream(runtime);
			fos.write(vmlib, 0, vmlib.length);
			fos.close();
			byte[] libApk = CommonUtils.readZipEntry(runtime, "lib.jar");
			// A null entry skips writing lib.apk.
			if(libApk != null)
			{
				runtime = prefix + "lib.apk";
				(new File(runtime)).createNewFile();
				fos = new FileOutputStream(runtime);
				fos.write(libApk, 0, libApk.length);
				fos.close();
			}
			vmlib	= CommonUtils.readZipEntry(prefix+"runtime.zip", "native.zip");
			if(vmlib != null){
				CommonUtils.writeFile(prefix + "native.zip", vmlib);
				// native.zip is written next to runtime.zip and then unpacked into prefix.
				CommonUtils.unzip(prefix + "native.zip", prefix);
			}
			return true;
		}
		catch(Exception e){
			// Any failure prints prefix and the trace and returns false, and files written before
			// the failure stay on disk.
			System.out.println(prefix);
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the control layout bytes from runtime.zip, or null when it can't be built or neither
	 * layout entry exists.
	 */
	public static byte[] loadControlXml(Activity activity,String prefix,String appType,int screenOrientation)
	{
		byte[] xml = null;
		if(extractRuntime(activity,prefix,appType))
		{
			String runtime = prefix + "runtime.zip";
			// With orientation value 1 the portrait layout is tried first; if it is absent, or for
			// any other value, control.xml is read.
			if(screenOrientation == 1)
				xml = CommonUtils.readZipEntry(runtime, "control-portrait.xml");
			if(xml == null)
				xml = CommonUtils.readZipEntry(runtime,"control.xml");
		}
		return xml;
	}
	
	abstract void resize();

	public abstract void sendKeyEvent(int code,int action);
	/**
	 * 绑定新的控制视图
	 */
	public void attachView(GamepadView view)
	{
		view.setController(this);
		this.view = view;
		resize();
	}
	
	abstract void startVm(String rootDir,String screen,String appDirectory,String arguments);
	/**
	 * 触摸事件监听
	 */
	public abstract boolean dispatchTouch(MotionEvent event);

	abstract View getView();
	
	abstract void start();
	
	public abstract void exit();

	abstract void destroy();

	abstract void pause();

	abstract void resume();

}
