/*
 * Holds the app's shared helpers and process-wide state as static members. _process_globals fills
 * the static fields: theme colors and fonts, user-type and HTTP method codes, timer settings, the
 * key-value store and the NTP client. Any other method that reads those fields depends on it
 * having run first. Lock records move through mapToEkeyType, which turns a server JSON map into an
 * _ekeytype, and through decryptPayload and encryptPayload, which wrap a Base64 blob whose last
 * six bytes carry the lock MAC that serves as key. Feature flags are hex strings tested one bit at
 * a time through isBitSetInString. buildHttpJob assembles requests, and showProgress starts
 * ResumableSub_temporizador, which hideProgress stops through the shared timerActive flag.
 */
package com.dalvidex.upkey;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.util.Arrays;

/**
 * The instance fields only hold references to sibling modules; the helpers and the working state
 * are static, and getObject refuses instance use.
 */
public class comfuncs {
    /**
     * keyByMac casts each value to _ekeytype, so only that type may be stored here;
     * _process_globals replaces it with a new Map.
     */
    public static Map cachedValues = null;

    private static comfuncs mostCurrent = new comfuncs();

    public Common __c = null;

    public dateutils dateUtilsModule = null;
    public main mainModule = null;
    public lockinit lockInit = null;
    public login loginModule = null;
    public calendario calendarioModule = null;
    public checkin checkinModule = null;
    public usuarios usersModule = null;
    public about aboutModule = null;
    public constantvalues constantValues = null;
    public crypdecryp cryptoModule = null;
    public firebasemessaging firebaseMessaging = null;
    public gwlist gwList = null;
    public invalidatecards invalidateCards = null;
    public issuecards issueCards = null;
    public starter starterModule = null;
    public stripeactivity stripeActivity = null;
    public superpassservice superPassService = null;
    public traductor translator = null;
    public transfergws transferGws = null;
    public transferlocks transferLocks = null;
    public updatectmpass updateCtmPass = null;
    public httputils2service httpUtils2Service = null;
    public xuiviewsutils xuiViewsUtils = null;


    /**
     * One eKey and its lock, as mapToEkeyType builds it from a server JSON map; before Initialize
     * runs, IsInitialized is false and the reference fields are null.
     */
    public static class _ekeytype {
        public boolean IsInitialized;
        public long Date;
        public String featureValue;
        public int specialValue;
        public String lockAlias;
        public long endDate;
        public int keyId;
        public String lockData;
        /**
         * Kept as an Object; keyByMac compares it by its string form, so the MAC text must match
         * exactly, case included.
         */
        public Object lockMac;
        public long timezoneRawOffset;
        public int lockId;
        public int electricQuantity;
        public String masterPwd;
        public int remoteEnable;
        public String userType;
        public boolean isOnline;
        public String lockKey;
        public String lockName;
        public long startDate;
        public String remarks;
        public boolean keyRight;
        public boolean esHab;
        public boolean abierto;
        public Object device;
        public int zona;
        public int piso;
        public boolean usoUnico;
        public boolean isSafeLock;
        public int scene;
        public boolean isGWconnected;
        public String numhab;
        public String WKFeatureValue;
        public String lockDataAdmin;
        public int autoLock_cn;
        public String paired;
        public Object dataExtra;
        public Map xmlData;

        /**
         * Resets every field to zero, false or empty text, and gives lockMac, device and dataExtra
         * fresh placeholder objects, so string comparisons on them never meet null. xmlData gets a
         * new Map wrapper that this method does not initialize.
         */
        public void Initialize() {
            this.IsInitialized = true;
            this.Date = 0L;
            this.featureValue = "";
            this.specialValue = 0;
            this.lockAlias = "";
            this.endDate = 0L;
            this.keyId = 0;
            this.lockData = "";
            this.lockMac = new Object();
            this.timezoneRawOffset = 0L;
            this.lockId = 0;
            this.electricQuantity = 0;
            this.masterPwd = "";
            this.remoteEnable = 0;
            this.userType = "";
            this.isOnline = false;
            this.lockKey = "";
            this.lockName = "";
            this.startDate = 0L;
            this.remarks = "";
            this.keyRight = false;
            this.esHab = false;
            this.abierto = false;
            this.device = new Object();
            this.zona = 0;
            this.piso = 0;
            this.usoUnico = false;
            this.isSafeLock = false;
            this.scene = 0;
            this.isGWconnected = false;
            this.numhab = "";
            this.WKFeatureValue = "";
            this.lockDataAdmin = "";
            this.autoLock_cn = 0;
            this.paired = "";
            this.dataExtra = new Object();
            this.xmlData = new Map();
        }

        @Override
        public String toString() {
            // Dumps the fields through BA.TypeToString, the usual text form of B4A types.
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Pairs a result code with a time in ticks; Initialize sets both to zero.
     */
    public static class _dp_result {
        public boolean IsInitialized;
        public int result;
        public long ticks;

        public void Initialize() {
            IsInitialized = true;
            result = 0;
            ticks = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Null until _process_globals creates it, so getLanguage and _storeprefixes must run after
     * that.
     */
    public static keyvaluestore _keyvaluestore = null;

    /**
     * A code module has no instance, so asking for one throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static B4XViewWrapper.B4XFont b4xFont = null;
    public static notificationmanager notificationManager = null;
    public static String decodedString = "";
    public static String _dir_internal = "";
    public static String _dir_docs = "";
    public static TypefaceWrapper _fuente_default = null;
    public static TypefaceWrapper _fuente_bold = null;
    public static TypefaceWrapper _fuente_materialicons = null;
    public static TypefaceWrapper _fuente_fontawesome = null;
    /**
     * Theme colors are ARGB ints; _textcolorforbackground picks black or white text for any of
     * them.
     */
    public static int _c_cabeceras = 0;
    public static int _c_subtitulo = 0;
    public static int _c_botones = 0;
    public static int _c_menu = 0;
    public static int _c_btn_press = 0;
    public static int _c_fondo = 0;
    public static int _c_letra_tit = 0;
    public static int _c_letra_subtit = 0;
    public static String _c_logo_omnitec = "";
    public static String _c_tit_logo_path = "";
    public static String _c_pdf_logo_path = "";
    public static String _app_id = "";
    /**
     * User-type codes, 0 to 5 in order, assigned in _process_globals.
     */
    public static int _t_huesped = 0;
    public static int _t_servicio = 0;
    public static int _t_emergencia = 0;
    public static int _t_global = 0;
    public static int _t_admin = 0;
    public static int _t_propietario = 0;
    public static boolean started = false;
    public static int counter = 0;
    public static String currentText = "";
    public static String lastText = "";
    public static boolean busy = false;
    public static logsclass logger = null;
    public static sntp ntpClient = null;
    public static String lastMessage = "";
    public static Map cachedMap = null;
    public static boolean sessionActive = false;
    public static String sessionData = "";
    public static int _est_id = 0;
    public static long lastTicks = 0L;
    public static boolean scanActive = false;
    public static boolean updatePending = false;
    public static boolean refreshPending = false;
    public static boolean operationDone = false;
    public static boolean deviceReady = false;
    public static boolean dialogOpen = false;
    public static String statusText = "";
    public static String errorText = "";
    public static String shortResponse = "";
    public static int _defaulttimeout = 0;
    public static long lastOperationTime = 0L;
    public static boolean cancelRequested = false;
    public static boolean retryEnabled = false;
    public static boolean debugEnabled = false;
    /**
     * Length of one progress timeout in milliseconds, 30,000 after _process_globals;
     * ResumableSub_temporizador reads it once when it starts.
     */
    public static long timerDuration = 0L;
    /**
     * Set true when a timer starts and false by hideProgress; a running timer ends at its next 100
     * ms check once this is false, without calling _timer_out.
     */
    public static boolean timerActive = false;
    public static Object pendingCallback = null;
    public static Object callbackLock = null;
    public static Object lastResult = null;
    /**
     * Method codes 1 to 5 that buildHttpJob matches against the _method it is given.
     */
    public static int _http_get = 0;
    public static int _http_post = 0;
    public static int _http_put = 0;
    public static int _http_del = 0;
    public static int _http_post_json = 0;
    public static int _usertype = 0;
    public static String _loginmessage = "";
    public static boolean _mustcheckin = false;
    public static String _parteetoken = "";
    public static long _checkindate = 0L;
    public static String _sectoresrfid = "";
    public static String _controlascensor = "";
    public static boolean _botonreset = false;
    public static boolean _sonido = false;
    public static boolean _alarma = false;
    public static boolean _privacidad = false;
    public static boolean _cajasmodohotel = false;
    public static boolean _circuitoswifi = false;
    public static boolean _autorefresh = false;
    public static long _masterexpiry = 0L;
    public static long _masterpasscode = 0L;
    public static boolean _xmaster = false;
    public static Object _sharedconnector = null;

    /**
     * Shifts the array one place right in place, dropping its last element, then writes _v at
     * index 0 and returns the same array. Example: [1,2,3] with 9 gives [9,1,2]. A one-element
     * array just has its value replaced, and an empty array throws on the write to index 0.
     */
    public static int[] _prependtoarray(BA ba, int _values[], int _v) throws Exception {
        int _i = 0;

        for (_i = (int) (_values.length - 2); _i >= 0; _i += -1) {
            _values[(int) (_i + 1)] = _values[_i];
        }
        _values[0] = _v;
        return _values;
    }

    /**
     * A luminance above 160 gets black text, anything else white. Example: white gives 252, so
     * black; pure red gives 84, so white.
     */
    public static int _textcolorforbackground(BA ba, int _c) throws Exception {
        int _lum = 0;

        _lum = colorLuminance(ba, _c);
        if (_lum > 160) {
            return Colors.Black;
        } else {
            return Colors.White;
        }
    }

    /**
     * Bit indexes count from the right end of the binary text, so bit 0 is the lowest bit of the
     * last hex byte. Example: "0A" becomes "00001010", and bit 1 is the character at length - 2,
     * which is '1', so the result is true. An index past the string's length gives false instead
     * of throwing.
     */
    public static boolean isBitSetInString(BA ba, String _s, int _bitIndex) throws Exception {
        String _bin = "";

        _bin = decodeHexBytes(ba, _s);
        return _bin.length() >= _bitIndex + 1 && _bin.charAt(_bin.length() - (_bitIndex + 1)) == BA.ObjectToChar("1");
    }

    public static String _getapplabel(BA ba) throws Exception {
        return Common.Application.getLabelName();
    }

    /**
     * Joins version code and name with " - "; a code of 12 and a name of "1.4" give "12 - 1.4".
     */
    public static String getVersionLabel(BA ba) throws Exception {
        return "" + BA.NumberToString(Common.Application.getVersionCode()) + " - " + Common.Application.getVersionName();
    }

    public static String getVersionName(BA ba) throws Exception {
        return Common.Application.getVersionName();
    }

    /**
     * Copies the first _newlen bytes into a new array. A length of zero gives an empty array, and
     * a length larger than the source throws.
     */
    public static byte[] truncateBytes(BA ba, byte[] _source, int _newlen) throws Exception {
        byte[] _result = null;
        int _i = 0;
        int group9;
        int index9;

        _result = new byte[(int) (_newlen)];
        group9 = _newlen - 1;
        index9 = 0;

        for (_i = index9; _i <= group9; _i += 1) {
            _result[_i] = (byte) (_source[_i]);
        }
        return _result;
    }

    /**
     * Copies the half-open range from _startIndex up to but not including _endIndex. Example: 4
     * and 10 give the six bytes at indexes 4 to 9. An end before the start gives a negative array
     * size and throws.
     */
    public static byte[] copyBytesRange(BA ba, byte[] _source, int _startIndex, int _endIndex) throws Exception {
        byte[] _result = null;
        int _i = 0;
        int group3;
        int index3;
        int step3;

        _result = new byte[_endIndex - _startIndex];
        group3 = _endIndex - 1;
        index3 = _startIndex;
        step3 = 1;

        for (_i = index3; (step3 > 0 && _i <= group3) || (step3 < 0 && _i >= group3); _i += step3) {
            _result[_i - _startIndex] = (byte) (_source[_i]);
        }
        return _result;
    }

    /**
     * _params alternates keys and values. Keys are appended as given, while each value is
     * URL-encoded as UTF-8, which turns a space into '+'. Example: {"a","x y","b","1"} gives
     * "a=x+y&b=1". The loop stops at length - 2, so a trailing key without a value is dropped, and
     * an empty array gives "".
     */
    public static String buildQueryString(BA ba, String[] _params) throws Exception {
        StringBuilderWrapper _sb = null;
        int _i = 0;
        int group5;
        int index5;
        int step5;

        _sb = new StringBuilderWrapper();
        _sb.Initialize();
        group5 = _params.length - 2;
        index5 = 0;
        step5 = 2;

        for (_i = index5; (step5 > 0 && _i <= group5) || (step5 < 0 && _i >= group5); _i += step5) {
            if (_i > 0) {
                _sb.Append("&");
            }
            _sb.Append(_params[_i]).Append("=").Append(java.net.URLEncoder.encode(_params[(int) (_i + 1)], "UTF-8"));
        }
        return _sb.ToString();
    }

    // Converts each hex byte to its 8-digit binary form
    public static String decodeHexBytes(BA ba, String _hex) throws Exception {
        StringBuilderWrapper _sb = null;
        int _i = 0;
        int group7;
        int index7;
        int step7;

        _sb = new StringBuilderWrapper();
        _sb.Initialize();
        // An odd-length input gets a leading zero, so "A" is read as the byte "0A".
        if (_hex.length() % 2 != 0) _hex = "0" + _hex;

        group7 = _hex.length() - 1;
        index7 = 0;
        step7 = 2;

        for (_i = index7; (step7 > 0 && _i <= group7) || (step7 < 0 && _i >= group7); _i += step7) {
            // Each pair is parsed as base 16, turned to binary by toBinaryString and padded by
            // _padzeros. Example: "0A" becomes 10, then "1010", then "00001010". A non-hex
            // character makes ParseInt throw.
            _sb.Append(crypdecryp._padzeros(ba, toBinaryString(ba, Bit.ParseInt(_hex.substring(_i, (int) (Common.Min(_i + 2, _hex.length()))), 16)), 8));
        }
        return _sb.ToString();
    }

    /**
     * The (short) cast keeps only the low 16 bits of the parsed value; "11111111" gives 255.
     */
    public static short parseBinaryShort(BA ba, String _binary) throws Exception {
        return (short) Bit.ParseInt(_binary, 2);
    }

    public static String getLanguage(BA ba) throws Exception {
        String _lang = "";

        // The language is read before the store is wiped, because _deleteall would otherwise lose
        // it; when it is missing, "default" is kept.
        _lang = _keyvaluestore._containskey("lang") ? BA.ObjectToString(_keyvaluestore._get("lang")) : "default";
        _keyvaluestore._deleteall();
        // With the store cleared, the API credentials are decrypted again into login's fields.
        // After that the saved language and the prefix list are put back, so the store holds only
        // those two keys plus whatever getUrlInit adds.
        getUrlInit(ba);
        _keyvaluestore._put("lang", _lang);
        _storeprefixes(ba);
        return "";
    }

    // The phone prefixes ("pais", "prefijo") that the transfer and eKey screens offer, from the assets.
    public static String _storeprefixes(BA ba) throws Exception {
        JSONParser _jp = new JSONParser();
        // The asset must hold a JSON array at top level, since NextArray is what reads it.
        _jp.Initialize(File.ReadString(File.getDirAssets(), "prefijos.json"));
        _keyvaluestore._put("prefijos", _jp.NextArray());
        return "";
    }

    /**
     * Each list item must be a java.util.Map. The first item whose _matchKey value equals
     * _matchVal, ignoring case, wins. A null _valueKey returns that whole map, otherwise the value
     * under that key. Any exception, such as a non-map item, is logged and swallowed, and a
     * missing match or a null value gives _default. Example: [{id:"A1",name:"x"}] with "a1", "id"
     * and "name" gives "x".
     */
    public static Object findValueInList(BA ba, List _list, String _matchVal, String _matchKey, Object _valueKey, Object _default) throws Exception {
        Map _m = new Map();
        Object _result = Common.Null;

        try {
            {
                final BA.IterableList group7 = _list;
                final int size7 = group7.getSize();
                for (int index7 = 0; index7 < size7; index7++) {

                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group7.Get(index7));
                    Object o = _m.Get(_matchKey);

                    if (o != null && _matchVal.equalsIgnoreCase(BA.ObjectToString(o))) {
                        _result = _valueKey == null ? _m.getObject() : _m.Get(toStr(ba, _valueKey));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        if (_result == null) {
            _result = _default;
        }
        return _result;
    }

    public static List copyList(BA ba, List _source) throws Exception {
        List _dest = new List();

        // An uninitialized source still gives an initialized, empty list, so callers can add to
        // the result at once.
        if (_source.IsInitialized()) _dest.Initialize2(_source);
        else _dest.Initialize();
        return _dest;
    }

    public static Map copyMap(BA ba, Map _source) throws Exception {
        Map _dest = new Map();
        BA.IterableList group3;
        int index3;
        int step3;

        // The copy is shallow: each key maps to the same value object as in the source, so nested
        // maps and lists are shared with it.
        _dest = new Map();
        _dest.Initialize();
        group3 = _source.Keys();
        index3 = 0;
        step3 = 1;

        for (index3 = 0; (step3 > 0 && index3 < group3.getSize()) || (step3 < 0 && index3 >= group3.getSize()); index3 += step3) {
            _dest.Put(group3.Get(index3), _source.Get(group3.Get(index3)));
        }
        return _dest;
    }

    // The payload ends with 6 MAC bytes; the formatted MAC (without its 10th character) is the key
    public static String decryptPayload(BA ba, String _encoded) throws Exception {
        StringUtils _su = new StringUtils();
        byte[] _allBytes = null;
        byte[] _macBytes = null;
        byte[] _dataBytes = null;
        String _macHex = "";
        String _macFormatted = "";

        // bytesToMacString writes the six MAC bytes as "AA:BB:CC:DD:EE:FF". Dropping character 9,
        // the first digit of the fourth byte, gives "AA:BB:CC:D:EE:FF" as the key. A payload of
        // fewer than six bytes gives a negative length and throws.
        _allBytes = _su.DecodeBase64(_encoded);
        _macBytes = copyBytesRange(ba, _allBytes, _allBytes.length - 6, _allBytes.length);
        _dataBytes = truncateBytes(ba, _allBytes, _allBytes.length - 6);
        _macHex = bytesToMacString(ba, _macBytes);
        _macFormatted = _macHex.substring(0, 9) + _macHex.substring(10);
        return crypdecryp._decryptbytes(ba, _dataBytes, _macFormatted);
    }

    /**
     * Builds the key from the text of _mac by dropping the same character decryptPayload drops.
     * decryptPayload rebuilds the MAC in uppercase, so _mac must be uppercase, colon-separated
     * text for a round trip to decrypt. The six MAC bytes are appended after the ciphertext before
     * Base64 encoding.
     */
    public static String encryptPayload(BA ba, String _plain, String _mac) throws Exception {
        String _macKey = "";
        StringUtils _su = new StringUtils();
        byte[] _plainBytes = null;
        byte[] _macBytes = null;
        byte[] _combined = null;
        _macKey = _mac.substring(0, 9) + _mac.substring(10);
        _plainBytes = crypdecryp._encryptbytes(ba, _plain.getBytes("UTF8"), _macKey);
        _macBytes = macStringToBytes(ba, _mac);
        _combined = new byte[_plainBytes.length + _macBytes.length];
        Bit.ArrayCopy(_plainBytes, 0, _combined, 0, _plainBytes.length);
        Bit.ArrayCopy(_macBytes, 0, _combined, _plainBytes.length, _macBytes.length);
        return _su.EncodeBase64(_combined);
    }

    // Locks that take keyboard passcodes (feature bit 0)
    public static boolean _matchespattern(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._feature_bit_0);
    }

    // Locks that take IC cards (feature bit 1)
    public static boolean _isfeatureenabled(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._feature_bit_1);
    }

    // Rows of a connector query (one Map per row), handed on as a new List like the HTTP path's NextArray
    public static List _convertqueryresult(BA ba, List _rows) throws Exception {
        return copyList(ba, _rows);
    }

    /**
     * Like the feature checks above, this and the is... checks below test a single bit index taken
     * from constantvalues in the hex flag string, counted from the right.
     */
    public static boolean isHotelLock(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._hotel_lock);
    }

    public static boolean isLetterChar(BA ba, char _referenceChar) throws Exception {
        return Common.Asc(_referenceChar) > Common.Asc(BA.ObjectToChar("")) && Common.Asc(_referenceChar) < Common.Asc(BA.ObjectToChar(""))
                || Common.Asc(_referenceChar) > Common.Asc(BA.ObjectToChar(""))
                && Common.Asc(_referenceChar) < Common.Asc(BA.ObjectToChar(""));
    }

    /**
     * Fills each zero in place with the value before it, working left to right so a filled value
     * carries on into later zeros. Example: [5,0,0,7,0] becomes [5,5,5,7,7]. A leading zero has
     * nothing before it and stays.
     */
    public static int[] _fillzerogaps(BA ba, int[] _arr) throws Exception {
        int _i = 0;
        int group2;
        int index2;
        int step2;

        group2 = _arr.length - 2;
        index2 = 0;
        step2 = 1;

        for (_i = index2; (step2 > 0 && _i <= group2) || (step2 < 0 && _i >= group2); _i += step2) {
            if (_arr[(int) (_i + 1)] == 0) _arr[(int) (_i + 1)] = _arr[_i];
        }
        return _arr;
    }

    public static String _finishactivity(BA ba, ActivityWrapper _activity) throws Exception {
        // Finishes the activity that was passed in and returns an empty string, like the other
        // helpers written as subs.
        _activity.Finish();
        _activity = (ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(),
                (BALayout) Common.Null);
        return "";
    }

    /**
     * Returns [alpha, red, green, blue], each 0 to 255; the unsigned shift keeps alpha from sign
     * extending. Example: 0x80FF0000 gives [128,255,0,0].
     */
    public static int[] splitArgbBytes(BA ba, int _color) throws Exception {
        return new int[]{Bit.UnsignedShiftRight(Bit.And(_color, 0xFF000000), 24), Bit
                .UnsignedShiftRight(Bit.And(_color, 0x00FF0000), 16), Bit
                .UnsignedShiftRight(Bit.And(_color, 0x0000FF00), 8), Bit.And(_color, 0x000000FF)};
    }

    public static int colorLuminance(BA ba, int _c) throws Exception {
        int[] _rgb = null;

        _rgb = splitArgbBytes(ba, _c);
        // Weights red 0.33, green 0.5 and blue 0.16 and ignores alpha, so the range is 0 to 252.
        // Example: white gives 84.15 + 127.5 + 40.8 = 252.45, truncated to 252.
        return (int) (((double) (_rgb[1]) * 0.33) + ((double) (_rgb[2]) * 0.5) + ((double) (_rgb[3]) * 0.16));
    }

    public static byte[] macStringToBytes(BA ba, String _macStr) throws Exception {
        String[] _parts = null;
        byte[] _bytes = null;
        int _i = 0;
        int group3;
        int index3;
        int step3;

        _bytes = new byte[6];
        // Needs at least six colon-separated hex groups; fewer throw at the missing index, and
        // extra ones are ignored.
        _parts = Regex.Split(":", _macStr);
        group3 = 5;
        index3 = 0;
        step3 = 1;

        for (_i = index3; (step3 > 0 && _i <= group3) || (step3 < 0 && _i >= group3); _i += step3) {
            // Groups above 7F become negative bytes through the cast but keep the same bits; "AA"
            // is stored as -86.
            _bytes[_i] = (byte) (Bit.ParseInt(_parts[_i], 16));
        }
        return _bytes;
    }

    public static JavaObject getActivityObject(BA ba) throws Exception {
        Reflection _reflection = new Reflection();
        // Wraps the activity tied to the process BA so that methods can be called on it by name;
        // the timer uses it to reach _timer_out.
        return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _reflection.GetActivity(ba.processBA != null ? ba.processBA : ba));
    }

    public static String getAndroidId(BA ba) throws Exception {
        return Phone.GetSettings("android_id");
    }

    public static String formatLocalDateTime(BA ba, long _ticks) throws Exception {
        String _dateFormat = "";
        String _timeFormat = "";
        String _result = "";
        long _localTicks = 0L;

        // Shifts the ticks back by the device's time zone offset in hours. Example: an offset of 2
        // moves them 7,200,000 ms earlier.
        _localTicks = (long) (_ticks - (DateTime.getTimeZoneOffset() * 60 * 60 * 1000));
        // DateTime formats are shared by the whole process, so the current ones are saved here and
        // put back after formatting.
        _dateFormat = DateTime.getDateFormat();
        _timeFormat = DateTime.getTimeFormat();

        DateTime.setDateFormat("yyyy-MM-dd");
        DateTime.setTimeFormat("");

        _result = DateTime.Date(_localTicks) + "" + DateTime.Time(_localTicks) + "";
        DateTime.setDateFormat(_dateFormat);
        DateTime.setTimeFormat(_timeFormat);
        return _result;
    }

    public static String formatDateTimePlus(BA ba, long _ticks) throws Exception {
        String _result = "";
        String _oldDateFormat = "";
        String _oldTimeFormat = "";
        long _localTicks = 0L;

        // Same shift and format swap as formatLocalDateTime, except that a "+" joins the date and
        // time parts.
        _localTicks = (long) (_ticks - (DateTime.getTimeZoneOffset() * 60 * 60 * 1000));
        _oldDateFormat = DateTime.getDateFormat();
        _oldTimeFormat = DateTime.getTimeFormat();

        DateTime.setDateFormat("yyyy-MM-dd");
        DateTime.setTimeFormat("");

        _result = DateTime.Date(_localTicks) + "+" + DateTime.Time(_localTicks);
        DateTime.setDateFormat(_oldDateFormat);
        DateTime.setTimeFormat(_oldTimeFormat);
        return _result;
    }

    public static String bytesToMacString(BA ba, byte[] _bytes) throws Exception {
        ByteConverter _bc = new ByteConverter();
        int _i = 0;
        String _hex = "";
        String _result = "";
        int group5;
        int index5;
        int step5;

        group5 = _bytes.length - 1;
        index5 = 0;
        step5 = 1;

        for (_i = index5; (step5 > 0 && _i <= group5) || (step5 < 0 && _i >= group5); _i += step5) {
            // Masks the byte to 0 to 255 before conversion and pads a single digit to two.
            // Example: {0x0A,(byte)0xFF} gives "0A:FF".
            _hex = _bc.HexFromBytes(new byte[]{(byte) (Bit.And(255, _bytes[_i]))});
            if (_hex.length() == 1) _hex = "0" + _hex;

            _result += _hex + ":";
        }
        // Drops the final colon and uppercases. An empty array has no colon, so lastIndexOf gives
        // -1 and substring throws.
        return _result.substring(0, _result.lastIndexOf(":")).toUpperCase();
    }

    public static Map parseLockResponse(BA ba, String _response) throws Exception {
        // Only a colon after position 0 counts; the payload starts three characters past it.
        int _idx = _response.indexOf(":");
        String _payload = "";
        Map _map = new Map();

        if (_idx > 0) {
            _payload = _response.substring(_idx + 3);
            // An 8-character payload is kept in shortResponse, and the returned map stays
            // uninitialized. A longer one clears shortResponse and is decrypted and split into
            // query pairs. A shorter payload, or no usable colon, changes neither.
            if (_payload.length() == 8) {
                shortResponse = _payload;
            } else if (_payload.length() > 8) {
                shortResponse = "";
                _map = parseQueryToMap(ba, crypdecryp._decryptstring(ba, _payload,
                        ""));
            }
        }
        return _map;
    }

    /**
     * Characters that are all digits collect in the number part and the others in the text part,
     * each in its original order; the two texts go into the returned map.
     */
    public static Map _splitdigitsandtext(BA ba, String _input) throws Exception {
        String[] _chars = null;
        StringBuilderWrapper _textPart = null;
        StringBuilderWrapper _numberPart = null;
        int _i = 0;
        int group5;
        int index5;
        int step5;

        _chars = Regex.Split("", _input);
        _textPart = new StringBuilderWrapper();
        _numberPart = new StringBuilderWrapper();
        _textPart.Initialize();
        _numberPart.Initialize();

        group5 = _chars.length - 1;
        index5 = 0;
        step5 = 1;

        for (_i = index5; (step5 > 0 && _i <= group5) || (step5 < 0 && _i >= group5); _i += step5) {
            if (Regex.IsMatch("^[0-9]+$", _chars[_i])) {
                _numberPart.Append(_chars[_i]);
            } else {
                _textPart.Append(_chars[_i]);
            }
        }
        return Common.createMap(new Object[]{"", _textPart.ToString(), "", _numberPart.ToString()});
    }

    /**
     * The job is bound to the process BA with the given callback. With initialized parameters, the
     * map is first flattened into alternating key and value text in the map's key order. Values go
     * through ObjectToString, so the form, GET and DELETE modes see only their text. Example:
     * {lockId:5} sent as POST gives the body "lockId=5". A method code that matches none of the
     * five returns the job with no request made.
     */
    public static httpjob buildHttpJob(BA ba, Object _callback, int _method, String _url, Map _params) throws Exception {
        String[] _pairs;
        httpjob _job = new httpjob();

        _job._initialize((ba.processBA == null ? ba : ba.processBA), "", _callback);
        if (_params.IsInitialized()) {
            _pairs = new String[_params.getSize() * 2];
            Arrays.fill(_pairs, "");
            {
                final BA.IterableList group5 = _params.Keys();
                final int size5 = group5.getSize();
                for (int index5 = 0; index5 < size5; index5++) {

                    _pairs[0 + (index5 * 2)] = BA.ObjectToString(group5.Get(index5));
                    _pairs[0 + 1 + (index5 * 2)] = BA.ObjectToString(_params.Get(_pairs[0 + (index5 * 2)]));
                }
            }
            switch (BA.switchObjectToInt(_method, _http_get, _http_post, _http_put, _http_del, _http_post_json)) {
                case 0:
                    _job._download2(_url,
                            _pairs);
                    break;
                case 1:
                    httpPostForm(ba, _job, _url, _pairs);
                    break;
                case 2:
                    httpPutForm(ba, _job, _url, _pairs);
                    break;
                case 3:
                    _job._delete2(_url,
                            _pairs);
                    break;
                case 4:
                    JSONParser.JSONGenerator _jg = new JSONParser.JSONGenerator();
                    _jg.Initialize(_params);
                    _job._poststring(_url,
                            _jg.ToString());
                    // Sets the content type on the request built by the _poststring call above, so
                    // it has to stay after that call.
                    _job._getrequest()
                            .SetContentType("application/json");
                    break;
            }
        } else {
            // Without parameters only GET and DELETE make a request; any other code returns the
            // job with nothing prepared.
            switch (BA.switchObjectToInt(_method, _http_get, _http_del)) {
                case 0:
                    _job._download(_url);
                    break;
                case 1:
                    _job._delete(_url);
                    break;
            }
        }
        return _job;
    }

    public static String _startactivityobject(BA ba, Object _activityObject) throws Exception {
        Common.StartActivity(ba.processBA != null ? ba.processBA : ba, _activityObject);
        return "";
    }

    /**
     * Sends the pairs as one form-encoded string body built by buildQueryString.
     */
    public static String httpPostForm(BA ba, httpjob _job, String _url, String[] _params) throws Exception {
        _job._poststring(_url,
                buildQueryString(ba, _params));
        return "";
    }

    public static String httpPutForm(BA ba, httpjob _job, String _url, String[] _params) throws Exception {
        _job._putstring(_url,
                buildQueryString(ba, _params));
        return "";
    }

    public static String _setlabelsingleline(BA ba, B4XViewWrapper _labelView, boolean _singleLine) throws Exception {
        LabelWrapper _lbl = new LabelWrapper();
        // The wrapped view must be a TextView, or the cast throws.
        _lbl.setObject((TextView) (_labelView.getObject()));
        _lbl.setSingleLine(_singleLine);
        return "";
    }

    public static Map xmlToMap(BA ba, String _xml) throws Exception {
        xml2map _x2m = new xml2map();
        _x2m._initialize(ba.processBA != null ? ba.processBA : ba);
        // Wraps the text in an <xml> root, so a fragment with several top-level elements still
        // parses, and returns the map under that root.
        return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _x2m._parse("<xml>" + Common.SmartStringFormatter("", _xml) + "</xml>").Get("xml"));
    }

    public static CanvasWrapper.BitmapWrapper _loadbitmapscaled(BA ba, String _dir, String _fileName, float _maxW,
                                                               float _maxH) throws Exception {
        // the logo names are hidden strings, which stay empty here: a blank bitmap of the size stands in for that art
        if (_fileName.length() == 0) {
            CanvasWrapper.BitmapWrapper _blank = new CanvasWrapper.BitmapWrapper();
            _blank.setObject(Bitmap.createBitmap(Math.max(1, (int) _maxW), Math.max(1, (int) _maxH), Bitmap.Config.ARGB_8888));
            return _blank;
        }
        // Loads the file scaled to fit within _maxW by _maxH, keeping its aspect ratio;
        // createBitmap above needs at least 1 by 1, which is why sizes are clamped.
        return Common.LoadBitmapResize(_dir, _fileName, (int) (_maxW), (int) (_maxH), true);
    }

    public static boolean isProgressShowing = false;

    /**
     * Clearing timerActive lets the running timer end without firing _timer_out.
     */
    public static String hideProgress(BA ba) throws Exception {
        isProgressShowing = false;
        Common.ProgressDialogHide();
        timerActive = false;
        return "";
    }

    public static String _lockidstring = "";

    /**
     * Each call starts its own timer coroutine, and all of them share timerActive.
     * isProgressShowing is left false, which is one of the conditions for the timer to call
     * _timer_out once the time is up.
     */
    public static String showProgress(BA ba, String _message) throws Exception {
        isProgressShowing = false;
        Common.ProgressDialogShow(ba, BA.ObjectToCharSequence(_message));
        startTimer(ba);
        return "";
    }

    /**
     * Decrypts the user lockData to a JSON object and copies it, takes adminPwd from the decrypted
     * admin lockData, and clears userType. It then encrypts the result again under _mac. Both
     * inputs must decrypt to JSON objects, or the parser throws.
     */
    public static String _resolvelockdata(BA ba, String _lockData, String _adminLockData, String _mac) throws Exception {
        Common.LogImpl("", "reconstruyendo lockData", 0);
        JSONParser _parser = new JSONParser();
        JSONParser _adminParser = new JSONParser();
        _parser.Initialize(decryptPayload(ba, _lockData));
        Map _map = copyMap(ba, _parser.NextObject());
        _adminParser.Initialize(decryptPayload(ba, _adminLockData));
        _map.Put("adminPwd", BA.ObjectToString(_adminParser.NextObject().Get("adminPwd")));
        _map.Put("userType", "");
        JSONParser.JSONGenerator _jg = new JSONParser.JSONGenerator();
        _jg.Initialize(_map);
        return encryptPayload(ba, _jg.ToString(), _mac);
    }

    /**
     * Decrypts lockData, sets uid to 0 in a copy of its JSON object, and encrypts it again under
     * _mac.
     */
    public static String makeEkeyGuest(BA ba, String _lockData, String _mac) throws Exception {
        Common.LogImpl("", "makeEkeyGuest", 0);
        JSONParser _parser = new JSONParser();
        _parser.Initialize(decryptPayload(ba, _lockData));
        Map _map = copyMap(ba, _parser.NextObject());
        _map.Put("uid", 0);
        JSONParser.JSONGenerator _jg = new JSONParser.JSONGenerator();
        _jg.Initialize(_map);
        return encryptPayload(ba, _jg.ToString(), _mac);
    }

    /**
     * Returns the keys in the map's iteration order, the same order mapValuesToList uses for
     * values.
     */
    public static List mapKeysToList(BA ba, Map _map) throws Exception {
        List _list = new List();
        _list.Initialize();
        BA.IterableList _keys = _map.Keys();
        int _size = _keys.getSize();
        for (int _i = 0; _i < _size; _i++) {
            _list.Add(_keys.Get(_i));
        }
        return _list;
    }

    /**
     * Writes one child element per key under _root, with each value as its string form and a
     * newline after each line. Example: "r" with {a:1} gives "<r>\n<a>1</a>\n</r>".
     */
    public static String mapToXml(BA ba, String _root, Map _map) throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append("<" + _root + ">").Append("\n");
        BA.IterableList _keys = _map.Keys();
        int _size = _keys.getSize();
        for (int _i = 0; _i < _size; _i++) {
            String _key = BA.ObjectToString(_keys.Get(_i));
            _sb.Append("<" + _key + ">").Append(BA.ObjectToString(_map.Get(_key))).Append("</" + _key + ">").Append("\n");
        }
        _sb.Append("</" + _root + ">");
        return _sb.ToString();
    }

    public static List mapValuesToList(BA ba, Map _map) throws Exception {
        List _list = new List();
        _list.Initialize();
        BA.IterableList _values = _map.Values();
        int _size = _values.getSize();
        for (int _i = 0; _i < _size; _i++) {
            _list.Add(_values.Get(_i));
        }
        return _list;
    }

    public static int _averageint(BA ba, int[] _values) throws Exception {
        int _sum = 0;
        for (int _v : _values) {
            _sum += _v;
        }
        // Truncates toward zero: [1,2] gives 1 and [-1,-2] gives -1. An empty array gives 0/0,
        // which is NaN, and the cast turns it into 0.
        return (int) ((double) _sum / (double) _values.length);
    }

    /**
     * Values in _extra replace those in _base for the same key. _base itself is left unchanged,
     * but its values are shared, as copyMap is shallow.
     */
    public static Map _mergemaps(BA ba, Map _base, Map _extra) throws Exception {
        Map _result = copyMap(ba, _base);
        BA.IterableList _keys = _extra.Keys();
        int _size = _keys.getSize();
        for (int _i = 0; _i < _size; _i++) {
            Object _key = _keys.Get(_i);
            _result.Put(_key, _extra.Get(_key));
        }
        return _result;
    }

    // A length of zero or less counts back from the end of the string
    public static String copyBytesRangeString(BA ba, String _str, int start, int _length) throws Exception {
        // Example: "ABCDEF" from start 1 gives "BC" for a length of 2, "BCDEF" for 0 and "BCDE"
        // for -1. An end past the string is clamped, and an end before the start makes substring
        // throw.
        int _end = _length > 0 ? _length + start : _length + _str.length();
        if (start >= _str.length()) {
            return "";
        }
        return _str.substring(start, (int) (Common.Min(_end, _str.length())));
    }

    public static String _showmessagebox(BA ba, String _message, String _title) throws Exception {
        // MsgboxAsync does not block; the call returns before the user answers.
        Common.MsgboxAsync(BA.ObjectToCharSequence(_message), BA.ObjectToCharSequence(_title),
                ba.processBA != null ? ba.processBA : ba);
        return "";
    }

    public static Common.ResumableSubWrapper _showmessageboxbuttons(BA ba, String message, String title, String yes,
                                                                   String cancel, String no) throws Exception {
        // The sub runs at once, and its result reaches whoever waits on the returned wrapper.
        ResumableSub_MsgBoxButtons sub = new ResumableSub_MsgBoxButtons(null, ba, message, title, yes, cancel, no);
        sub.resume(ba.processBA == null ? ba : ba.processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    public static CanvasWrapper.BitmapWrapper _loadlogoforview(BA ba, B4XViewWrapper _container) throws Exception {
        // The logo is fitted into 45% of the container's width and 80% of its height, using the
        // path set in _process_globals.
        return _loadbitmapscaled(ba, File.getDirAssets(), _c_tit_logo_path, (float) (_container.getWidth() * 0.45),
                (float) (_container.getHeight() * 0.8));
    }

    /**
     * Positions count from the left starting at 0, the opposite of isBitSetInString's right-based
     * index. Example: "0101" gives [1,3]. The list is also logged.
     */
    public static List _getbitpositions(BA ba, String _bits) throws Exception {
        List _list = new List();
        _list.Initialize();
        for (int _i = 0; _i <= _bits.length() - 1; _i++) {
            if (_bits.charAt(_i) == BA.ObjectToChar("1")) {
                _list.Add(_i);
            }
        }
        Common.LogImpl("", BA.ObjectToString(_list), 0);
        return _list;
    }

    public static boolean isFreezeLock(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._freeze_lock);
    }

    public static boolean isGatewayUnlock(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._gateway_unlock);
    }

    public static boolean isWirelessKeyboard(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._wireless_keyboard);
    }

    // cachedValues goes by lockName; the lock list rows are tagged by MAC: the key of the row's lock, or null
    public static _ekeytype keyByMac(BA ba, Object _mac) throws Exception {
        // A linear scan that returns the first key whose MAC text matches; cachedValues must
        // already be set by _process_globals.
        final BA.IterableList _keys = cachedValues.Values();
        for (int _i = 0; _i < _keys.getSize(); _i++) {
            _ekeytype _k = (_ekeytype) _keys.Get(_i);
            if (BA.ObjectToString(_k.lockMac).equals(BA.ObjectToString(_mac))) return _k;
        }
        return null;
    }

    /**
     * Starts from Initialize defaults and copies over each field that the server map contains, so
     * missing keys keep their zero or empty defaults. It also derives scene, isSafeLock, usoUnico
     * and, for periodic keys, today's validity window.
     */
    public static _ekeytype mapToEkeyType(BA ba, Map _obj) throws Exception {
        _ekeytype _ek = new _ekeytype();
        _ek.Initialize();

        ByteConverter _bc = new ByteConverter();
        if (_obj.ContainsKey("specialValue"))
            _ek.specialValue = (int) (BA.ObjectToNumber(_obj.Get("specialValue")));
        // Without featureValue, uses the hex text of specialValue's four bytes as ByteConverter
        // writes them, so the bit checks still have flags to read.
        _ek.featureValue = BA.ObjectToString(_obj.ContainsKey("featureValue") ? _obj.Get("featureValue") : ((Object) (_bc.HexFromBytes(_bc.IntsToBytes(new int[]{_ek.specialValue})))));
        if (_obj.ContainsKey("lockAlias")) _ek.lockAlias = BA.ObjectToString(_obj.Get("lockAlias"));
        if (_obj.ContainsKey("endDate")) _ek.endDate = BA.ObjectToLongNumber(_obj.Get("endDate"));
        if (_obj.ContainsKey("keyId")) _ek.keyId = (int) (BA.ObjectToNumber(_obj.Get("keyId")));
        if (_obj.ContainsKey("lockMac")) _ek.lockMac = (Object) (_obj.Get("lockMac"));
        if (_obj.ContainsKey("timezoneRawOffset"))
            _ek.timezoneRawOffset = BA.ObjectToLongNumber(_obj.Get("timezoneRawOffset"));
        if (_obj.ContainsKey("lockId")) _ek.lockId = (int) (BA.ObjectToNumber(_obj.Get("lockId")));
        if (_obj.ContainsKey("electricQuantity"))
            _ek.electricQuantity = (int) (BA.ObjectToNumber(_obj.Get("electricQuantity")));
        if (_obj.ContainsKey("")) _ek.masterPwd = BA.ObjectToString(_obj.Get(""));
        if (_obj.ContainsKey("remoteEnable"))
            _ek.remoteEnable = (int) (BA.ObjectToNumber(_obj.Get("remoteEnable")));
        if (_obj.ContainsKey("lockData")) _ek.lockData = BA.ObjectToString(_obj.Get("lockData"));
        Map _lockVersion = new Map();
        // A missing lockVersion wraps null, leaving the map uninitialized, so scene falls back to
        // the default scene.
        _lockVersion = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) (_obj.Get("lockVersion")));
        _ek.scene = _lockVersion.IsInitialized() ? (int) (BA.ObjectToNumber(_lockVersion.Get("scene")))
                : (int) (BA.ObjectToNumber(constantvalues._default_scene));
        if (_obj.ContainsKey("userType")) _ek.userType = BA.ObjectToString(_obj.Get("userType"));
        if (_obj.ContainsKey("lockKey")) _ek.lockKey = BA.ObjectToString(_obj.Get("lockKey"));
        if (_obj.ContainsKey("lockName")) _ek.lockName = BA.ObjectToString(_obj.Get("lockName"));
        if (_obj.ContainsKey("startDate"))
            _ek.startDate = BA.ObjectToLongNumber(_obj.Get("startDate"));
        if (_obj.ContainsKey("remarks")) _ek.remarks = BA.ObjectToString(_obj.Get("remarks"));
        // Only a numeric value of exactly 1 counts as true.
        if (_obj.ContainsKey("keyRight")) _ek.keyRight = (1.0 == (BA.ObjectToNumber(_obj.Get("keyRight"))));
        // Defaults to "0", which has no bits set.
        _ek.WKFeatureValue = BA.ObjectToString(_obj.ContainsKey("wirelessKeypadFeatureValue") ?
                _obj.Get("wirelessKeypadFeatureValue") : "0");
        _ek.abierto = true;
        _ek.isGWconnected = BA.ObjectToBoolean(_obj.ContainsKey("hasGateway") ?
                (_inttobool(ba, (int) (BA.ObjectToNumber(_obj.Get("hasGateway"))))) : (false));
        _ek.isOnline = BA.ObjectToBoolean(_obj.ContainsKey("isOnline") ?
                (_inttobool(ba, (int) (BA.ObjectToNumber(_obj.Get("isOnline"))))) : (false));
        // Locks whose names start with either of these two prefixes are forced to the locker
        // scene, overriding lockVersion.
        if (_ek.lockName.startsWith("LOCKER") || _ek.lockName.startsWith("Grundmann"))
            _ek.scene = constantvalues._locker_scene;
        _ek.isSafeLock = (_ek.scene == constantvalues._locker_scene
                || _ek.scene == constantvalues._safe_scene
        );
        // Periodic key: valid only today, within its daily time window, on an allowed weekday
        if ((int) (BA.ObjectToNumber(_obj.ContainsKey("keyType") ? _obj.Get("keyType") : (1)))
                == 4) {
            List _daysCn = new List();
            _daysCn = parseJsonArray(ba, BA.ObjectToString(_obj.Get("")));
            long _sDay = BA.ObjectToLongNumber(_obj.Get("startDay"));
            long _eDay = BA.ObjectToLongNumber(_obj.Get("endDay"));
            long _ticks = ntpClient._getsyncedtime();
            if (_daysCn.IndexOf(DateTime
                    .GetDayOfWeek(_ticks)) >= 0
                    && _sDay < _ticks && _eDay > _ticks) {
                // Puts today's date on the key's original clock time, then subtracts the time zone
                // offset in hours; endDate below is rebuilt the same way.
                _ek.startDate = (long) (dateutils._setdateandtime(ba, DateTime.GetYear(_ticks),
                        DateTime.GetMonth(_ticks), DateTime.GetDayOfMonth(_ticks), DateTime.GetHour(
                        _ek.startDate), DateTime.GetMinute(_ek.startDate), DateTime.GetSecond(
                        _ek.startDate)) - (DateTime.getTimeZoneOffset() * 60 * 60 * 1000));
                _ek.endDate = (long) (dateutils._setdateandtime(ba, DateTime.GetYear(_ticks),
                        DateTime.GetMonth(_ticks), DateTime.GetDayOfMonth(_ticks), DateTime.GetHour(
                        _ek.endDate), DateTime.GetMinute(_ek.endDate), DateTime.GetSecond(
                        _ek.endDate)) - (DateTime.getTimeZoneOffset() * 60 * 60 * 1000));
                // A window that crosses midnight, such as 22:00 to 06:00, gets its end moved
                // 86,400,000 ms on, into the next day.
                if (_ek.startDate > _ek.endDate) _ek.endDate += 24 * 60 * 60 * 1000;
            } else {
                // Outside an allowed day or the startDay to endDay range, endDate becomes 2 ticks,
                // a moment long before any current time.
                _ek.endDate = 2;
            }
        }
        // Single use when keyId is in login's list of single-use keys.
        _ek.usoUnico = login._singleusekeys.IndexOf(_ek.keyId) < 0 ? false : true;
        if (_ek.isOnline) {
            // Only ever sets login's flag, never clears it; any online lock sets it.
            login._hasonlinelock = true;
        }
        return _ek;
    }

    /**
     * Resets every static field to its start value and creates the shared objects; other methods
     * read these fields, so this has to run first. Both directory fields are set to the internal
     * directory, and the timer length becomes 30 seconds.
     */
    public static String _process_globals() throws Exception {
        comfuncs._keyvaluestore = new keyvaluestore();
        comfuncs.b4xFont = new B4XViewWrapper.B4XFont();
        comfuncs.notificationManager = new notificationmanager();
        comfuncs.decodedString = main.decodeString(new byte[]{},
                (int) (890786));
        comfuncs._dir_internal = Common.File.getDirInternal();
        comfuncs._dir_docs = Common.File.getDirInternal();
        comfuncs._fuente_default = new TypefaceWrapper();
        comfuncs._fuente_default = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.DEFAULT);
        comfuncs._fuente_bold = new TypefaceWrapper();
        comfuncs._fuente_bold = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.DEFAULT_BOLD);
        comfuncs._fuente_materialicons = new TypefaceWrapper();
        comfuncs._fuente_materialicons = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.getMATERIALICONS());
        comfuncs._fuente_fontawesome = new TypefaceWrapper();
        comfuncs._fuente_fontawesome = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.getFONTAWESOME());
        comfuncs._c_cabeceras = -11826242;
        comfuncs._c_subtitulo = -8141576;
        comfuncs._c_botones = -8141576;
        comfuncs._c_menu = -11826242;
        comfuncs._c_btn_press = -13144939;
        comfuncs._c_fondo = Colors.White;
        comfuncs._c_letra_tit = Colors.White;
        comfuncs._c_letra_subtit = Colors.White;
        comfuncs._c_logo_omnitec = main.decodeString(new byte[]{}, (int) (22668));
        comfuncs._c_tit_logo_path = main.decodeString(new byte[]{}, (int) (204542));
        comfuncs._c_pdf_logo_path = main.decodeString(new byte[]{}, (int) (755065));
        comfuncs._app_id = main.decodeString(new byte[]{}, (int) (108699));
        comfuncs._t_huesped = (int) (0);
        comfuncs._t_servicio = (int) (1);
        comfuncs._t_emergencia = (int) (2);
        comfuncs._t_global = (int) (3);
        comfuncs._t_admin = (int) (4);
        comfuncs._t_propietario = (int) (5);
        comfuncs.started = false;
        comfuncs.counter = 0;
        comfuncs.currentText = "";
        comfuncs.lastText = "";
        comfuncs.busy = false;
        comfuncs.logger = new logsclass();
        comfuncs.ntpClient = new sntp();
        comfuncs.lastMessage = "";
        comfuncs.cachedMap = new Map();
        comfuncs.sessionActive = false;
        comfuncs.sessionData = "";
        comfuncs._est_id = 0;
        comfuncs.lastTicks = (long) (0);
        comfuncs.scanActive = false;
        comfuncs.updatePending = false;
        comfuncs.refreshPending = false;
        comfuncs.operationDone = false;
        comfuncs.deviceReady = false;
        comfuncs.dialogOpen = false;
        comfuncs.statusText = "";
        comfuncs.errorText = "";
        comfuncs.shortResponse = "";
        comfuncs._defaulttimeout = (int) (70);
        comfuncs.lastOperationTime = 0L;
        comfuncs.cancelRequested = false;
        comfuncs.retryEnabled = false;
        comfuncs.debugEnabled = false;
        comfuncs.timerDuration = (long) (30 * 1000);
        comfuncs.timerActive = false;
        comfuncs.pendingCallback = Common.Null;
        comfuncs.callbackLock = new Object();
        comfuncs.isProgressShowing = false;
        comfuncs._lockidstring = "";
        comfuncs.lastResult = new Object();
        comfuncs.cachedValues = new Map();
        comfuncs._http_get = (int) (1);
        comfuncs._http_post = (int) (2);
        comfuncs._http_put = (int) (3);
        comfuncs._http_del = (int) (4);
        comfuncs._http_post_json = (int) (5);
        comfuncs._usertype = (int) (0);
        comfuncs._loginmessage = "";
        comfuncs._mustcheckin = false;
        comfuncs._parteetoken = "";
        comfuncs._checkindate = 0L;
        comfuncs._sectoresrfid = "";
        comfuncs._controlascensor = "";
        comfuncs._botonreset = true;
        comfuncs._sonido = true;
        comfuncs._alarma = true;
        comfuncs._privacidad = true;
        comfuncs._cajasmodohotel = true;
        comfuncs._circuitoswifi = false;
        comfuncs._autorefresh = false;
        comfuncs._masterexpiry = 0L;
        comfuncs._masterpasscode = 0L;
        comfuncs._xmaster = false;
        comfuncs._sharedconnector = Common.Null;
        return "";
    }

    public static String _randomstring(BA ba, int _length) throws Exception {
        String _chars = "";
        String _res = "";
        int _i = 0;
        int step6;
        int limit6;

        // 62 characters: lowercase letters, uppercase letters, then digits.
        _chars = "abcdefghijklmnopqrstuvwxyz" + "abcdefghijklmnopqrstuvwxyz".toUpperCase() + "0123456789";

        step6 = 1;
        limit6 = _length;
        _i = 1;

        for (; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i += step6) {
            // Rnd's upper bound is exclusive, so indexes run 0 to 61 and each pick takes one
            // character. A length of zero or less gives "".
            _res += copyBytesRangeString(ba, _chars, Common.Rnd(0, _chars.length()), 1);
        }
        return _res;
    }

    public static Map _parsehttpresponse(BA ba, httpjob _job) throws Exception {
        JSONParser _parser = new JSONParser();
        Map _ret = new Map();

        // On success, the body is parsed as a JSON object. On failure the error is logged and the
        // returned map stays uninitialized, so callers should check IsInitialized.
        if (_job._success) {
            _parser.Initialize(_job._getstring());
            _ret = _parser.NextObject();
        } else {
            Common.LogImpl("",
                    _job._errormessage, 0);
        }
        // The job is released after reading, so it must not be read again by the caller.
        _job._release();
        return _ret;
    }

    public static String getUrlInit(BA ba) throws Exception {
        // Decrypts each stored API credential into the matching plain field on login. The URL
        // comes from a setting with a built-in fallback, and the gateway address and port are
        // copied across.
        login._apiuser = crypdecryp._decryptstring(ba, login._encapiuser, "");
        login._apipassword = crypdecryp._decryptstring(ba, login._encapipassword, "");
        login._apiclientid = crypdecryp._decryptstring(ba, login._encapiclientid, "");
        login._apiclientsecret = crypdecryp._decryptstring(ba, login._encapiclientsecret, "");
        login._apikey = crypdecryp._decryptstring(ba, login._encapikey, "");
        login._apiurl = login._setting("lockapi.url","https://api.lockservice.example/api");
        login._gatewayip = login._gwapi_ip;
        login._gatewayport = login._gwapi_port;
        return "";
    }

    public static String _applygradientbackground(BA ba, ConcreteViewWrapper _view, int _startColor, int _endColor,
                                                 String _orientation) throws Exception {
        GradientDrawable _gd = new GradientDrawable();
        // The gradient always runs left to right from _startColor to _endColor, and its corners
        // are rounded by 10 dip.
        _gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "LEFT_RIGHT"), new int[]{_startColor, _endColor});
        _gd.setCornerRadius(Common.DipToCurrent(10));
        _view.setBackground(_gd.getObject());
        return "";
    }

    public static String _setviewlayout(BA ba, ConcreteViewWrapper _view, int _left, int _top, int _width, int _height) throws Exception {
        _view.SetLayout(_left, _top, _width, _height);
        return "";
    }

    public static String _show(BA ba, String _s, boolean _lengthLong) throws Exception {
        Common.ToastMessageShow(BA.ObjectToCharSequence(_s), _lengthLong);
        return "";
    }

    public static calendario._reserva _maptoreservation(BA ba, Map _x, mysqlmanager _manager) throws Exception {
        calendario._reserva _res = new calendario._reserva();

        _res.Initialize();
        // Builds a reservation from a database row. The start and end dates go through the
        // manager's date parser, and the room names come from a JSON array held as text.
        _res.ref = BA.ObjectToString(_x.Get("referencia"));
        _res.guestName = BA.ObjectToString(_x.Get("nombrecompleto"));
        _res.webapp = ((_x.Get("webapp").equals("")) ? (true) : (false));
        _res.startDate = _manager._parsedatetime(BA.ObjectToString(_x.Get("fechaini")));
        _res.endDate = _manager._parsedatetime(BA.ObjectToString(_x.Get("fechafin")));
        _res.rooms = parseJsonArray(ba, BA.ObjectToString(_x.Get("locknames")));

        return _res;
    }

    public static Map parseJsonObject(BA ba, String _json) throws Exception {
        // The text must hold a JSON object at top level; parseJsonArray below needs an array
        // instead.
        JSONParser _jp = new JSONParser();
        _jp.Initialize(_json);
        return _jp.NextObject();
    }

    public static List parseJsonArray(BA ba, String _json) throws Exception {
        JSONParser _jp = new JSONParser();
        _jp.Initialize(_json);
        return _jp.NextArray();
    }

    public static void startTimer(BA ba) throws Exception {
        // Runs the timer coroutine until its first sleep and then returns, so the caller is not
        // blocked.
        new ResumableSub_temporizador(null, ba).resume(ba.processBA != null ? ba.processBA : ba, null);
    }

    public static String _setedittexttype(BA ba, B4XViewWrapper _viewToConfigure, String _mode, boolean _hidden,
                                         boolean _forceDoneButton) throws Exception {
        EditTextWrapper _et = new EditTextWrapper();
        int _type = 0;

        _et.setObject((EditText) (_viewToConfigure.getObject()));
        _et.setForceDoneButton(_forceDoneButton);
        // Maps modes to Android input types: NUMBER is the number class (2), TEXT is the text
        // class (1), and EMAIL adds the email address variation (32). Any other mode leaves the
        // type at 0.
        switch (BA.switchObjectToInt(_mode, "NUMBER", "TEXT", "EMAIL")) {
            case 0:
                _type = 2;
                break;
            case 1:
                _et.setSingleLine(true);
                _type = 1;
                break;
            case 2:
                _type = Bit.Or(1, 32);
                _et.setSingleLine(true);
                break;
        }
        _et.setInputType(_type);
        if (_hidden) {
            // Hidden text adds the password variation (128) on top of the chosen type.
            _et.setInputType(Bit.Or(_et.getInputType(), 128));
        }
        _et.setPasswordMode(_hidden);
        return "";
    }

    public static dateutils._period ticksToPeriod(BA ba, long _ticks) throws Exception {
        dateutils._period _p = new dateutils._period();

        _p.Initialize();
        // Hour and minute come from the ticks in the device's time zone; the other period fields
        // keep their Initialize values.
        _p.Hours = DateTime
                .GetHour(_ticks);
        _p.Minutes = DateTime
                .GetMinute(_ticks);
        return _p;
    }

    public static boolean isAutoLock(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._auto_lock);
    }

    public static boolean isUnlockDirection(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._unlock_direction);
    }

    public static boolean isFingerPrint(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._finger_print);
    }

    public static boolean isManualLock(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._manual_lock);
    }

    public static boolean isPassageMode(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._passage_mode);
    }

    public static boolean isConstantFlag6(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._flag6_bit);
    }

    public static boolean _isconstantflag7(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._flag7_bit);
    }

    public static boolean isWifiLock(BA ba, String _flags) throws Exception {
        return isBitSetInString(ba, _flags, constantvalues._wifi_lock);
    }

    public static String toBinaryString(BA ba, int _n) throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        int _skip = 0;
        _sb.Initialize();
        // Builds the digits from the least significant end. Example: 10 gives "0", then "10", then
        // "010", then "1010". Zero and negative numbers give "", which is why decodeHexBytes pads
        // afterward.
        while (_n > 0) {
            _skip = (int) (_n % 2);
            _sb.Insert(0, BA.NumberToString(_skip));
            _n = (int) ((_n - _skip) / 2.0);
        }
        return _sb.ToString();
    }

    public static boolean _inttobool(BA ba,
                                    int _o) throws Exception {
        return (_o != 0)
                ? true : false;
    }

    public static boolean toBoolean(BA ba, Object _o) throws Exception {
        return (boolean) (BA.ObjectToBoolean(_o));
    }

    public static _ekeytype castEkeyType(BA ba, Object _o) throws Exception {
        // Throws a ClassCastException when the object is not an _ekeytype.
        return (_ekeytype) (_o);
    }

    public static int toInt(BA ba, Object _o) throws Exception {
        return (int) (BA.ObjectToNumber(_o));
    }

    public static long _tolong(BA ba, Object _o) throws Exception {
        return (long) (BA.ObjectToLongNumber(_o));
    }

    public static Map _castmap(BA ba, Object _o) throws Exception {
        return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) (_o));
    }

    public static JavaObject castJavaObject(BA ba, Object _o) throws Exception {
        return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _o);
    }

    public static String toStr(BA ba, Object _o) throws Exception {
        return BA.ObjectToString(_o);
    }

    public static String _invalidateview(BA ba, ConcreteViewWrapper _view) throws Exception {
        _view.Invalidate();
        return "";
    }

    public static String invalidateViewAgain(BA ba, ConcreteViewWrapper _view) throws Exception {
        _view.Invalidate();
        return "";
    }

    public static Map parseQueryToMap(BA ba, String _urlQuery) throws Exception {
        String[] _pairs;
        Map _params = new Map();

        // Each "&"-separated piece becomes one entry, with key and value taken from the second and
        // third capture groups of the same pattern. A repeated key keeps its last value, and the
        // whole map is logged.
        _pairs = Regex.Split("&", _urlQuery);
        _params = new Map();
        _params.Initialize();
        {
            final String[] group4 = _pairs;
            final int size4 = group4.length;
            for (int index4 = 0; index4 < size4; index4++) {

                String _key = "";

                _key = Regex.Replace("", group4[index4], "$2");
                _params.Put(_key, Regex.Replace("", group4[index4], "$3"));
            }
        }
        Common.LogImpl("", "urlQueryParamsToMap: " + BA.ObjectToString(_params), 0);
        return _params;
    }

    public static String _describerepeatschedule(BA ba, String _daysCn, dateutils._period _startP,
                                                dateutils._period _endP, boolean _allTime, boolean _isLocker) throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        String _s = "";
        StringBuilderWrapper _wdsb = new StringBuilderWrapper();
        int _n = 0;

        Regex.MatcherWrapper _m = new Regex.MatcherWrapper();
        _sb.Initialize();
        _s = "";
        // _daysCn is a comma list of day numbers; for lockers it is renumbered first, as explained
        // below.
        if (_isLocker) {
            // Locker day numbers start on Sunday; shift them so Monday is 1 and Sunday is 7
            _wdsb.Initialize();
            _m = Regex.Matcher("", _daysCn);
            while (_m.Find()) {
                _n = (int) (Double.parseDouble(_m.getMatch()));
                if (_n == 1) _n = (int) (7);
                else
                    _n += -1;
                _wdsb.Append(BA.NumberToString(_n)).Append(",");
            }
            // Drops the trailing comma left by the loop.
            _daysCn = _wdsb.Remove(_wdsb.getLength() - 1, _wdsb.getLength()).ToString();
        }
        if (_daysCn.length() > 0) {
            if (_daysCn.equals("")) {
                _sb.Append(traductor._translate(ba, "Every day"));
            } else if (_daysCn.equals("1,2,3,4,5")) {
                _sb.Append(traductor._translate(ba, "During the week"));
            } else if (_daysCn.equals("6,7")) {
                _sb.Append(traductor._translate(ba, "Weekends"));
            } else {
                _s = _daysCn;

                _s = _s.replace("1", traductor._translate(ba, "Monday"));
                _s = _s.replace("2", traductor._translate(ba, "Tuesday"));
                _s = _s.replace("3", traductor._translate(ba, "Wednesday"));
                _s = _s.replace("4", traductor._translate(ba, "Thursday"));
                _s = _s.replace("5", traductor._translate(ba, "Friday"));
                _s = _s.replace("6", traductor._translate(ba, "Saturday"));
                _s = _s.replace("7", traductor._translate(ba, "Sunday"));
                // Longer lists, or the all-time layout, shorten each name to its first three
                // letters. Example: "1,3,5" becomes "Every Mon, Wed, Fri", while "1,3" stays
                // "Every Monday, Wednesday".
                if (_daysCn.length() > 3 || _allTime) {
                    String[] _parts = null;

                    _parts = Regex.Split(",", _s);
                    {
                        final String[] group32 = _parts;
                        final int size32 = group32.length;
                        for (int index32 = 0; index32 < size32; index32++) {

                            _s = _s.replace(group32[index32], group32[index32].substring(0, 3));
                        }
                    }
                }
                if (_allTime) {
                    _sb.Append(_s);
                } else {
                    _sb.Append(traductor._translate(ba, "Every")).Append(" ").Append(_s.
                            replace(",", ", "));
                }
            }
        }
        if (_startP != null && _endP != null) {
            if (_allTime) {
                // Hours and minutes are turned into ticks minus the time zone offset, so
                // DateTime.Time prints the same clock time. Example: 9:30 at an offset of 2 gives
                // (7 * 60 + 30) * 60,000 = 27,000,000 ms, shown as 09:30. The last three
                // characters of each time are then removed.
                _sb.Append(" ").Append(DateTime.Time((long) ((
                        (_startP.Hours - DateTime.getTimeZoneOffset()) * 60 + _startP.Minutes) * 60 * 1000))).
                        Remove(_sb.getLength() - 3, _sb.getLength()).Append(" - ").Append(DateTime.Time(
                        (long) (((_endP.Hours - DateTime.getTimeZoneOffset()) * 60 + _endP.
                                Minutes) * 60 * 1000))).Remove(_sb.getLength() - 3, _sb.getLength());
            } else {
                // The other layout puts the start and end times on separate lines, each with its
                // own translated label.
                _sb.Append("\n").Append(traductor._translate(ba, "From") + ": ").
                        Append(DateTime.Time((long) (((_startP.Hours - DateTime.getTimeZoneOffset()) * 60 + _startP.Minutes) * 60 * 1000))).
                        Remove(_sb.getLength() - 3, _sb.getLength()).Append("\n").Append(traductor._translate(ba, "") + ": ").
                        Append(DateTime.Time((long) (((_endP.Hours - DateTime.getTimeZoneOffset()) * 60 + _endP.Minutes) * 60 * 1000))).
                        Remove(_sb.getLength() - 3, _sb.getLength());
            }
        }
        return _sb.ToString();
    }

    /**
     * Has one state: it shows the three-button dialog through Msgbox2, hands the answer back with
     * ReturnFromResumableSub, and moves to state -1.
     */
    public static class ResumableSub_MsgBoxButtons extends BA.ResumableSub {
        int _result = 0;
        comfuncs parent;
        BA _ba;
        String _message;
        String _title;
        String _positive;
        String _cancel;
        String _negative;

        public ResumableSub_MsgBoxButtons(comfuncs parent, BA ba, String message, String title, String positive,
                                          String cancel, String negative) {
            this.parent = parent;
            _ba = ba;
            _message = message;
            _title = title;
            _positive = positive;
            _cancel = cancel;
            _negative = negative;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                int state = this.state;
                if (state == -1) {
                    break;
                }
                if (state == 0) {
                    this.state = -1;
                    _result = 0;
                    Common.ReturnFromResumableSub(this,
                            _result = Common.Msgbox2(BA.ObjectToCharSequence(_message), BA.ObjectToCharSequence(_title),
                                    _positive, _cancel, _negative, (Bitmap) Common.Null, _ba));
                    return;
                }
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    // Waits in 100 ms steps until the timeout passes or the timer is stopped; on timeout calls the activity's timer_out
    public static class ResumableSub_temporizador extends BA.ResumableSub {
        long _tact = 0L;
        long _tfin = 0L;
        comfuncs parent;
        BA _ba;

        public ResumableSub_temporizador(comfuncs parent, BA ba) {
            this.parent = parent;
            _ba = ba;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                {
                                    state = 1;
                                    comfuncs.timerActive = true;
                                    // Records the start time and the deadline, which is the start
                                    // plus timerDuration; 30,000 ms means about 300 sleeps.
                                    _tfin = (_tact = DateTime.getNow()) + comfuncs.timerDuration;
                                    continue;
                                }
                            case 1:
                                {
                                    state = 4;
                                    // Keeps sleeping while the deadline is ahead and timerActive
                                    // is still true; otherwise it leaves the loop.
                                    if (_tfin > DateTime.getNow() && comfuncs.timerActive) {
                                        state = 3;
                                    }
                                    continue;
                                }
                            case 3:
                                state = 1;
                                // Sleeps 100 ms; on waking it enters state 15, which goes back to
                                // the check.
                                Common.Sleep(_ba, this, 100);
                                state = 15;
                                return;
                            case 4:
                                {
                                    state = 5;
                                    Common.LogImpl("",
                                            "tAct = " + BA.NumberToString(DateTime.getNow() - _tact), 0);
                                    continue;
                                }
                            case 5:
                                {
                                    state = 14;
                                    // Fires only when the deadline has passed, the timer was not
                                    // stopped and isProgressShowing is false. A stop through
                                    // hideProgress skips straight to the end.
                                    if (DateTime.getNow() >= _tfin
                                            && comfuncs.timerActive
                                            && !comfuncs.isProgressShowing) {
                                        state = 7;
                                    }
                                    continue;
                                }
                            case 7:
                                state = 8;
                                Common.LogImpl("", "---timed out---", 0);
                                continue;
                            case 8:
                                state = 13;
                                // catchState 12 sends any exception from _timer_out to the logging
                                // state instead of out of the coroutine.
                                catchState = 12;
                                state = 10;
                                continue;
                            case 10:
                                {
                                    state = 13;
                                    catchState = 12;
                                    comfuncs.getActivityObject(_ba).RunMethod("_timer_out", (Object[]) Common.Null);
                                    continue;
                                }
                            case 12:
                                state = 13;
                                catchState = 0;
                                Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
                                continue;
                            case 13:
                                state = 14;
                                catchState = 0;
                                continue;
                            case 14:
                                state = -1;
                                continue;
                            case 15:
                                state = 1;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With no catch state set the exception is thrown on; otherwise it is recorded
                    // and the loop resumes at the catch state.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
                }
            }
        }
    }
}
