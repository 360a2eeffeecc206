// Stand-in for the B4X OkHttpUtils2 HttpJob class: one HTTP request and its result; httputils2service runs it and raises JobDone on the target.
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class httpjob extends B4AClass.ImplB4AClass {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	Object target = null;
	public Object _tag = null;
	OkHttpClientWrapper.OkHttpRequest req = null;
	/**
	 * The response body is held here in memory, unlike the library's HttpJob, which reads it from
	 * a file that HttpUtils2Service writes to its temp folder.
	 */
	byte[] response = null;

	public String _initialize(BA _ba, String _name, Object _targetmodule) {
		ba = _ba;
		_jobname = _name;
		target = _targetmodule;
		return "";
	}

	private static String query(String[] pairs) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			if (i > 0) sb.append('&');
			sb.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		return sb.toString();
	}
	private static String withQuery(String link, String[] pairs) throws Exception {
		return pairs.length == 0 ? link : link + (link.contains("?") ? "&" : "?") + query(pairs);
	}

	//the request goes out from the message queue, so headers and content type set after this call still apply
	private String submit(String method, String link, byte[] data) {
		req = new OkHttpClientWrapper.OkHttpRequest();
		switch (method) {
			case "GET": req.InitializeGet(link); break;
			case "DELETE": req.InitializeDelete(link); break;
			case "POST": req.InitializePost2(link, data); req.SetContentType("application/x-www-form-urlencoded"); break;
			default: req.InitializePut2(link, data); req.SetContentType("application/x-www-form-urlencoded"); break;
		}
		BA.handler.post(() -> httputils2service._submitjob(this));
		return "";
	}

	public String _download(String _link) { return submit("GET", _link, null); }
	public String _download2(String _link, String[] _parameters) throws Exception { return submit("GET", withQuery(_link, _parameters), null); }
	public String _delete(String _link) { return submit("DELETE", _link, null); }
	public String _delete2(String _link, String[] _parameters) throws Exception { return submit("DELETE", withQuery(_link, _parameters), null); }
	public String _poststring(String _link, String _text) { return submit("POST", _link, _text.getBytes(StandardCharsets.UTF_8)); }
	public String _putstring(String _link, String _text) { return submit("PUT", _link, _text.getBytes(StandardCharsets.UTF_8)); }
	//form-encoded POST of name/value pairs
	public String _postform(String _link, String[] _parameters) throws Exception { return _poststring(_link, query(_parameters)); }

	public OkHttpClientWrapper.OkHttpRequest _getrequest() { return req; }

	public String _getstring() { return new String(response, StandardCharsets.UTF_8); }
	public String _getresponse() { return _getstring(); }

	/**
	 * Only drops the in-memory bytes, where the library's Release deletes the job's response file
	 * from the temp folder.
	 */
	public String _release() {
		response = null;
		return "";
	}
}
