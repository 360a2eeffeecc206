/*
 * Loads interface translations from asset text files and looks strings up in them, keeping all
 * state in static fields shared by every caller. _process_globals creates the two maps, and
 * _setlanguage must run before _translate can return anything but its input. _setlanguage fills
 * languages from langs.txt, then either settles on English or fills translations from
 * lang_<code>.txt. _translate then returns the stored value with its line-break markers expanded,
 * or the original text when nothing applies.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

public class traductor {
    private static traductor mostCurrent = new traductor();
    /**
     * Maps an original text (the left side of a "key=value" line in the language file) to its
     * translation.
     */
    public static Map translations = null;
    public static String _currentlanguage = "";
    /**
     * Set only when a non-English listed language was loaded; _translate checks it before using
     * translations.
     */
    public static boolean readFromAssets = false;
    public static Map languages = null;
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public comfuncs _comfuncs = null;
    public lockinit _lockinit = null;
    public login _login = null;
    public calendario _calendario = null;
    public checkin _checkin = null;
    public usuarios _usuarios = null;
    public about _about = null;
    public constantvalues _constantvalues = null;
    public crypdecryp _crypdecryp = null;
    public firebasemessaging _firebasemessaging = null;
    public gwlist _gwlist = null;
    public invalidatecards _invalidatecards = null;
    public issuecards _issuecards = null;
    public starter _starter = null;
    public stripeactivity _stripeactivity = null;
    public superpassservice _superpassservice = null;
    public transfergws _transfergws = null;
    public transferlocks _transferlocks = null;
    public updatectmpass _updatectmpass = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    public static Object getObject() {
        // The class is used only through its static methods, so no instance is handed out.
        throw new RuntimeException("Code module does not support this method.");
    }

    // True if the given language code is one of the values listed in langs.txt
    public static boolean languageExists(BA _ba, String _lng) throws Exception {
        // Scans every value without stopping early, so the result is true if any value matches;
        // the comparison is case-sensitive, and an empty map gives false.
        BA.IterableList _ml = languages.Values();
        int size = _ml.getSize();
        boolean result_value = false;
        for (int _i = 0; _i < size; _i++) {
            if (BA.ObjectToString(_ml.Get(_i)).equals(_lng)) {
                result_value = true;
            }
        }
        return result_value;
    }

    /**
     * Returns the left-hand sides of the langs.txt lines in the map's iteration order.
     */
    public static List _getlanguagelist(BA _ba) throws Exception {
        List _ml = new List();
        _ml.Initialize();
        BA.IterableList keys = languages.Keys();
        int size = keys.getSize();
        for (int _i = 0; _i < size; _i++) {
            _ml.Add(BA.ObjectToString(keys.Get(_i)));
        }
        return _ml;
    }

    public static String _languagename(BA _ba, String _key) throws Exception {
        return BA.ObjectToString(languages.Get(_key));
    }

    public static String getDeviceLanguage(BA _ba) throws Exception {
        Reflection _r = new Reflection();
        // Reflection calls Locale.getDefault(), and setting Target makes the following RunMethod
        // call getLanguage() on that locale.
        _r.Target = _r.RunStaticMethod("java.util.Locale", "getDefault", (Object[]) Common.Null,
                (String[]) Common.Null);
        return BA.ObjectToString(_r.RunMethod("getLanguage"));
    }

    // Returns the translation of the text, turning "\n " sequences into line breaks
    public static String _translate(BA _ba, String _text) throws Exception {
        if (readFromAssets && translations.ContainsKey(_text)) {
            StringBuilderWrapper _sb = new StringBuilderWrapper();
            _sb.Initialize();
            // The pattern matches a literal backslash, "n" and a space, so the stored value
            // "Hola\n mundo" splits into "Hola" and "mundo" and is returned as two lines.
            String[] _ar = Regex.Split("\\\\n\\ ", BA.ObjectToString(translations.Get(_text)));
            int limit = _ar.length - 1;
            for (int _i = 0; _i <= limit; _i++) {
                _sb.Append(_ar[_i]);
                if (_i < _ar.length - 1) {
                    _sb.Append("\n");
                }
            }
            return _sb.ToString();
        }
        return _text;
    }

    public static String _setlanguage(BA _ba, String _lang) throws Exception {
        // languages is initialized afresh and refilled on each call, and translations is cleared
        // or initialized, so a later call replaces whatever an earlier call loaded.
        languages.Initialize();
        _loadlanguages(_ba);
        readFromAssets = true;
        if (translations.IsInitialized()) {
            translations.Clear();
        } else {
            translations.Initialize();
        }
        if (_lang.equals("default")) {
            _lang = getDeviceLanguage(_ba);
        }
        Common.LogImpl("681199123", "Idioma = " + _lang, 0);
        // "EN" in any case counts as English, while the listed-language check is exact; for "es"
        // found in langs.txt the file read is "lang_es.txt".
        if (Common.Not(_lang.equalsIgnoreCase("en")) && languageExists(_ba, _lang)) {
            _currentlanguage = _lang;
            _lang = "lang_" + _lang + ".txt";
        } else {
            // English is the built-in language; no file is read
            _currentlanguage = "en";
            readFromAssets = false;
        }
        if (readFromAssets) {
            List _l = File.ReadList(File.getDirAssets(), _lang);
            int limit = _l.getSize() - 1;
            String _s = "";
            for (int _i = 0; _i <= limit; _i++) {
                String line = BA.ObjectToString(_l.Get(_i));
                if (line.contains("=")) {
                    // A line "a=" splits into a single element because Java drops trailing empty
                    // strings, so it stores an empty value; "a=b" stores "b". A repeated key keeps
                    // the last line's value, and lines without "=" are skipped.
                    String[] _m = Regex.Split("=", line);
                    if (_m.length == 2) {
                        _s = _m[1];
                    } else if (_m.length > 2) {
                        // the value itself contains "=": keep everything after the first one
                        _s = line.substring(line.indexOf("=") + 1);
                    } else {
                        _s = "";
                    }
                    translations.Put(_m[0], _s);
                }
            }
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        // These maps are created but not initialized; _setlanguage initializes them before use.
        translations = new Map();
        _currentlanguage = "";
        readFromAssets = false;
        languages = new Map();
        return "";
    }

    // Reads the available languages (key=code lines) from langs.txt
    public static String _loadlanguages(BA _ba) throws Exception {
        List _l = File.ReadList(File.getDirAssets(), "langs.txt");
        int limit = _l.getSize() - 1;
        for (int _i = 0; _i <= limit; _i++) {
            // Every line must contain "=", since the second element is read unconditionally.
            String[] _m = Regex.Split("=", BA.ObjectToString(_l.Get(_i)));
            languages.Put(_m[0], _m[1]);
        }
        return "";
    }
}
