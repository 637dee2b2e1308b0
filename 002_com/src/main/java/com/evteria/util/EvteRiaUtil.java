/*
 * Static Android helpers for image bytes and files, picture downloads, the notification sound,
 * version strings, dp and px conversion, text measurement and toasts. Downloaded and saved
 * pictures share one directory, StoragePaths.picDir, and each file is named after the last path
 * segment of its URL, as getPicName returns it. getBitmapFromURL streams a download into that file
 * through inputStreamToFile and then decodes it back. setPicdata buffers the bytes in memory and
 * saves them with bytesToFile. Most failures are logged and end as a null result or an unwritten
 * file rather than an exception.
 */
package com.evteria.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EvteRiaUtil {

	/**
	 * Each call to the width helpers replaces this with a new Paint, so it keeps only the latest
	 * text size.
	 */
	private static Paint fontPaint = null;

	public static Paint.FontMetrics fm = null;
	
	// convert ByteArray to picture
 	public static Bitmap getBitmapFromByte(byte[] b)
	{
		if(b != null)
		{
			// decodeByteArray returns null when the bytes are not a decodable image, so callers
			// must check the result even when they pass non-null input.
			Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			return bitmap;
		}else
		{
			return null;
		}
	}
	/**
	 * 跳转到其他程序中
	 * @param context
	 * @param packageName
	 * @param className
	 */
	public static void openPackAge(Context context, String packageName, String className) {
		Intent intent = new Intent();
		// This is an explicit component target, and startActivity throws if no activity with that
		// package and class exists.
		intent.setClassName(packageName, className);
		context.startActivity(intent);
	}

	/**
	 * BYte []转为文件
	 * @param data
	 * @param fileName
	 * @return
	 */
	public static File bytesToFile(byte[] data, String fileName)
	{
		// The path is plain string concatenation, so picDir must already end with a separator.
		// This method does not create the directory; setPicdata does that before it calls here.
		File file = new File(StoragePaths.picDir + fileName );
		BufferedOutputStream bos = null;
    	try
    	{
    		FileOutputStream fos = new FileOutputStream(file);
    		bos = new BufferedOutputStream(fos);
    		bos.write(data);
    		Log.d("EvteRia","file created");

    	}catch(Exception exception)
    	{
    		Log.d("EvteRia","file create exception" + exception.toString());
    		exception.printStackTrace();
    	}
    	finally
    	{
    		if(bos != null)
    		{
    			try {
    				bos.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}
		// The File is returned even when the write failed, so only its existence or length shows
		// whether it succeeded.
		return file;
	}

	/**
	 * 将文件转为byte[]
	 * @param f
	 * @return
	 */
    public static byte[] fileToBytes(File f ){
		if(f == null ){
			return null ;
		}
 
		ByteArrayOutputStream bos = new ByteArrayOutputStream(8192);
		try {
			// A path with no dot in it falls through to return null, as does any IOException.
			if (f.getPath().contains(".")) {
				FileInputStream in = new FileInputStream(f);
				byte[] b = new byte[8192];
				int l = 0 ;
				while( ( l = in.read(b))!=-1){
					bos.write(b, 0, l );
				}
				in.close() ;
				bos.close() ;
				return bos.toByteArray() ;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null ;
	}
	
	public static void playNotifySound(Context context)
	{
		MediaPlayer player = new MediaPlayer();
		player.reset();
		try {
			// prepare runs synchronously before start. If any of the caught exceptions occurs, it
			// is only logged and the sound does not play.
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			player.setDataSource(context,uri);                                         
			player.prepare();
			player.setVolume( Integer.MAX_VALUE,  Integer.MAX_VALUE);
			player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
	}
	public static Bitmap getBitmapFromURL(String url) {
	    Bitmap bitmap=null;
	    InputStream in=null;
	    try {
	        URL url_=new URL(url);
	        HttpURLConnection connection=(HttpURLConnection)url_.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        in=connection.getInputStream();
	        // The same name from getPicName is used to write the file and then to read it back, so
	        // the decode reads the file just saved.
	        inputStreamToFile(in, getPicName(url));
	        in.close();
	        // When storage is not mounted nothing is written, decodeFile finds no file, and the
	        // method returns null. It also returns null after any IOException.
	        bitmap=BitmapFactory.decodeFile(StoragePaths.picDir + getPicName(url));
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return bitmap;
	}
	public static boolean isVersionNumber(String version) {
		String regex = "[0-9]+\\.[0-9]+\\.[0-9]+";
		if(version == null || version.equals(""))return false;
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(version);
		if(matcher.matches()) return true;
		else return false;
	}
	
	//InputStream 转换为文件
	public static void inputStreamToFile(InputStream in,String name) throws IOException{
        // When external storage is not mounted, this writes nothing and throws nothing. The caller
        // keeps ownership of in and must close it. Errors during the write are logged, not thrown;
        // only the final close can throw an IOException.
        File fileDir = new File(StoragePaths.picDir);
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))//only when storage is mounted
        {
            if(!fileDir.exists())
            {
                Log.d("EvteRia", "mkdirs");
                fileDir.mkdirs();
            }
            
            File file = new File(StoragePaths.picDir + name );
            FileOutputStream output = null;
        	try
        	{
                output = new FileOutputStream(file);
                byte buffer[] = new byte[8192];
                int len=0;
                while ((len = in.read(buffer,0,8192)) != -1){
                    output.write(buffer, 0, len);
                }
        		Log.d("EvteRia","file created");
        	}catch(Exception exception)
        	{
        		Log.d("EvteRia","file created exception" + exception.toString());
        		exception.printStackTrace();
        	}
        	finally
        	{
                if(output != null)
                {
                    output.close();
                }
        	}
        }
	}
	// 从Url中获取图片的名称
	public static String getPicName(String url) {
		Integer i = url.split("/").length;
		return url.split("/")[i-1];
	}
	
	public static byte[] setPicdata(String picUrl)
	{
		String picName = getPicName(picUrl);
		byte[] picBytes = null;
		Log.i("Test","Get pic data from url");
        try 
        {
			URL url = new URL(picUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while (true) 
			{
				// The body is read one byte per call. picBytes stays null when the body is empty
				// or the request failed.
				int ch = is.read();
				if (ch == -1)
				{
					break;
				}
				baos.write(ch);
			}
			is.close();
			if (baos.size() > 0) 
			{
				picBytes = baos.toByteArray();
			}
			baos.close();

		} catch (Exception e) 
		{
			e.printStackTrace();
		}         
		// The bytes are returned whether or not they could be saved. Saving needs mounted storage
		// and a non-empty body.
		if (Environment.getExternalStorageState().equals("mounted") && picBytes != null && picBytes.length > 0)
		{ // 判断是否存在SD卡并存在时将图片保存到SD卡
			File fileDir = new File(StoragePaths.picDir);
			if(!fileDir.exists()) 
			{
				Log.i("Test","Make dir");
				fileDir.mkdirs();
			}
			bytesToFile(picBytes, picName);
		}
		return picBytes;
	}
	
	public static int dip2px(Context context, float dpValue) {
    	final float scale = context.getResources().getDisplayMetrics().density;
    	// Adding 0.5 before truncating rounds to the nearest integer for non-negative input. At
    	// density 1.5, 10 dp gives 15.0 + 0.5 = 15.5, which truncates to 15.
    	return (int) (dpValue * scale + 0.5f);
    }
	public static int px2dip(Context context, float pxValue) {
    	final float scale = context.getResources().getDisplayMetrics().density;
    	// This applies the same rounding in reverse. At density 1.5, 15 px gives 10.0 + 0.5 =
    	// 10.5, which truncates to 10.
    	return (int) (pxValue / scale + 0.5f);
    }
	//屏幕大小
	public static DisplayMetrics screenDm(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		return context.getResources().getDisplayMetrics();
	}
	//计算字符串的宽度
	public static float getFontWidth( String s , int size  ) {
		fontPaint = new Paint();
		fontPaint.setTextSize(size);
		// The width is in pixels, measured with the default typeface at a text size of size
		// pixels.
		return fontPaint.measureText(s);
	}
	//计算"哦"的宽度
	public static float getOneFontWidth(int size){
		fontPaint = new Paint();
		fontPaint.setTextSize(size);
		// Returns the width of one character at the given size, for use as a per-character
		// estimate.
		return fontPaint.measureText("\u54e6");
	}
	
	
	//toast
	public static void displayText(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	
}
