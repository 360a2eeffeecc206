// Stand-in for the B4A CanvasWrapper; only its nested BitmapWrapper (load and save bitmaps) is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
	/**
	 * Has only Initialize and WriteToStream, unlike the B4A Bitmap, which also offers Initialize2,
	 * mutable bitmaps and sizes.
	 */
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
				Bitmap b = BitmapFactory.decodeStream(in);
				if (b == null) throw new IOException("Not a bitmap: " + fileName);
				setObject(b);
			}
		}
		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}
}
