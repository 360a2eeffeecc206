// Stand-in for the B4A Phone library: device settings, keyboard hiding, a content chooser and e-mail intents.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;

public class Phone {
	public static int getSdkVersion() { return Build.VERSION.SDK_INT; }
	public static String GetSettings(String name) {
		String v = Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
		return v == null ? "" : v;
	}
	public static void HideKeyboard(ActivityWrapper activity) {
		View v = activity.getObject();
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/** Lets the user pick a content item; raises {@code <event>_result(success, dir, fileName)} with dir "ContentDir" and the URI as fileName. */
	public static class ContentChooser {
		private String eventName;
		public void Initialize(String eventName) { this.eventName = eventName.toLowerCase(BA.cul); }
		public void Show(BA ba, String mimeType, String title) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult(new IOnActivityResult() {
				@Override public void ResultArrived(int resultCode, Intent data) {
					boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
					ba.raiseEventFromDifferentThread(ContentChooser.this, null, 0, eventName + "_result", false,
							new Object[] {ok, ok ? "ContentDir" : "", ok ? data.getDataString() : ""});
				}
			}, Intent.createChooser(pick, title));
		}
	}

	/**
	 * The real Phone library's Email also has CC, BCC and Attachments lists, which this stub
	 * lacks, so its intent carries only the To addresses, subject and body.
	 */
	public static class Email {
		public String Subject = "", Body = "";
		public List To = new List();
		public Email() { To.setObject(new ArrayList<Object>()); }
		public Intent GetIntent() {
			String[] to = new String[To.getSize()];
			for (int i = 0; i < to.length; i++) to[i] = String.valueOf(To.Get(i));
			return new Intent(Intent.ACTION_SEND).setType("message/rfc822").putExtra(Intent.EXTRA_EMAIL, to)
					.putExtra(Intent.EXTRA_SUBJECT, Subject).putExtra(Intent.EXTRA_TEXT, Body);
		}
	}
}
