// Stand-in for the NewQRCodeReaderView wrapper library (the camera is a device): a plain view; decodeImage(Bitmap) decodes a QR code with ZXing and raises <event>_Result_Found(text) while scanning.
package newqrcodereaderviewwrapper;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class newqrcodereaderviewWrapper extends AbsObjectWrapper<View> {
	private BA ba;
	private String eventName;
	private boolean decodingEnabled, scanNow, cameraOn;

	//created by the layout loader like a custom view
	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		eventName = _eventname;
		return "";
	}
	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
		FrameLayout preview = new FrameLayout(((View) _base).getContext());
		preview.setBackgroundColor(0xFF000000);
		((ViewGroup) _base).addView(preview, new ViewGroup.LayoutParams(-1, -1));
		setObject(preview);
		return "";
	}

	public void setQRDecodingEnabled(boolean enabled) { decodingEnabled = enabled; }
	public void setScanNow(boolean scan) { scanNow = scan; }
	//settings of the camera hardware: nothing to apply them to
	public void setAutofocusInterval(long ms) {}
	public void setResultPointColor(int color) {}
	public void setTorchEnabled(boolean enabled) {}
	public void setBackCamera() {}
	public void startCamera() { cameraOn = true; }
	public void stopCamera() { cameraOn = false; }

	//what the camera would see: decodes a QR code in the image and, while the camera scans, raises <event>_Result_Found(text); returns the text or null
	public String decodeImage(Bitmap image) {
		int w = image.getWidth(), h = image.getHeight();
		int[] px = new int[w * h];
		image.getPixels(px, 0, w, 0, 0, w, h);
		String text;
		try {
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
		} catch (Exception e) {
			return null;
		}
		if (cameraOn && scanNow && decodingEnabled) ba.raiseEvent2(this, true, eventName + "_result_found", false, text);
		return text;
	}
}
