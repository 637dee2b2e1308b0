/*
 * Implements GameController by calling methods, through reflection, on com.sylelin.vm.VM loaded
 * from a dex class path at run time. startVm must come first: it assembles the class path from the
 * game's data jars and the extracted runtime, loads the class into vmClass, configures screen
 * size, paths and manifest properties, then launches the main class. Each later call looks up a
 * declared method by name and exact parameter types and invokes it with the Class object as
 * receiver, which works only for static methods. Every wrapper catches and prints failures, so a
 * missing method or a null vmClass leaves the call without effect, null or false.
 */
package com.sylelin.launch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.sylelin.ui.control.GamepadView;
import com.sylelin.resource.AppResources;
import com.sylelin.util.CommonUtils;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.jar.Manifest;

/**
 * Drives the VM class loaded from the game's dex files through reflection.
 */
@SuppressWarnings("unchecked")
public class VmBridge extends GameController {
	public VmBridge(Activity activity,GamepadView gamepad) {
		super(activity,gamepad);
	}

	/**
	 * Set by loadVmClass; null until the first successful load, and every reflective call below
	 * goes through it.
	 */
	Class vmClass;

	/**
	 * getDeclaredMethod needs the exact primitive signature (Activity, int, int, float, float);
	 * invoke unboxes the boxed arguments.
	 */
	private void initVm(Activity activity, int width,int height, float scaleX, float scaleY) {
		try {
			Method init = vmClass.getDeclaredMethod("init",
					new Class[] {
							Activity.class, Integer.TYPE ,Integer.TYPE
						,Float.TYPE,Float.TYPE});
			init.setAccessible(true);
			init.invoke(vmClass, new Object[] {
					activity, width ,height,scaleX,scaleY});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void applyResPath(String resPath) {
		try {
			Method setResPath = vmClass.getDeclaredMethod("setResPath",
					new Class[] { String.class });
			setResPath.setAccessible(true);
			setResPath.invoke(vmClass, new Object[] { resPath });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void applyProperty(String key, String value) {
		try {
			Method setProperty = vmClass.getDeclaredMethod("setProperty",
					new Class[] {String.class,String.class});
			setProperty.setAccessible(true);
			setProperty.invoke(vmClass, new Object[] {key,value});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void resizeVm(Activity activity, int width, int height,
			float scaleX, float scaleY) {
		try {
			Method resize = vmClass.getDeclaredMethod("resize", new Class[] {
					Activity.class, Integer.TYPE, Integer.TYPE, Float.TYPE,
					Float.TYPE });
			resize.setAccessible(true);
			resize.invoke(vmClass, new Object[] { activity, width, height,
					scaleX, scaleY });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void applyMediaCachePath(String path) {
		try {
			Method setMediaCachePath = vmClass.getDeclaredMethod("setMediaCachePath",
					new Class[] { String.class });
			setMediaCachePath.setAccessible(true);
			setMediaCachePath.invoke(vmClass, new Object[] {path });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * xdex is a colon-separated path list; optimized dex goes to dexOutputDir, and native
	 * libraries resolve from the app's libs directory that extractRuntime fills. Returns false on
	 * failure, leaving vmClass as it was.
	 */
	private boolean loadVmClass(String xdex, String dexOutputDir) {
		try {
			ClassLoader localClassLoader = ClassLoader.getSystemClassLoader();
			DexClassLoader localDexClassLoader = new DexClassLoader(xdex,
					dexOutputDir, "/data/data/" + activity.getPackageName() + "/libs/", localClassLoader);
			this.vmClass = localDexClassLoader.loadClass("com.sylelin.vm.VM");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void applyRmsPath(String path) {
		try {
			Method setRmsPath = vmClass.getDeclaredMethod("setRmsPath",
					new Class[] { String.class});
			setRmsPath.setAccessible(true);
			setRmsPath.invoke(vmClass, new Object[] {path });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void launchApp(String mainClass) {
		try {
			Method loadApp = vmClass.getDeclaredMethod("loadApp",
					new Class[] { String.class });
			loadApp.setAccessible(true);
			loadApp.invoke(vmClass, new Object[] { mainClass });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-reads ScreenMetrics on each call, so the VM gets the current size and scale rather than
	 * those from startVm.
	 */
	@Override
	public void resize() {
		try {
			int width = ScreenMetrics.getWidth();
			int height = ScreenMetrics.getHeight();
			float scaleX = ScreenMetrics.getScaleX() ;
			float scaleY = ScreenMetrics.getScaleY() ;
			resizeVm(activity, width, height, scaleX, scaleY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards code and action unchanged to VM.onKeyEvent(int, int).
	 */
	@Override
	public void sendKeyEvent(int code, int action) {
		try {
			Method onKeyEvent = this.vmClass.getDeclaredMethod("onKeyEvent",
					new Class[] { Integer.TYPE, Integer.TYPE });
			onKeyEvent.setAccessible(true);
			onKeyEvent.invoke(this.vmClass, new  Object[]{
					code,action
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The class path must be complete before loadVmClass, since every later call needs vmClass;
	 * launchApp runs last, after the paths and manifest properties are applied.
	 */
	@Override
	public void startVm(String mark,String mainClass,String type,String runtime) {
		try {
			StringBuffer sb = new StringBuffer();

			File dataDir = new File(AppResources.appsDir + mark +  "/data/");
			File[] files = dataDir.listFiles();
			// Each .jar in mark/data/ is appended with a trailing ':'; with a.jar and b.jar the
			// path becomes .../a.jar:.../b.jar: before lib.apk is added.
			if (files != null && files.length != 0) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].getName().endsWith(".jar")) {
						sb.append(files[i].getPath());
						sb.append(":");
					}
				}
			} else {
				// An empty or missing data folder is created and seeded from the archive entry
				// lormevo.so, unpacked and written as data.jar; if the entry is absent no game jar
				// joins the class path.
				dataDir.mkdirs();
				byte[] moio = CommonUtils.readZipEntry(AppResources.appsDir + mark + "/" + mark + type,
						"lormevo.so");
				if (moio != null) {
					byte[] unpacked = CommonUtils.unpackPayload(moio);
					CommonUtils.writeFile(
							AppResources.appsDir + mark +  "/data/" + "data.jar", unpacked);
					sb.append(AppResources.appsDir +mark + "/data/"  + "data.jar");
					sb.append(":");
				}
			}

			String localdir = "/data/data/" + activity.getPackageName() + "/libs/";
			// The libs directory is wiped and recreated on every start, then extractRuntime
			// refills it for the given runtime; loadVmClass uses it as the native library path.
			CommonUtils.deleteDirectoryContents(localdir);
			new File(localdir).mkdirs();

			extractRuntime(activity,localdir,runtime);
			
			String libapk = localdir + "lib.apk";
			// lib.apk is appended last with no separator, closing the list; without it the path
			// ends in ':'.
			if(new File(libapk).exists()){
			
				sb.append(libapk);
			}
			// The game's data folder doubles as the dex output directory.
			loadVmClass(sb.toString(), AppResources.appsDir + mark + "/data/");

			int width = ScreenMetrics.getWidth();
			int height = ScreenMetrics.getHeight();
			float scaleX = ScreenMetrics.getScaleX() ;
			float scaleY = ScreenMetrics.getScaleY() ;
			// Uses the current ScreenMetrics, like resize().
			initVm(activity, width, height, scaleX, scaleY);
			applyResPath(AppResources.appsDir + mark + "/" + mark + type);
			applyMediaCachePath(AppResources.appsDir + mark + "/cache/");
			applyRmsPath(AppResources.appsDir + mark + "/rms/");
			
			byte[] manifestFile = CommonUtils.readZipEntry(AppResources.appsDir + mark + "/" + mark + type,
					"META-INF/MANIFEST.MF");
		
			if (manifestFile != null) {
				int manifestSize = manifestFile.length;
				Manifest manifest = new Manifest();
				InputStream in = new ByteArrayInputStream(manifestFile, 0,
						manifestSize);
				manifest.read(in);
				// Every main attribute of the game's manifest becomes a VM property
				for (Map.Entry<Object, Object> entry : manifest.getMainAttributes().entrySet()) {
					applyProperty(entry.getKey().toString(), entry.getValue().toString());
				}
			}
			// Runs after the manifest properties are applied, so the main class starts with them
			// already set.
			launchApp(mainClass);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null return from the VM fails the Boolean unboxing, which, like any other failure, lands
	 * in the catch and yields false.
	 */
	@Override
	public boolean dispatchTouch(MotionEvent event) {
		boolean handled;
		try {
			Method onTouchEvent = this.vmClass.getDeclaredMethod("onTouchEvent",
					new Class[] { MotionEvent.class });
			onTouchEvent.setAccessible(true);
			handled = (Boolean) onTouchEvent.invoke(this.vmClass, new Object[]{event});
		} catch (Exception e) {
			e.printStackTrace();
			handled = false;
		}
		return handled;
	}
	
	/**
	 * Returns null when the reflective call fails.
	 */
	@Override
	public View getView() {
		View v=null;
		try {
			Method getView = this.vmClass.getDeclaredMethod("getView");
			getView.setAccessible(true);
			v=(View) getView.invoke(this.vmClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * start, exit, destroy, pause and resume each invoke the matching VM hook (onStart, exit,
	 * onDestroy, onPause, onResume) with no arguments.
	 */
	@Override
	public void start() {
	Method start;
		try {
			start = vmClass.getDeclaredMethod("onStart");
			start.setAccessible(true);
			start.invoke(vmClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void exit() {
		try {
			Method exit = vmClass.getDeclaredMethod("exit");
			exit.setAccessible(true);
			exit.invoke(vmClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	void destroy() {
		Method destroy;
		try {
			destroy = vmClass.getDeclaredMethod("onDestroy");
			destroy.setAccessible(true);
			destroy.invoke(vmClass);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	void pause() {
		try {
			Method pause = vmClass.getDeclaredMethod("onPause");
			pause.setAccessible(true);
			pause.invoke(vmClass);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	void resume() {
		 try {
			Method resume = vmClass.getDeclaredMethod("onResume");
			resume.setAccessible(true);
			resume.invoke(vmClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
