// Stand-in for the B4A keyword Typeface: system typefaces and the icon fonts shipped as assets.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
	/**
	 * B4A's Typeface also has SERIF, SANS_SERIF, MONOSPACE, LoadFromAssets and CreateNew; this
	 * stub doesn't.
	 */
	public static final Typeface DEFAULT = Typeface.DEFAULT, DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
	private static Typeface fontAwesome, materialIcons;

	public static synchronized Typeface getFONTAWESOME() {
		if (fontAwesome == null) fontAwesome = Typeface.createFromAsset(BA.applicationContext.getAssets(), "b4x_fontawesome.otf");
		return fontAwesome;
	}
	public static synchronized Typeface getMATERIALICONS() {
		if (materialIcons == null) materialIcons = Typeface.createFromAsset(BA.applicationContext.getAssets(), "b4x_materialicons.ttf");
		return materialIcons;
	}
}
