// Stand-in for the B4A OkHttp library: OkHttpRequest builds an okhttp3.Request (the client side is left to its callers).
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpClientWrapper {
	/** getObject() is the okhttp3.Request.Builder; a body keeps the method and data so that SetContentType can re-type it. */
	public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
		private String method;
		private byte[] data;

		private void init(String url, String method, byte[] data, String contentType) {
			setObject(new Request.Builder().url(url));
			this.method = method;
			this.data = data;
			if (data == null) getObject().method(method, null);
			else SetContentType(contentType);
		}
		public void InitializeGet(String url) { init(url, "GET", null, null); }
		public void InitializeDelete(String url) { init(url, "DELETE", null, null); }
		public void InitializePost2(String url, byte[] data) { init(url, "POST", data, "application/octet-stream"); }
		public void InitializePut2(String url, byte[] data) { init(url, "PUT", data, "application/octet-stream"); }
		public void SetHeader(String name, String value) { getObject().header(name, value); }
		public void SetContentType(String contentType) {
			getObject().method(method, RequestBody.create(MediaType.parse(contentType), data));
		}
	}
}
