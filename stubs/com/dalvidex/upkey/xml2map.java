// Stand-in for the B4X Xml2Map library class: parses XML text into nested Maps (repeated elements become Lists, text-only elements Strings).
package com.dalvidex.upkey;

import android.util.Xml;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.xmlpull.v1.XmlPullParser;

public class xml2map extends B4AClass.ImplB4AClass {
	public String _initialize(BA _ba) {
		ba = _ba;
		return "";
	}

	public Map _parse(String _xml) throws Exception {
		XmlPullParser p = Xml.newPullParser();
		p.setInput(new StringReader(_xml));
		LinkedHashMap<Object, Object> root = new LinkedHashMap<>();
		while (p.next() != XmlPullParser.START_TAG) {}
		add(root, p.getName(), element(p));
		Map m = new Map();
		m.setObject(root);
		return m;
	}

	//reads the element the parser stands on, up to its end tag
	private static Object element(XmlPullParser p) throws Exception {
		LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
		if (p.getAttributeCount() > 0) {
			LinkedHashMap<Object, Object> attrs = new LinkedHashMap<>();
			for (int i = 0; i < p.getAttributeCount(); i++) attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
			m.put("Attributes", attrs);
		}
		StringBuilder text = new StringBuilder();
		int ev;
		while ((ev = p.next()) != XmlPullParser.END_TAG) {
			if (ev == XmlPullParser.START_TAG) add(m, p.getName(), element(p));
			else if (ev == XmlPullParser.TEXT) text.append(p.getText());
		}
		String t = text.toString().trim();
		if (m.isEmpty()) return t;
		if (t.length() > 0) m.put("Text", t);
		return m;
	}

	@SuppressWarnings("unchecked")
	private static void add(LinkedHashMap<Object, Object> m, String name, Object value) {
		Object old = m.get(name);
		if (old == null) m.put(name, value);
		else if (old instanceof ArrayList) ((ArrayList<Object>) old).add(value);
		else {
			ArrayList<Object> l = new ArrayList<>();
			l.add(old);
			l.add(value);
			m.put(name, l);
		}
	}
}
