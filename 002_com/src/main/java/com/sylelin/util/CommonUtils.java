/*
 * Static helpers for an Android app: value parsing, string splitting and replacement, file,
 * directory and zip handling, HTTP download, display and device queries, and rectangle tests.
 * Packed data goes from readFile or getValueFromXml into unpackPayload, and the XML text it yields
 * is searched by findItemValue. writeString and readString share a format of a 4-byte length
 * followed by that many bytes. getMetaDataString fills manifest meta-data placeholders from the
 * screen, MAC, language and channel helpers and encodes each pair through appendParam. The only
 * shared state is bufferSize, the chunk size used by downloadUrl and readAll.
 */
package com.sylelin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class CommonUtils {

	/**
	 * Chunk size for downloadUrl and readAll; with firstChunkOnly, downloadUrl returns at most
	 * this many bytes.
	 */
	private static int bufferSize = 8192;

	/**
	 * Scales by display density and truncates toward zero, e.g. 3 at density 1.5 gives 4.5, which
	 * becomes 4.
	 */
	public static int toPx(Activity c, int value) {
		return (int)(value * getDensity(c));
	}

	/**
	 * Any failure, including null or surrounding spaces such as "12 ", gives the default, because
	 * parseInt does not trim.
	 */
	public static int parseIntOrDefault(String str, int defaultValue) {
		try {
			return Integer.parseInt(str);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * True for null, for a string equal to Constants.EMPTY, or for zero length.
	 */
	public static boolean isNullOrEmpty(String text) {
		if (text == null || text.equals(Constants.EMPTY) || text.length() == 0)
			return true;
		return false;
	}

	/**
	 * Replaces non-overlapping matches from left to right, resuming after each match. With
	 * ignoreCase only the search is lower-cased, so unmatched text keeps its case:
	 * replace("aXbx","x","-",true) finds index 1 (bf "a-", rest "bx"), then index 1 again (bf
	 * "a-b-", rest ""), giving "a-b-".
	 */
	public static String replace(String source, String from , String to ,boolean ignoreCase) {
		if(from == null || to == null || source == null)
			return source;

		String bf = Constants.EMPTY;
		int f;

		if(ignoreCase){
			from = from.toLowerCase();
			while((f = source.toLowerCase().indexOf(from)) != -1){
				bf  += source.substring(0, f) + to;
				source = source.substring(f + from.length());
			}
		}else{
			while((f = source.indexOf(from)) != -1){
				bf  += source.substring(0, f) + to;
				source = source.substring(f + from.length());
			}
		}
		return bf + source;
	}

	/**
	 * Returns null when the entry is missing or a directory, when its declared size is unknown
	 * (-1) or zero, or on any exception.
	 */
	public static Bitmap loadIconFromJar(File f) {
		try {
			JarFile jar = new JarFile(f);
			JarEntry je = jar.getJarEntry("res/drawable/icon.png");
			byte data[] = null;
			if (je != null && !je.isDirectory()) {
				InputStream ins = jar.getInputStream(je);
				int size = (int) je.getSize();
				if (size > 0) {
					data = new byte[size];
					new DataInputStream(ins).readFully(data);
				}
				ins.close();
			}
			jar.close();
			if (data != null) {
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Lower-cases the name and keeps only letters and digits, everything else becomes '_'
	public static String toSafeName(String name) {
		// Character.getType accepts Unicode letters and digits, so accented letters are kept. For
		// example "My App-2" gives "my_app_2". Null input gives an empty string, not null.
		if (name != null) {
			StringBuffer sb = new StringBuffer();
			String temp = name.toLowerCase();
			for (int i = 0, c = temp.length(); i < c; i++) {
				char ch =  temp.charAt(i);
				int type = Character.getType(ch);
				if(type == Character.UPPERCASE_LETTER || type == Character.LOWERCASE_LETTER || type == Character.DECIMAL_DIGIT_NUMBER)
					sb.append(ch);
				else
					sb.append('_');
			}
			return sb.toString();
		}
		return "";
	}

	// Skips a fixed 1990-byte header, gunzips the rest, reads a length-prefixed UTF-8 string and decodes it
	public static byte[] unpackPayload(byte[] data) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		bais.skip(1990L);
		GZIPInputStream gs = new GZIPInputStream(bais);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int index = 0;
		byte[] buffer = new byte[1024];
		while ((index = gs.read(buffer)) > 0) {
			baos.write(buffer, 0, index);
		}
		gs.close();
		byte[] resource = baos.toByteArray();
		baos.close();
		bais.close();
		bais.close();


		bais = new ByteArrayInputStream(resource);
		DataInputStream dis = new DataInputStream(bais);
		// DataInputStream reads the length as a big-endian 4-byte int, and any bytes after that
		// many are ignored.
		int offset = dis.readInt();
		resource = new byte[offset];
		dis.read(resource);
		dis.close();
		bais.close();


		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String str = new String(resource, "utf-8");

		// Malformed Base64 throws an unchecked IllegalArgumentException, which the IOException in
		// the signature does not cover. The decoded bytes are the result.
		resource = Base64.decode(str, Base64.DEFAULT);

		bos.write(resource);
		byte[] b = bos.toByteArray();
		bos.close();
		return b;
	}


	/**
	 * Returns "" if unpacking fails, and also if parsing or searching throws. Otherwise it returns
	 * the first match found by findItemValue.
	 */
	public static String getValueFromXml(byte[] data,String name)
	{
		String ret = "";
		try {
			data = unpackPayload(data);
		} catch (Exception e1) {
			e1.printStackTrace();
			return "";
		}
		try {
			XmlNode doc = XmlNode.parse(new String(data, "utf-8"));
			ret = findItemValue(doc, name);
		} catch (Exception e) {

		}

		return ret;
	}
	/**
	 * Depth-first, pre-order search for an "item" element whose name attribute equals name. A
	 * match with an empty value counts as not found, so the search goes on into its children and
	 * then its later siblings. The first non-empty value ends the search.
	 */
	private static String findItemValue(XmlNode doc, String name)
	{
		String ret = "";
		if (doc.getName().equals("item"))
		{
			if (doc.getAttribute("name").equals(name))
				ret = doc.getAttribute("value");
		}
		if (isNullOrEmpty(ret))
		{
			XmlNode[] nodes = XmlNode.toArray(doc.getChildren());
			if (nodes != null)
				for (XmlNode n : nodes)
				{
					ret = findItemValue(n,name);
					if (!isNullOrEmpty(ret))
						break ;
				}
		}
		return ret;
	}

	/**
	 * Starts a thread and keeps no handle to it, so the caller cannot wait for it or cancel it.
	 */
	public static void startTask(Activity context,String url,String param)
	{
		new Thread(new BackgroundTask(context,param,url)).start();
	}

	/**
	 * Returns 0 for unreadable input, so a real "0" cannot be told apart from bad input.
	 */
	public static int parseInt(String value){
		int result = 0;
		try {
			result = Integer.parseInt(value);
		}catch (Exception e) {
			result = 0;
		}
		return result;
	}

	// A size, or a colour written "#RRGGBB", "#AARRGGBB" or "0x...", with the default when empty or unreadable
	public static int parseSize(String value, int defaultValue){
		if (isNullOrEmpty(value))
			return defaultValue;
		try {
			if (value.startsWith("#")) {
				long color = Long.parseLong(value.substring(1), 16);
				return (int) (value.length() == 7 ? color | 0xFF000000L : color);
			}
			if (value.startsWith("0x"))
				return (int) Long.parseLong(value.substring(2), 16);
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Null or unreadable input gives 0.
	 */
	public static float parseFloat(String value){
		float result = 0;
		try {
			result = Float.parseFloat(value);
		}catch (Exception e) {
			result = 0;
		}
		return result;
	}

	/**
	 * Each call reads fresh metrics from the default display, so values follow the current
	 * orientation.
	 */
	public static int getScreenWidth(Activity c){
		DisplayMetrics metric = new DisplayMetrics();  
		c.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

	public static int getScreenHeight(Activity c){
		DisplayMetrics metric = new DisplayMetrics();  
		c.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}


	public static float getDensity(Activity c){
		DisplayMetrics metric = new DisplayMetrics();  
		c.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.density; 
	}



	public static void printLine(String log) {
		System.out.println(log);
	}

	// Builds a "&key=value" query string from the application's meta-data, filling in placeholder values
	public static String getMetaDataString(Activity c) {
		String params = "";
		try {
			ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null) {
				Iterator<String> it = ai.metaData.keySet().iterator();
				StringBuffer sb = new StringBuffer();
				while (it.hasNext()) {
					try {
						String key = it.next();
						String val = ai.metaData.get(key).toString();

						if(val.endsWith("$(width)"))
							val = String.valueOf(getScreenWidth(c));
						else if(val.endsWith("$(height)"))
							val = String.valueOf(getScreenHeight(c));
						else if(val.endsWith("$(mac)"))
							val = getMacAddress(c);
						else if(val.endsWith("$(language)"))
							val = getLanguage(c);
						else if(val.endsWith("$(channel)"))
							val = getChannel(c);

						// Output begins with '&', e.g. "&appid=7&w=1080".
						appendParam(sb, key, val);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				params = sb.toString();
			}
		} catch (Exception e) {
		}
		return params;
	}



	/**
	 * Skips null or empty values, so a placeholder that resolved to nothing drops its pair.
	 * URLEncoder turns spaces into '+'.
	 */
	private static void appendParam(StringBuffer sb, String key, String val) {
		if (val != null && val.length() > 0) {
			try {
				sb.append("&").append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(val, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// When firstChunkOnly is set, only the first buffer read from the connection is returned
	public static byte[] downloadUrl(String url,boolean firstChunkOnly)
	{
		HttpURLConnection c = null;
		try{
			// This setting is static and applies to every HttpURLConnection in the process.
			HttpURLConnection.setFollowRedirects(true);
			// Returns null on any failure, including error statuses where getInputStream throws.
			// The finally block disconnects on both paths.
			c = (HttpURLConnection)new URL(url).openConnection();
			c.connect();
			BufferedInputStream istream = new BufferedInputStream(c.getInputStream());
			byte[] buffer = new byte[bufferSize];
			int index;
			int size = 0;
			ByteArrayOutputStream ostream = new ByteArrayOutputStream();

			while ((index = istream.read(buffer)) != -1 ) {
				size += index;
				ostream.write(buffer, 0, index);
				if(firstChunkOnly) break;
			}

			byte[] data = ostream.toByteArray();
			ostream.close();
			istream.close();
			return data;
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (c != null) {
				c.disconnect();
			}
		}
		return null;
	}

	/**
	 * Closes the input after reading it to the end, so callers must not reuse it. A read failure
	 * gives null.
	 */
	public static byte[] readAll(InputStream input) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[bufferSize];
			int read = -1;
			while((read = input.read(buffer)) != -1){
				bos.write(buffer, 0, read);
			}
			byte[] data = bos.toByteArray();
			bos.close();
			input.close();
			return data;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Overwrites newPath and does not create its parent directories. Failures are only printed,
	 * and the caller gets no result.
	 */
	public static void copyFile(String oldPath, String newPath) { 
		try { 
			InputStream input = new FileInputStream(oldPath); 
			FileOutputStream fs = new FileOutputStream(newPath); 
			byte[] buffer = new byte[1024 * 5]; 
			int index; 
			while ( (index = input.read(buffer)) != -1) {
				fs.write(buffer, 0, index); 
			} 
			fs.flush(); 
			fs.close(); 
			input.close();
		} 
		catch (Exception e) { 
			e.printStackTrace(); 
		} 
	} 


	/**
	 * Copies recursively, creating target directories on the way. If sourceDir is not a directory,
	 * list() returns null and the exception is caught and printed.
	 */
	public static void copyDirectory(String sourceDir, String targetDir) { 
		try { 
			(new File(targetDir)).mkdirs(); 
			String[] file = (new File(sourceDir)).list();
			for (int i = 0; i < file.length; i++) {  
				File temp = null;
				if (sourceDir.endsWith(File.separator)) {         
					temp = new File(sourceDir + file[i]); 
				} else {         
					temp = new File(sourceDir + File.separator + file[i]); 
				}         
				if (temp.isFile()) { 
					InputStream input = new FileInputStream(temp); 
					FileOutputStream output = new FileOutputStream(targetDir + "/" + (temp.getName()).toString()); 
					byte[] byts = new byte[1024 * 5]; 
					int len; 
					while ( (len =input.read(byts)) != -1){ 
						output.write(byts, 0, len); 
					} 
					output.flush(); 
					output.close(); 
					input.close(); 
				} 
				if (temp.isDirectory()) {
					copyDirectory(sourceDir + "/" + file[i], targetDir + "/" + file[i]); 
				} 
			} 
		}
		catch (Exception e) { 
			e.printStackTrace(); 

		} 
	} 


	/**
	 * The result of delete is ignored, and a non-empty directory is left in place.
	 */
	public static void deleteFile(String filePath) { 
		try{
			File myFilePath = new File(filePath); 
			myFilePath.delete(); 
		} 
		catch (Exception e) { 
			e.printStackTrace();
		} 
	} 


	public static void deleteDirectory(String directoryPath)
	{ 
		try 
		{ 
			// Contents must go first, because File.delete fails on a non-empty directory.
			deleteDirectoryContents(directoryPath); 
			String filePath = directoryPath; 
			filePath = filePath.toString(); 
			File myFilePath = new File(filePath); 
			myFilePath.delete();
		} 
		catch (Exception e) { 
			e.printStackTrace(); 
		} 
	} 

	/**
	 * Does nothing when the path is missing or is not a directory.
	 */
	public static void deleteDirectoryContents(String sourceDir) { 
		File dirFile = new File(sourceDir); 
		if ( (!dirFile.exists()) || (!dirFile.isDirectory())) { 
		}
		else{ 
			String[] file = (dirFile.list()); 
			File temp = null; 
			for (int i = 0; i < file.length; i++) { 
				if (sourceDir.endsWith(File.separator)) { 
					temp = new File(sourceDir + file[i]); 
				} 
				else { 
					temp = new File(sourceDir + File.separator + file[i]); 
				} 
				if (temp.isFile()) { 
					temp.delete(); 
				} 
				// Empties the subdirectory, then deleteDirectory removes it. That call empties it
				// again, finds nothing, and deletes the now-empty folder.
				if (temp.isDirectory()) { 
					deleteDirectoryContents(sourceDir + "/" + file[i]); 
					deleteDirectory(sourceDir + "/" + file[i]); 
				} 
			} 
		} 
	} 



	public static void reset(){
	}


	/**
	 * Only http/https (view) and tel (call) start an activity. Other URIs start nothing but still
	 * return true, so true means no exception occurred. ACTION_CALL needs the CALL_PHONE
	 * permission, and a refused call or a null uri returns false.
	 */
	public static boolean openUri(Activity c, String uri) {
		try {
			Intent intent = null;
			String uri_temp = uri.toLowerCase();


			if(uri_temp.startsWith("http://") || uri_temp.startsWith("https://")){
				Uri u = Uri.parse(uri);
				intent = new Intent(Intent.ACTION_VIEW,u);
			}
			else if(uri_temp.startsWith("tel:")){
				Uri u = Uri.parse(uri);
				intent = new Intent(Intent.ACTION_CALL,u);
			}
			if(intent != null)	
				c.startActivity(intent);	
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * No active network gives false, but an exception, such as a missing permission, gives true.
	 */
	public static boolean isNetworkAvailable(Activity c) {
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Checks only the fixed path "/sdcard".
	 */
	public static boolean isSdcardWritable() {
		File dirFile = new File("/sdcard");
		if (dirFile.exists() && dirFile.canWrite()) {
			return true;
		}
		return false;
	}

	/**
	 * A read-only mount reports a different state, so it gives false.
	 */
	public static boolean isSdcardMounted() {
		try {
			return android.os.Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Entry names are appended directly to targetPath, so a trailing separator makes it a
	 * directory: "/data/out/" plus "a/b.txt" gives "/data/out/a/b.txt". File entries need their
	 * parent folders to exist, which a preceding directory entry provides; otherwise the write
	 * throws and the method returns false. Files already written stay on disk.
	 */
	public static boolean unzip(String path, String targetPath) {
		ZipInputStream in = null;
		try {
			FileOutputStream fos = null;
			DataOutputStream dos = null;

			File file = new File(path);
			in = new ZipInputStream(new FileInputStream(path));

			File targetDir = unzipBaseDirectory(targetPath);

			ZipEntry entry;

			while ((entry = in.getNextEntry()) != null) {

				if (entry.isDirectory()) {
					File fileNew = new File(targetPath + entry.getName());
					// Rejects entries that resolve outside the base, such as "../x", which ends
					// extraction with false.
					if (!isInsideDirectory(targetDir, fileNew)) {
						throw new IOException("Invalid zip entry: " + entry.getName());
					}
					if (!fileNew.exists()) {
						fileNew.mkdirs();
					}
					in.closeEntry();
				}

				if (!entry.isDirectory()) {
					String name = entry.getName();
					String strPathFile = targetPath + name;
					File fileUnzip = new File(strPathFile);
					if (!isInsideDirectory(targetDir, fileUnzip)) {
						throw new IOException("Invalid zip entry: " + name);
					}
					fos = new FileOutputStream(fileUnzip);
					dos = new DataOutputStream(fos);
					byte[] buffer = new byte[1024];

					int length = 0;

					while ((length = in.read(buffer)) != -1) {
						dos.write(buffer, 0, length);
					}
					dos.close();
					fos.close();
					in.closeEntry();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Matches how unzip builds paths. With a trailing separator the base is the directory itself.
	 * Without one, names are added to the last path part ("/data/pre" plus "x" is "/data/prex"),
	 * so the base is the parent ("/data"). An empty path means the current working directory.
	 */
	private static File unzipBaseDirectory(String targetPath) {
		if (targetPath.length() == 0)
			return new File("").getAbsoluteFile();
		if (targetPath.endsWith("/") || targetPath.endsWith(File.separator))
			return new File(targetPath);
		return new File(targetPath).getAbsoluteFile().getParentFile();
	}

	/**
	 * Canonical paths resolve ".." and symlinks. The added separator stops base "/data/out" from
	 * matching "/data/outside/x", and it also rejects the base directory itself.
	 */
	private static boolean isInsideDirectory(File dir, File f) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator))
			base += File.separator;
		return f.getCanonicalPath().startsWith(base);
	}


	/**
	 * Reads the length prefix written by writeString, then passes that many bytes to
	 * GzipCodec.decompress. A length of 0 gives Constants.EMPTY, and any failure gives null.
	 */
	public static String readString(DataInputStream stream) {
		try {
			int size = stream.readInt();
			if (size == 0) {
				return Constants.EMPTY;
			}
			byte[] buffer = new byte[size];
			stream.read(buffer, 0, size);
			buffer = GzipCodec.decompress(buffer);
			return new String(buffer,"utf-8");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	// Writes the gzipped form, or the raw bytes when gzip would be larger
	public static boolean writeString(DataOutputStream stream, String value) {
		try {
			// Null is written as length 0, so it reads back as empty, not null. An empty string
			// also ends up as length 0, since its gzip form is larger.
			if (value == null) {
				stream.writeInt(0);
				return true;
			}
			byte[] buff = value.getBytes("utf-8");

			ByteArrayOutputStream byte_arr_out_stream = new ByteArrayOutputStream();
			GZIPOutputStream gzip_out_stream = new GZIPOutputStream(byte_arr_out_stream);
			gzip_out_stream.write(buff, 0, buff.length);
			gzip_out_stream.finish();
			byte[] result = byte_arr_out_stream.toByteArray();

			// Gzip adds at least 18 bytes of header and trailer, so short strings such as "hi" are
			// stored raw.
			if(result.length > buff.length) {
				stream.writeInt(buff.length);
				stream.write(buff, 0, buff.length);
			}else{
				stream.writeInt(result.length);
				stream.write(result, 0, result.length);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Sizes the buffer from the file length and reads once. A missing or unreadable file gives
	 * null.
	 */
	public static byte[] readFileBytes(String file) {
		byte[] bytes;
		try {
			File f = new File(file);
			FileInputStream fis = new FileInputStream(f);
			bytes = new byte[(int) f.length()];
			fis.read(bytes);

			fis.close();
		} catch (Exception e) {
			bytes = null;
		}
		return bytes;
	}


	// Reads a whole file; a packed file is unpacked first. Null when it can't be read
	public static byte[] readFile(String file, boolean packed) {
		byte[] bytes = readFileBytes(file);
		try {
			// Only IOException is caught here, so a Base64 error from unpackPayload reaches the
			// caller.
			return packed && bytes != null ? unpackPayload(bytes) : bytes;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Creates missing parent folders and overwrites any existing file. A bare file name has no
	 * parent, and the resulting exception gives false.
	 */
	public static boolean writeFile(String fileName,byte[] bytes) {
		try {
			File file = new File(fileName);
			if(!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream os = new FileOutputStream(fileName);
			os.write(bytes);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Writes len bytes of bytes, starting at index i.
	 */
	public static boolean writeFile(String path,byte[] bytes,int i,int len) {
		try {
			File file = new File(path);
			if(!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream os = new FileOutputStream(path);
			os.write(bytes,i,len);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Null when the entry is missing, is a directory, has an unknown or zero declared size, or on
	 * error. The declared size only gates the read, which then runs to end of stream.
	 */
	public static byte[] readZipEntry(String url,String entryName) {
		byte[] data = null;
		try {
			ZipFile zipRe = new ZipFile(url);
			ZipEntry ZE= zipRe.getEntry(entryName);
			if (ZE != null && !ZE.isDirectory()) {
				InputStream in = zipRe.getInputStream(ZE);
				int size = (int) ZE.getSize();
				if (size > 0) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int read = -1;
					byte[] buffer = new byte[8192];
					while((read = in.read(buffer)) != -1){
						bos.write(buffer, 0, read);
					}
					data = bos.toByteArray();
					bos.close();
					in.close();
				}
			}
			zipRe.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}




	public static String getLanguage(Activity c){
		//phone language
		try {
			// getDisplayName gives a readable name such as "English (United States)", not a
			// language code.
			return c.getResources().getConfiguration().locale.getDisplayName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * The OR of the sizes is negative when either size is. Overflowed edges (x < posX) count as
	 * far away. The result is true only when the test point is at or after the origin and strictly
	 * before both far edges: rect (0,0,10,10) with test point (5,5) gives true, and with (10,5)
	 * gives false.
	 */
	public static boolean isOutsideRange(int posX, int posY, int sizeX, int sizeY, int testPosX, int testPosY) {
		if ((sizeX | sizeY) < 0) {
			return false;
		}

		if (testPosX < posX ||
				testPosY < posY) {
			return false;
		}

		int x = posX + sizeX;
		int y = posY + sizeY;

		return (x < posX || x > testPosX) && (y < posY || y > testPosY);

	}

	/**
	 * Strict overlap on both axes, with overflowed edges treated as far away. Rectangles that only
	 * touch do not collide: (0,0,10,10) against (10,0,5,5) fails because 10 > 10 is false, while
	 * against (5,0,5,5) it gives true.
	 */
	public static boolean isRectCollide(int testPosX, int testPosY, int testSizeX, int testSizeY,int posX, int posY, int sizeX, int sizeY){

		if(sizeX <= 0 || sizeY <= 0 || testSizeX <=0 || testSizeY <= 0)
			return false;


		int tx = testPosX + testSizeX;
		int ty = testPosY + testSizeY;

		int x = posX + sizeX;
		int y = posY + sizeY;

		return (x < posX || x > testPosX) && (y < posY || y > testPosY)
				&& (tx < testPosX || tx > posX) && (ty < testPosY || ty > posY);

	}

	// Checks whether the second rectangle lies inside the first, tolerating int overflow of the edges
	public static boolean isRectInside(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
		if ((w | h | w2 | h2) < 0) {
			return false;
		}
		if (x2 < x || y2 < y) {
			return false;
		}
		// right2 <= x2 means the second rectangle's edge wrapped, and then it fits only if the
		// first edge also wrapped and lies further out. Example: (0,0,10,10) contains (2,2,5,5)
		// because 7 <= 10, but not (2,2,9,5) because 11 > 10. A zero width or height takes the
		// wrapped branch and is rejected.
		int right = x + w;
		int right2 = x2 + w2;
		if(right2 <= x2){
			if(right >= x || right2 > right)
				return false;
		}else{
			if(right >= x && right2 > right)
				return false;
		}
		int bottom = y + h;
		int bottom2 = y2 + h2;
		if(bottom2 <= y2){
			if(bottom >= y || bottom2 > bottom)
				return false;
		}else{
			if(bottom >= y && bottom2 > bottom)
				return false;
		}
		return true;
	}


	public static  String getMacAddress(Activity c) {
		String mac = "";
		try {
			// "wifi" is the value of Context.WIFI_SERVICE. Failures give "".
			WifiManager wifiMgr = (WifiManager) c.getSystemService("wifi");
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			mac = wifiInfo.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
			mac = "";
		} 
		return mac;
	}

	// Reads the text between '<' and '>' in assets/channel.ini
	public static String getChannel(Activity activity){
		String channel = "";
		try {
			byte[] data = readAll(activity.getAssets().open("channel.ini"));
			if(data != null){
				channel = new String(data);
				int p1 = channel.indexOf('<');
				int p2 = channel.indexOf('>');
				// "x<abc>" gives "abc". A missing '<' starts the text at index 0, and a missing
				// '>' makes substring throw, leaving "". Decoding uses the platform default
				// charset.
				channel = channel.substring(p1 + 1, p2);
			}
		}catch (Exception e) {

		}

		return channel;
	}


	/**
	 * Empty pieces inside the text are kept, but a trailing one is dropped: "a,,b," gives
	 * ["a","","b"]. Empty input gives an empty array, and null input gives null.
	 */
	public static String[] splitString(String asValue,char split){
		String[] msg = null;
		try	{
			int start = 0;
			int i;
			Vector<String> v = new Vector<String>();
			while ((i = asValue.indexOf(split, start)) >= 0)
			{
				v.addElement(asValue.substring(start, i));
				start = i + 1;
			}
			if (start < asValue.length()) {
				v.addElement(asValue.substring(start, asValue.length()));
			}
			msg = new String[v.size()];
			v.copyInto(msg);
		} catch (Exception localException) {}
		return msg;
	}


	/**
	 * Works like splitString but also strips every '\n', e.g. "a;b\n;" gives ["a","b"]. Null input
	 * throws.
	 */
	public static String[] split(String msg, char dest){
		Vector v = new Vector();
		StringBuffer TempChar = new StringBuffer();
		int Length = msg.length();
		for (int i = 0;i < Length;i++){
			if (msg.charAt(i) == dest){
				v.addElement(TempChar.toString());
				TempChar.delete(0, TempChar.length());
			}
			else{
				if(msg.charAt(i) != '\n')
					TempChar.append(msg.charAt(i));
			}
		}

		if (TempChar.length() != 0) {
			v.addElement(TempChar.toString());
		}
		String[] msgBuffer = new String[v.size()] ;
		v.copyInto(msgBuffer);
		v.removeAllElements();
		return msgBuffer;
	}

	static String unescapeUnicode(String str){

		if(str==null)
			return null;

		StringBuffer res = new StringBuffer();

		for(int i=0;i<str.length();i++){
			if(str.charAt(i)!='\\'){
				res.append(str.charAt(i));
				continue;
			}
			int tp = i+2;  
			while(str.length()>tp) {
				if( str.charAt(tp)=='u' ) 
					tp++;
				else 
					break;
			}

			if(str.length()<tp+4)  {
				res.append(str.charAt(i));
				continue;
			}

			res.append((char) Integer.parseInt(str.substring(tp, tp+4),16));
			// Sets i to tp+3, so the loop's increment moves just past the four hex digits.
			i = i+tp-i+3;
		}
		return res.toString();
	}
}
