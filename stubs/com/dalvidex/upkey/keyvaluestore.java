// Stand-in for the B4X KeyValueStore library class: a persistent key/value store in an SQLite database file; values are kept with Java serialization.
package com.dalvidex.upkey;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class keyvaluestore extends B4AClass.ImplB4AClass {
	private SQLiteDatabase db;

	public String _initialize(String _dir, String _filename) {
		db = SQLiteDatabase.openOrCreateDatabase(new java.io.File(_dir, _filename), null);
		db.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
		return "";
	}

	//maps and lists are copied into plain LinkedHashMap/ArrayList (wrappers unwrapped) so that they read back as java.util types
	@SuppressWarnings("rawtypes")
	private static Object plain(Object o) {
		if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper) o).getObject();
		if (o instanceof java.util.Map) {
			LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
			for (Object e : ((java.util.Map) o).entrySet()) m.put(plain(((java.util.Map.Entry) e).getKey()), plain(((java.util.Map.Entry) e).getValue()));
			return m;
		}
		if (o instanceof java.util.List) {
			ArrayList<Object> l = new ArrayList<>();
			for (Object e : (java.util.List) o) l.add(plain(e));
			return l;
		}
		return o;
	}

	/**
	 * Values are written with Java serialization after plain(), unlike the library's
	 * KeyValueStore, which stores them with B4XSerializator, so here a value must be Serializable
	 * once wrappers are unwrapped.
	 */
	public String _put(String _key, Object _value) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(plain(_value));
		}
		ContentValues cv = new ContentValues();
		cv.put("key", _key);
		cv.put("value", bytes.toByteArray());
		db.insertWithOnConflict("main", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		return "";
	}

	//Null when the key is missing
	public Object _get(String _key) throws Exception {
		try (Cursor c = db.rawQuery("SELECT value FROM main WHERE key = ?", new String[] {_key})) {
			if (!c.moveToFirst()) return null;
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(0)))) {
				return in.readObject();
			}
		}
	}

	public boolean _containskey(String _key) {
		try (Cursor c = db.rawQuery("SELECT 1 FROM main WHERE key = ?", new String[] {_key})) {
			return c.moveToFirst();
		}
	}

	public String _deleteall() {
		db.delete("main", null, null);
		return "";
	}
}
