// Stand-in for the XUI B4XCanvas: draws on a bitmap shown by the target view (image of an ImageView, background otherwise).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * XUI's B4XCanvas also draws text, lines and paths; this stub has none of these.
 */
public class B4XCanvas {
	private View target;
	private Bitmap bitmap;
	private Canvas canvas;

	public void Initialize(B4XViewWrapper view) {
		target = (View) view.getObject();
		bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		Drawable old = target.getBackground();
		if (!(target instanceof ImageView) && old != null) {
			old.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			old.draw(canvas);
		}
		if (target instanceof ImageView) ((ImageView) target).setImageBitmap(bitmap);
		else target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
	}
	public B4XRect getTargetRect() {
		B4XRect r = new B4XRect();
		r.Initialize(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return r;
	}
	private static Paint paint(int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		return p;
	}
	public void DrawRect(B4XRect rect, int color, boolean filled, float strokeWidth) { canvas.drawRect(rect.rect, paint(color, filled, strokeWidth)); }
	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
	}
	public void DrawBitmap(Bitmap b, B4XRect dest) { canvas.drawBitmap(b, null, dest.rect, new Paint(Paint.FILTER_BITMAP_FLAG)); }
	public void ClearRect(B4XRect rect) {
		Paint p = new Paint();
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(rect.rect, p);
	}
	public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(font.getObject());
		p.setTextSize(font.size * target.getResources().getDisplayMetrics().scaledDensity);
		Rect b = new Rect();
		p.getTextBounds(text, 0, text.length(), b);
		B4XRect r = new B4XRect();
		r.Initialize(b.left, b.top, b.left + p.measureText(text), b.bottom);
		return r;
	}
	public void Invalidate() { target.invalidate(); }
	public void Release() {
		canvas = null;
		target = null;
	}

	/**
	 * XUI's B4XRect also has Left, Top, Right, Bottom, Height, CenterX and CenterY; here only
	 * Width is readable.
	 */
	public static class B4XRect {
		final RectF rect = new RectF();
		public void Initialize(float left, float top, float right, float bottom) { rect.set(left, top, right, bottom); }
		public float getWidth() { return rect.width(); }
	}
}
