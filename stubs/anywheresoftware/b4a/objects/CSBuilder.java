// Stand-in for the B4A CSBuilder: builds styled text; Color/Typeface open a span that Pop/PopAll close.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayDeque;

/**
 * B4A's CSBuilder also has Bold, Size, Underline, Image, Clickable and more; this stub has only
 * Color and Typeface.
 */
public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
	private final ArrayDeque<Object[]> open = new ArrayDeque<>();

	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		open.clear();
		return this;
	}
	public CSBuilder Append(CharSequence text) {
		getObject().append(text);
		return this;
	}
	public CSBuilder Color(int color) { return push(new ForegroundColorSpan(color)); }
	public CSBuilder Typeface(Typeface typeface) { return push(new TypefaceSpan(typeface)); }
	public CSBuilder Pop() {
		Object[] s = open.pop();
		getObject().setSpan(s[0], (Integer) s[1], getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}
	public CSBuilder PopAll() {
		while (!open.isEmpty()) Pop();
		return this;
	}
	private CSBuilder push(Object span) {
		open.push(new Object[] {span, getObject().length()});
		return this;
	}
}
