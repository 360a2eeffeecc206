// Stand-in for the B4A keyword File: files by (dir, name); DirAssets reads the app's assets (names lower-cased), ContentDir reads content URIs.
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;
import android.os.Environment;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Covers part of the B4A File keyword, which also has members such as WriteString, Copy and
 * ListFiles that are absent here.
 */
public class File {
	private static final String ASSETS = "AssetsDir", CONTENT = "ContentDir";

	public static String getDirAssets() { return ASSETS; }
	public static String getDirInternal() { return BA.applicationContext.getFilesDir().toString(); }
	public static boolean getExternalWritable() { return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()); }
	public static String Combine(String dir, String name) { return new java.io.File(dir, name).toString(); }
	public static void MakeDir(String parent, String dir) { new java.io.File(parent, dir).mkdirs(); }
	public static boolean Delete(String dir, String name) { return new java.io.File(dir, name).delete(); }
	public static boolean Exists(String dir, String name) {
		if (!ASSETS.equals(dir)) return new java.io.File(dir, name).exists();
		try (InputStream in = open(dir, name)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static InputStream open(String dir, String name) throws IOException {
		if (ASSETS.equals(dir)) return BA.applicationContext.getAssets().open(name.toLowerCase(java.util.Locale.ROOT));
		if (CONTENT.equals(dir)) return BA.applicationContext.getContentResolver().openInputStream(Uri.parse(name));
		return new java.io.FileInputStream(new java.io.File(dir, name));
	}
	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(open(dir, name));
		return w;
	}
	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
		return w;
	}
	public static String ReadString(String dir, String name) throws IOException {
		try (InputStream in = open(dir, name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			return out.toString("UTF-8");
		}
	}
	public static List ReadList(String dir, String name) throws IOException {
		List l = new List();
		l.setObject(new ArrayList<Object>());
		try (BufferedReader r = new BufferedReader(new InputStreamReader(open(dir, name), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) l.Add(line);
		}
		return l;
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException { getObject().close(); }
	}
	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException { getObject().close(); }
	}
}
