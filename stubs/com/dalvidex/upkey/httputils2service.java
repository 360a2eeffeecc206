// Stand-in for the B4X OkHttpUtils2 HttpUtils2Service module: runs httpjob requests on OkHttp's worker threads and raises JobDone(job) on the job's target.
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class httputils2service {
	private static OkHttpClient _hc = null;

	public static String _process_globals() {
		_hc = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
		return "";
	}

	public static void _submitjob(httpjob job) {
		if (_hc == null) _process_globals();
		_hc.newCall(job.req.getObject().build()).enqueue(new Callback() {
			public void onResponse(Call call, Response r) {
				try (Response res = r) {
					byte[] body = res.body() == null ? new byte[0] : res.body().bytes();
					String error = res.isSuccessful() ? "" : body.length > 0 ? new String(body, StandardCharsets.UTF_8) : res.code() + " " + res.message();
					BA.handler.post(() -> _completejob(job, res.isSuccessful(), error, body));
				} catch (IOException e) {
					onFailure(call, e);
				}
			}
			public void onFailure(Call call, IOException e) {
				BA.handler.post(() -> _completejob(job, false, e.toString(), null));
			}
		});
	}

	private static void _completejob(httpjob job, boolean success, String errorMessage, byte[] data) {
		job._success = success;
		job._errormessage = errorMessage;
		job.response = success ? data : null;
		BA target = targetBA(job.target);
		//raised with the job as sender, so that WaitFor("jobdone", …, job) resumes
		if (target != null) target.raiseEvent2(job, true, "jobdone", false, job);
		else Common.CallSubDelayed2(job.ba, job.target, "JobDone", job);
	}

	//the BA given, the BA of a class instance, or the processBA of an activity or service class; null when it is not running
	private static BA targetBA(Object target) {
		if (target instanceof BA) return (BA) target;
		if (target instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) target).ba;
		if (!(target instanceof Class)) return null;
		try {
			if (android.app.Activity.class.isAssignableFrom((Class<?>) target) && ((Class<?>) target).getField("mostCurrent").get(null) == null) return null;
			return (BA) ((Class<?>) target).getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}
}
