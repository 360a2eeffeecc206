// Stand-in for the B4A Intent type: wraps an android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.Serializable;

/**
 * B4A's Intent also has Initialize2, SetType, SetComponent and AddCategory; this stub doesn't.
 */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize(String action, String uri) {
		Intent i = new Intent(action);
		if (uri != null && uri.length() > 0) i.setData(Uri.parse(uri));
		setObject(i);
	}
	public String getAction() { return getObject().getAction(); }
	public String GetData() { return getObject().getDataString(); }
	public int getFlags() { return getObject().getFlags(); }
	public void setFlags(int flags) { getObject().setFlags(flags); }
	public boolean HasExtra(String name) { return getObject().hasExtra(name); }
	public Object GetExtra(String name) {
		Bundle b = getObject().getExtras();
		return b == null ? null : b.get(name);
	}
	public void PutExtra(String name, Object value) {
		Intent i = getObject();
		if (value instanceof String) i.putExtra(name, (String) value);
		else if (value instanceof Parcelable) i.putExtra(name, (Parcelable) value);
		else if (value instanceof CharSequence) i.putExtra(name, (CharSequence) value);
		else if (value instanceof Serializable) i.putExtra(name, (Serializable) value);
		else i.putExtra(name, String.valueOf(value));
	}
	public String ExtrasToString() {
		Bundle b = getObject().getExtras();
		if (b == null) return "no extras";
		b.keySet();
		return b.toString();
	}
}
