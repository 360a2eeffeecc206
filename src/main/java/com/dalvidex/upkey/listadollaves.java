/*
 * Shows a vertically scrolling list of rows inside a designer panel, one row per item built from
 * the "elemlista" layout and stored in _elements under the caller's tag object. _initialize has to
 * run before _designercreateview, because the class_globals step it triggers creates the wrappers,
 * maps and canvas. _designercreateview attaches the scroll view, reads the designer properties and
 * initializes the measuring canvas that row sizing needs. _additem and _addiconitem stack rows at
 * _rowcount * _itemheight; _reorderrows sorts them by text and _ordenar sorts them by the averaged
 * signal kept in each row panel's tag. Taps on a row's buttons are forwarded as delayed
 * <eventname>_Click calls carrying an action code and the row's tag. Touch and scroll handlers
 * raise _Reload and _LoadMore on the same target.
 */
package com.dalvidex.upkey;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Implements SubDelegator so the runtime can call the five subs listed in callSub by name, with no
 * reflection lookup.
 */
public class listadollaves extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one sub table; the first instance to initialize loads it,
     * and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once. It then always runs class_globals, which resets every
     * field to its default, so calling _initialize again wipes rows and maps.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.listadollaves");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked through reflection; otherwise it is raised as an
        // event through BA.
        if (BA.isShellModeRuntimeCheck(ba)) 	getClass().getMethod("_class_globals", listadollaves.class).invoke(this, new Object[] {null});
        else ba.raiseEvent2(null, true, "class_globals", false);
    }

 
/**
 * Holds the wrappers for one row's views. Initialize only creates empty wrappers, and _additem
 * then replaces them with the views found in the loaded layout by their tags. The view tags also
 * carry row state: pnl holds the averaged signal, name_lbl an int history array, batt_logo the
 * battery level or the -2/-10 markers, ondas_img the wave Boolean, and the three buttons the row's
 * tag object.
 */
public static class _elemento{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper pnl;
public anywheresoftware.b4a.objects.ButtonWrapper main_btn;
public anywheresoftware.b4a.objects.B4XViewWrapper name_lbl;
public anywheresoftware.b4a.objects.PanelWrapper llave_btn;
public anywheresoftware.b4a.objects.ImageViewWrapper batt_logo;
public anywheresoftware.b4a.objects.B4XViewWrapper sett_btn;
public anywheresoftware.b4a.objects.B4XViewWrapper ondas_img;
/**
 * Called right after construction so that any role missing from the layout is left with an empty
 * wrapper rather than null.
 */
public void Initialize() {
IsInitialized = true;
        pnl = new anywheresoftware.b4a.objects.PanelWrapper();
        main_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
        name_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
        llave_btn = new anywheresoftware.b4a.objects.PanelWrapper();
        batt_logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
        sett_btn = new anywheresoftware.b4a.objects.B4XViewWrapper();
        ondas_img = new anywheresoftware.b4a.objects.B4XViewWrapper();
        
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _eventtarget = null;
/**
 * The designer base panel. It receives the touch listener, supplies the width of every row and is
 * the canvas target for text measurement.
 */
public PanelWrapper _holderpanel = null;
/**
 * The scroll view's inner panel. Rows are placed on it, and its height decides how far the list
 * can scroll.
 */
public PanelWrapper _scrollpanel = null;
public ScrollViewWrapper _scrollview = null;
public B4XViewWrapper.XUI _xui = null;
public B4XViewWrapper _iconlabel = null;
/**
 * Row height in pixels. It is converted from dip in _initialize (100 dip) or from the designer
 * "altura" property, and every row top is a multiple of it.
 */
public int _itemheight = 0;
/**
 * One of the _mode_* values. Set from the designer "modo" property, it decides how _additem styles
 * a row and whether sett_btn toggles selection.
 */
public int _mode = 0;
public boolean _showrssi = false;
public char _iconchar = '\0';
/**
 * Maps each row's tag object to its _elemento; the row lookups, removals and reorders all go
 * through this map.
 */
public Map _elements = null;
/**
 * Display names given to _additem, including any " (n)" suffix, used only to detect duplicates;
 * _addiconitem rows are not listed here.
 */
public List _names = null;
/**
 * Number of rows placed so far. The next row's top is _rowcount * _itemheight, and
 * _bindtouchsensor resets it to 0.
 */
public int _rowcount = 0;
/**
 * Y position where a downward drag started; 0 means no drag is being tracked.
 */
public int _old_pos = 0;
public boolean _touchbound = false;
/**
 * True between a _LoadMore request and the next added row, so reaching the bottom of the list
 * raises only one request.
 */
public boolean _loadingmore = false;
/**
 * Final name to tag object for _additem rows, used by _restoremaps to rebuild them.
 */
public Map _nametags = null;
/**
 * "name|icon|color" to tag object for _addiconitem rows, parsed back by _restoremaps.
 */
public Map _keytags = null;
/**
 * Copies of the two tag maps taken by _resetlayout, so that _restoremaps can rebuild the same rows
 * later.
 */
public Map _nametagssnapshot = null;
public Map _keytagssnapshot = null;
/**
 * Action codes 1, 2 and 3 (set in class_globals), passed as the first argument of
 * <eventname>_Click.
 */
public int _action_key = 0;
public int _action_settings = 0;
public int _action_long = 0;
public int _mode_default = 0;
public int _mode_add = 0;
public int _mode_selection = 0;
public int _mode_list = 0;
public int _mode_upload = 0;
public int _mode_settings = 0;
public int _mode_icon = 0;
/**
 * Bound to the holder panel and used only to measure text widths when rows are sized.
 */
public B4XCanvas _canvas = null;
/**
 * Length of each row's reading history array (6, set in class_globals).
 */
public int _pagesize = 0;
public com.dalvidex.upkey.main _main = null;
public com.dalvidex.upkey.comfuncs _comfuncs = null;
public com.dalvidex.upkey.lockinit _lockinit = null;
public com.dalvidex.upkey.login _login = null;
public com.dalvidex.upkey.calendario _calendario = null;
public com.dalvidex.upkey.checkin _checkin = null;
public com.dalvidex.upkey.usuarios _usuarios = null;
public com.dalvidex.upkey.about _about = null;
public com.dalvidex.upkey.constantvalues _constantvalues = null;
public com.dalvidex.upkey.crypdecryp _crypdecryp = null;
public com.dalvidex.upkey.firebasemessaging _firebasemessaging = null;
public com.dalvidex.upkey.gwlist _gwlist = null;
public com.dalvidex.upkey.invalidatecards _invalidatecards = null;
public com.dalvidex.upkey.issuecards _issuecards = null;
public com.dalvidex.upkey.starter _starter = null;
public com.dalvidex.upkey.stripeactivity _stripeactivity = null;
public com.dalvidex.upkey.superpassservice _superpassservice = null;
public com.dalvidex.upkey.traductor _traductor = null;
public com.dalvidex.upkey.transfergws _transfergws = null;
public com.dalvidex.upkey.transferlocks _transferlocks = null;
public com.dalvidex.upkey.updatectmpass _updatectmpass = null;
public com.dalvidex.upkey.httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public com.dalvidex.upkey.xuiviewsutils _xuiviewsutils = null;

/**
 * Records one signal reading for a row. The key must already have a row in _elements. The reading
 * goes into the int array kept in name_lbl's tag through comfuncs._prependtoarray and
 * _fillzerogaps, and comfuncs._averageint of that array is stored in pnl's tag, where _ordenar and
 * _getnearestkey read it.
 */
public String _actualizarrssi(Object _keyid,int _rssi) throws Exception{
com.dalvidex.upkey.listadollaves._elemento _e = null;
_e = (com.dalvidex.upkey.listadollaves._elemento)(_elements.Get(_keyid));
comfuncs._prependtoarray(ba,(int[])(_e.name_lbl.getTag()),_rssi);
comfuncs._fillzerogaps(ba,(int[])(_e.name_lbl.getTag()));
_e.pnl.setTag((Object)(comfuncs._averageint(ba,(int[])(_e.name_lbl.getTag()))));
// When RSSI display is on, the label text is replaced by the key and the raw reading, which
// overwrites any wrapping or shrinking _additem applied.
if (_showrssi) { 
_e.name_lbl.setText(BA.ObjectToCharSequence(BA.ObjectToString(_keyid)+"  "+BA.NumberToString(_rssi)));
 };
return "";
}
/**
 * Adds one row for a name and tag. It measures text with _canvas, so _designercreateview must have
 * run first. Outside default mode the row shows a mode icon in sett_btn and hides the key button;
 * in default mode it keeps the key button and wraps or truncates long names.
 */
public String  _additem(String _name,Object _tagobj) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
com.dalvidex.upkey.listadollaves._elemento _e = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _vw = null;
String _k = "";
anywheresoftware.b4a.objects.collections.Map _mapa = null;
String _n = "";
String _l = "";
int _ancho = 0;
String _fulltext = "";
float _fontsz = 0f;
String[] _parts = null;
int _maxlen = 0;
String _part = "";
int _approx = 0;
int _idx = 0;
// a repeated name gets a " (n)" suffix
if (_names.IndexOf((Object)(_name))>=0) { 
{
final int step12 = 1;
final int limit12 = (int) (100);
// Tries " (1)" up to " (100)" and takes the first one not yet used; if "Door" and "Door (1)"
// exist, the new name becomes "Door (2)". If all 100 are taken, the name is added unchanged.
for (_i = (int) (1) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12) ; _i = ((int)(0 + _i + step12))  ) {
if (_names.IndexOf((Object)(_name+" ("+BA.NumberToString(_i)+")"))<0) { 
_name = _name+" ("+BA.NumberToString(_i)+")";
if (true) break;
 };
 }
};
 };
// Both entries use the final suffixed name, so _restoremaps later re-adds the row under that name.
_names.Add((Object)(_name));
_nametags.Put((Object)(_name),_tagobj);
// The touch listener is bound only once and only in default mode. Binding also resets _rowcount to
// 0, so in default mode the first row added starts at the top.
if (anywheresoftware.b4a.keywords.Common.Not(_touchbound) && _mode==_mode_default) { 
_bindtouchsensor();
 };
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"");
// The row panel is as wide as the holder and one _itemheight tall. With _rowcount 2 and an
// _itemheight of 300 px, AddView below places its top at 600 px.
comfuncs._setviewlayout(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_p.getObject())),(int) (0),(int) (0),_holderpanel.getWidth(),_itemheight);
_p.LoadLayout("elemlista",ba);
_scrollpanel.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (_rowcount*_itemheight),_holderpanel.getWidth(),_itemheight);
_e = new com.dalvidex.upkey.listadollaves._elemento();
_e.Initialize();
_vw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final anywheresoftware.b4a.BA.IterableList group37 = _p.GetAllViewsRecursive();
final int groupLen37 = group37.getSize()
;int index37 = 0;
;
for (; index37 < groupLen37;index37++){
// Each view's tag string from the layout names its role, and every view is centered vertically in
// the row: a 120 px view in a 300 px row gets top (300 - 120) / 2 = 90.
_vw = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(group37.Get(index37)));
_k = BA.ObjectToString(_vw.getTag());
_vw.setTop((int) ((_itemheight-_vw.getHeight())/(double)2));
// Views with any other tag are only centered and are not kept in the _elemento.
switch (BA.switchObjectToInt(_k,"name_lbl","llave_btn","batt_logo","sett_btn","main_btn","ondas_img")) {
case 0: {
_e.name_lbl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _vw.getObject());
 break; }
case 1: {
_e.llave_btn = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_vw.getObject()));
 break; }
case 2: {
_e.batt_logo = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_vw.getObject()));
 break; }
case 3: {
_e.sett_btn = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _vw.getObject());
 break; }
case 4: {
_e.main_btn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(_vw.getObject()));
 break; }
case 5: {
_e.ondas_img = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _vw.getObject());
 break; }
}
;
 }
};
_e.name_lbl.setText(BA.ObjectToCharSequence(_name));
_e.main_btn.setHeight(_itemheight);
_e.sett_btn.setTextColor(comfuncs._c_botones);
// In every non-default mode the label turns black and stretches up to sett_btn's left edge, taking
// the space of the hidden key button.
if (_mode!=_mode_default) { 
_e.name_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_e.llave_btn.setVisible(anywheresoftware.b4a.keywords.Common.False);
_e.name_lbl.setWidth((int) (_e.sett_btn.getLeft()-_e.name_lbl.getLeft()));
// Add mode also turns on the RSSI display for every later reading. Each mode sets its own sett_btn
// glyph; selection mode starts with 0xf096, which _sett_btn_click toggles with 0xf046. Icon mode
// keeps the character taken from the designer label.
if (_mode==_mode_add) {
_showrssi = anywheresoftware.b4a.keywords.Common.True;
_iconchar = anywheresoftware.b4a.keywords.Common.Chr((int) (0xe145));
 }else if (_mode==_mode_upload) {
_iconchar = anywheresoftware.b4a.keywords.Common.Chr((int) (0xf093));
 }else if (_mode==_mode_settings) {
_iconchar = anywheresoftware.b4a.keywords.Common.Chr((int) (0xe8b8));
 }else if (_mode==_mode_selection) {
_iconchar = anywheresoftware.b4a.keywords.Common.Chr((int) (0xf096));
 }else if (_mode==_mode_list) {
_e.sett_btn.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// the text size is fitted to the longest line of the name
_fulltext = _e.name_lbl.getText();
// The size cap is 24, or 14 when the name has more than two lines. Only the longest line is
// measured.
_fontsz = (float) (24.0);
if (_fulltext.contains("\n")) { 
_parts = Regex.Split("\n",_fulltext);
_maxlen = 0;
for (int index = 0; index < _parts.length; index++) {
_part = _parts[index];
if (_part.length()>_maxlen) { 
_maxlen = _part.length();
_fulltext = _part;
 };
 }
;
if (_parts.length>2) { 
_fontsz = (float) (14.0);};
 };
// The new size is labelWidth / textWidth * currentSize, capped. A 300 px label and text measuring
// 400 px at size 20 gives 15, which is below 24, so 15 is used.
_ancho = (int) (_canvas.MeasureText(_fulltext,_e.name_lbl.getFont()).getWidth());
_e.name_lbl.setTextSize((float) (anywheresoftware.b4a.keywords.Common.Min((int) (_e.name_lbl.getWidth()/(double)_ancho*_e.name_lbl.getTextSize()),_fontsz)));
 }else {
_mapa = new anywheresoftware.b4a.objects.collections.Map();
// The "N" and "L" entries of the returned map are compared by length only. Together with the width
// test, they decide whether the name is shrunk to 16 and wrapped.
_mapa = comfuncs._splitdigitsandtext(ba,_e.name_lbl.getText());
_n = BA.ObjectToString(_mapa.Get((Object)("N")));
_l = BA.ObjectToString(_mapa.Get((Object)("L")));
_ancho = (int) (_canvas.MeasureText(_e.name_lbl.getText(),_e.name_lbl.getFont()).getWidth());
if (_e.llave_btn.getLeft()-_e.name_lbl.getLeft()<_ancho || _l.length()>_n.length()) { 
_e.name_lbl.setTextSize((float) (16));
// estimated number of characters that fit before the key button
_approx = (int) ((_e.llave_btn.getLeft()-_e.name_lbl.getLeft())/(_canvas.MeasureText(_e.name_lbl.getText(),_e.name_lbl.getFont()).getWidth()/(double)_e.name_lbl.getText().length()));
// Worked example: with 300 px before the key button and 20 characters measuring 400 px (20 px
// each), _approx is 15. The last space at or before index 17 splits the name onto two lines; with
// no space after index 0, the text is cut to 13 characters followed by "...".
if (_approx<_e.name_lbl.getText().length()) { 
_idx = _e.name_lbl.getText().lastIndexOf(" ",_approx+2);
if (_idx>0) { 
_e.name_lbl.setText(BA.ObjectToCharSequence(_e.name_lbl.getText().substring((int) (0),_idx)+"\n"+_e.name_lbl.getText().substring((int) (_idx+1))));
 }else {
_e.name_lbl.setText(BA.ObjectToCharSequence(_e.name_lbl.getText().substring((int) (0),_approx-2)+"..."));
 };
 };
 };
// In default mode main_btn ends where the battery logo starts, so taps on the logo reach
// _batt_logo_click instead of the main button.
_e.main_btn.setWidth(_e.batt_logo.getLeft());
_iconchar = anywheresoftware.b4a.keywords.Common.Chr((int) (0xe8b8));
 };
_e.sett_btn.setText(BA.ObjectToCharSequence(_iconchar));
// Characters above 61440 (0xF000) switch sett_btn to FontAwesome at its current size. 0xf093
// (61587) switches, while 0xe8b8 (59576) keeps the layout font.
if (anywheresoftware.b4a.keywords.Common.Asc(_iconchar)>61440) { 
_e.sett_btn.setFont(_xui.CreateFontAwesome((float) (_e.sett_btn.getTextSize())));
 };
// Centers the wave image on the key button's top-right corner: left is the button's right edge
// minus half the image width, and top is the button's top minus half the image height.
_e.ondas_img.SetLayoutAnimated((int) (0),(int) ((_e.llave_btn.getLeft()+_e.llave_btn.getWidth())-_e.ondas_img.getWidth()/(double)2),(int) ((_e.llave_btn.getTop()-_e.ondas_img.getHeight()/(double)2)),_e.ondas_img.getWidth(),_e.ondas_img.getHeight());
_p.setColor(comfuncs._c_fondo);
// Starting signal value of 200. _ordenar puts such rows after any row with real readings, and
// _getnearestkey ignores them until an average below 100 is stored.
_p.setTag((Object)(200));
// Fresh history array of _pagesize zeros for _actualizarrssi.
_e.name_lbl.setTag((Object)(new int[_pagesize]));
// All three buttons carry the row tag, so each click handler can forward it without looking
// anything up.
_e.llave_btn.setTag(_tagobj);
_e.sett_btn.setTag(_tagobj);
_e.main_btn.setTag(_tagobj);
// -2 differs from the -10 icon-row marker, so _isiconitem and _removeflagged leave these rows
// alone. It also differs from any battery level other than -2, so the first _setbattery call
// always draws an icon.
_e.batt_logo.setTag((Object)(-2));
_e.ondas_img.setTag((Object)(anywheresoftware.b4a.keywords.Common.False));
_e.pnl = _p;
// A tag that is already present replaces the map entry, but the earlier row panel stays on the
// scroll panel.
_elements.Put(_tagobj,(Object)(_e));
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
_v = _xui.CreatePanel(ba,"");
// A 2 dip strip along the bottom of the row, half the row's width, filled with a horizontal
// gradient from c_btn_press to white.
_p.AddView((android.view.View)(_v.getObject()),(int) (0),(int) (_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (_p.getWidth()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
comfuncs._applygradientbackground(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_v.getObject())),comfuncs._c_btn_press,anywheresoftware.b4a.keywords.Common.Colors.White,"HORIZONTAL");
_rowcount = (int) (_rowcount+1);
// Adding a row clears the pending _LoadMore flag, so the next time the bottom is reached a new
// request is raised.
_loadingmore = anywheresoftware.b4a.keywords.Common.False;
// The scroll panel only ever grows here, to max(holder height + 5, rows * _itemheight). With a
// 1000 px holder and 300 px rows, 3 rows give 1005 and 4 rows give 1200.
if (_scrollpanel.getHeight()<anywheresoftware.b4a.keywords.Common.Max(_holderpanel.getHeight()+5,_rowcount*_itemheight)) { 
_scrollpanel.setHeight((int) (anywheresoftware.b4a.keywords.Common.Max(_holderpanel.getHeight()+5,_rowcount*_itemheight)));
 };
return "";
}
/**
 * Adds a row with a given icon character and text color. It does not check for duplicate names or
 * add to _names, it does not look up ondas_img, and the key button is always hidden. The label
 * text color comes from _colortext instead of the mode.
 */
public String  _addiconitem(String _name,Object _tagobj,char _icono,int _colortext) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
com.dalvidex.upkey.listadollaves._elemento _e = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _vw = null;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
String _k = "";
anywheresoftware.b4a.objects.collections.Map _mapa = null;
String _l = "";
String _n = "";
int _ancho = 0;
int _approx = 0;
int _idx = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_touchbound) && _mode==_mode_default) { 
_bindtouchsensor();
 };
// Name, icon and color are joined with "|" into one key, which _restoremaps splits back into the
// three arguments.
_keytags.Put((Object)(_name+"|"+BA.ObjectToString(_icono)+"|"+BA.NumberToString(_colortext)),_tagobj);
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"");
comfuncs._setviewlayout(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_p.getObject())),(int) (0),(int) (0),_holderpanel.getWidth(),_itemheight);
_p.LoadLayout("elemlista",ba);
_scrollpanel.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (_rowcount*_itemheight),_holderpanel.getWidth(),_itemheight);
_e = new com.dalvidex.upkey.listadollaves._elemento();
_e.Initialize();
_vw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final anywheresoftware.b4a.BA.IterableList group51 = _p.GetAllViewsRecursive();
final int groupLen51 = group51.getSize()
;int index51 = 0;
;
for (; index51 < groupLen51;index51++){
_vw = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(group51.Get(index51)));
_k = BA.ObjectToString(_vw.getTag());
_vw.setTop((int) ((_itemheight-_vw.getHeight())/(double)2));
switch (BA.switchObjectToInt(_k,"name_lbl","llave_btn","batt_logo","sett_btn","main_btn")) {
case 0: {
_e.name_lbl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _vw.getObject());
 break; }
case 1: {
_e.llave_btn = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_vw.getObject()));
 break; }
case 2: {
_e.batt_logo = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_vw.getObject()));
 break; }
case 3: {
_e.sett_btn = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _vw.getObject());
 break; }
case 4: {
_e.main_btn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(_vw.getObject()));
 break; }
}
;
 }
};
_e.name_lbl.setText(BA.ObjectToCharSequence(_name));
_e.main_btn.setHeight(_itemheight);
_e.sett_btn.setTextColor(comfuncs._c_botones);
_e.name_lbl.setTextColor(_colortext);
_e.llave_btn.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_mode!=_mode_default) { 
// In non-default modes the size is fixed at 20 with no fitting. In default mode the name is
// measured against the label's own width rather than the space before the key button.
_e.name_lbl.setTextSize((float) (20));
 }else {
_mapa = new anywheresoftware.b4a.objects.collections.Map();
_mapa = comfuncs._splitdigitsandtext(ba,_e.name_lbl.getText());
_n = BA.ObjectToString(_mapa.Get((Object)("N")));
_l = BA.ObjectToString(_mapa.Get((Object)("L")));
_ancho = (int) (_canvas.MeasureText(_e.name_lbl.getText(),_e.name_lbl.getFont()).getWidth());
if (_e.name_lbl.getWidth()<_ancho || _l.length()>_n.length()) { 
_e.name_lbl.setTextSize((float) (16));
// estimated number of characters that fit in the label
_approx = (int) (_e.name_lbl.getWidth()/(_canvas.MeasureText(_e.name_lbl.getText(),_e.name_lbl.getFont()).getWidth()/(double)_e.name_lbl.getText().length()));
if (_approx<_e.name_lbl.getText().length()) { 
_idx = _e.name_lbl.getText().lastIndexOf(" ",_approx+2);
if (_idx>0) { 
_e.name_lbl.setText(BA.ObjectToCharSequence(_e.name_lbl.getText().substring((int) (0),_idx)+"\n"+_e.name_lbl.getText().substring((int) (_idx+1))));
 }else {
_e.name_lbl.setText(BA.ObjectToCharSequence(_e.name_lbl.getText().substring((int) (0),_approx-2)+"..."));
 };
 };
 };
 };
_e.sett_btn.setText(BA.ObjectToCharSequence(_icono));
if (anywheresoftware.b4a.keywords.Common.Asc(_icono)>61440) { 
_e.sett_btn.setFont(_xui.CreateFontAwesome((float) (_e.sett_btn.getTextSize())));
 };
_e.pnl = _p;
_p.setColor(comfuncs._c_fondo);
_e.name_lbl.setTag((Object)(new int[_pagesize]));
_e.llave_btn.setTag(_tagobj);
_e.sett_btn.setTag(_tagobj);
_e.main_btn.setTag(_tagobj);
// -10 marks rows added as icon items
_e.batt_logo.setTag((Object)(-10));
_elements.Put(_tagobj,(Object)(_e));
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
_v = _xui.CreatePanel(ba,"");
_p.AddView((android.view.View)(_v.getObject()),(int) (0),(int) (_itemheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (_p.getWidth()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
comfuncs._applygradientbackground(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_v.getObject())),comfuncs._c_btn_press,anywheresoftware.b4a.keywords.Common.Colors.White,"HORIZONTAL");
_rowcount = (int) (_rowcount+1);
_loadingmore = anywheresoftware.b4a.keywords.Common.False;
if (_scrollpanel.getHeight()<anywheresoftware.b4a.keywords.Common.Max(_holderpanel.getHeight()+5,_rowcount*_itemheight)) { 
_scrollpanel.setHeight((int) (anywheresoftware.b4a.keywords.Common.Max(_holderpanel.getHeight()+5,_rowcount*_itemheight)));
 };
return "";
}
/**
 * Sets a touch listener on the holder panel through the Reflection library; events arrive as
 * _sensor_touch. It also sets _rowcount back to 0.
 */
public String  _bindtouchsensor() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_touchbound = anywheresoftware.b4a.keywords.Common.True;
_rowcount = (int) (0);
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_holderpanel.getObject());
_r.SetOnTouchListener(ba,"Sensor_Touch");
return "";
}
/**
 * Shows the battery level stored in the logo's tag. Before any _setbattery call the tag holds -2
 * (or -10 on icon rows), and that is the value shown.
 */
public String  _batt_logo_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _i = null;
_i = new anywheresoftware.b4a.objects.ImageViewWrapper();
_i = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
comfuncs._showmessagebox(ba,traductor._translate(ba,"Battery level")+": "+BA.ObjectToString(_i.getTag())+"%","");
return "";
}
/**
 * Returns the first row, in _elements key order, whose displayed text contains _t, or Null. The
 * displayed text may carry a " (n)" suffix, a line break, a "..." cut or the RSSI form, so _t has
 * to match what is shown.
 */
public Object  _findkeybytext(String _t) throws Exception{
Object _k = null;
anywheresoftware.b4a.BA.IterableList group4 = null;
int index4 = 0;
int groupLen4 = 0;

group4 = _elements.Keys();
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4; index4++) {
_k = group4.Get(index4);
if (((com.dalvidex.upkey.listadollaves._elemento)(_elements.Get(_k))).name_lbl.getText().contains(_t)) { 
if (true) return _k;
 };
 }
;
if (true) return anywheresoftware.b4a.keywords.Common.Null;
return null;
}
/**
 * Marks a row active or inactive. The key must have a row. Black versus light-gray label text is
 * the state that _istextblack and _setwavevisible read back later.
 */
public String  _cambiaestado(String _key,boolean _activa) throws Exception{
com.dalvidex.upkey.listadollaves._elemento _e = null;
_e = (com.dalvidex.upkey.listadollaves._elemento)(_elements.Get((Object)(_key)));
if (_mode==_mode_default) { 
// While the wave image is showing, the key button stays visible whatever the state; the battery
// logo always follows _activa.
if (anywheresoftware.b4a.keywords.Common.Not(_e.ondas_img.getVisible())) { 
_e.llave_btn.setVisible(_activa);};
_e.batt_logo.setVisible(_activa);
if (_activa) { 
_drawkeycircle(_e,_e.main_btn.getTag(),comfuncs._c_botones);
 }else if(anywheresoftware.b4a.keywords.Common.Not(BA.ObjectToBoolean(_e.ondas_img.getTag()))) { 
_drawkeycircle(_e,_e.main_btn.getTag(),anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 };
 }else {
_e.sett_btn.setVisible(_activa);
 };
// An active row redraws the circle in c_botones again, which happens in every mode.
if (_activa) { 
_e.name_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_drawkeycircle(_e,_e.main_btn.getTag(),comfuncs._c_botones);
 }else {
_e.name_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 };
comfuncs._invalidateview(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_e.pnl.getObject())));
return "";
}
/**
 * Icon rows carry -10 in batt_logo's tag; the boxed Integer compares equal to the Integer stored
 * by _addiconitem. The key must have a row.
 */
public boolean  _isiconitem(String _keyid) throws Exception{
if (true) return ((com.dalvidex.upkey.listadollaves._elemento)(_elements.Get((Object)(_keyid)))).batt_logo.getTag().equals((Object)(-10));
return false;
}
/**
 * Runs from innerInitialize on every _initialize call. Mode codes 0 to 6 match the names
 * recognized in _modefromname.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_eventtarget = new Object();
_holderpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_scrollpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_iconlabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_itemheight = 0;
_mode = 0;
_showrssi = false;
_iconchar = '\0';
_elements = new anywheresoftware.b4a.objects.collections.Map();
_names = new anywheresoftware.b4a.objects.collections.List();
_rowcount = 0;
_old_pos = 0;
_touchbound = false;
_loadingmore = false;
_nametags = new anywheresoftware.b4a.objects.collections.Map();
_keytags = new anywheresoftware.b4a.objects.collections.Map();
_nametagssnapshot = new anywheresoftware.b4a.objects.collections.Map();
_keytagssnapshot = new anywheresoftware.b4a.objects.collections.Map();
_action_key = (int) (1);
_action_settings = (int) (2);
_action_long = (int) (3);
_mode_default = (int) (0);
_mode_add = (int) (1);
_mode_selection = (int) (2);
_mode_list = (int) (3);
_mode_upload = (int) (4);
_mode_settings = (int) (5);
_mode_icon = (int) (6);
_canvas = new anywheresoftware.b4a.objects.B4XCanvas();
_pagesize = (int) (6);
return "";
}
/**
 * Clears all rows and scrolls back to the top. Before clearing the tag maps it copies them into
 * the snapshots for _restoremaps. A second call before _restoremaps copies the already emptied
 * maps and loses the snapshots. _touchbound is not reset, so later rows do not rebind the
 * listener.
 */
public String  _resetlayout() throws Exception{
anywheresoftware.b4a.BA.IterableList group2 = null;
int index2 = 0;
int groupLen2 = 0;

String _k = "";
anywheresoftware.b4a.BA.IterableList group3 = null;
int index3 = 0;
int groupLen3 = 0;

_scrollpanel.RemoveAllViews();
_scrollview.ScrollToNow((int) (0));
_scrollpanel.setHeight(_holderpanel.getHeight());
_elements.Clear();
_rowcount = (int) (0);
// the tag maps are moved into the snapshots and cleared
_nametagssnapshot.Initialize();
group2 = _nametags.Keys();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2; index2++) {
_k = BA.ObjectToString(group2.Get(index2));
_nametagssnapshot.Put((Object)(_k),_nametags.Get((Object)(_k)));
 }
;
_nametags.Clear();
_keytagssnapshot.Initialize();
group3 = _keytags.Keys();
index3 = 0;
groupLen3 = group3.getSize();
for (; index3 < groupLen3; index3++) {
_k = BA.ObjectToString(group3.Get(index3));
_keytagssnapshot.Put((Object)(_k),_keytags.Get((Object)(_k)));
 }
;
_keytags.Clear();
_names.Clear();
return "";
}
/**
 * The tag must have a row.
 */
public String  _removeitem(Object _tag) throws Exception{
com.dalvidex.upkey.listadollaves._elemento _e = null;
_e = (com.dalvidex.upkey.listadollaves._elemento)(_elements.Get(_tag));
// Removes the children and then detaches the row panel from the scroll panel.
_e.pnl.RemoveAllViews();
_e.pnl.RemoveView();
// Only the row's views and its _elements entry go; _names, _nametags and the scroll panel height
// stay as they are; _rowcount goes down by one. reorderrows then closes the gap.
_elements.Remove(_tag);
_rowcount = (int) (_rowcount-1);
_reorderrows();
return "";
}
/**
 * Puts the 0xf096 glyph on every row, the one that _getselectedjson and _getselectedtags do not
 * count, so the selection is cleared while the rows stay.
 */
public String  _deleteselection() throws Exception{
anywheresoftware.b4a.BA.IterableList group2 = null;
int index2 = 0;
int groupLen2 = 0;

com.dalvidex.upkey.listadollaves._elemento _e = null;
group2 = _elements.Values();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2; index2++) {
_e = (com.dalvidex.upkey.listadollaves._elemento)(group2.Get(index2));
_e.sett_btn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf096))));
 }
;
return "";
}
/**
 * Called with the designer base panel, label and properties; _initialize must have run first. The
 * scroll view gets the event prefix "SV", which routes scroll events to _sv_scrollchanged.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_scrollview.Initialize2(ba,_base.getHeight(),"SV");
_base.AddView((android.view.View)(_scrollview.getObject()),(int) (0),(int) (0),_base.getWidth(),_base.getHeight());
_holderpanel = _base;
_scrollpanel = _scrollview.getPanel();
// The label's color becomes the holder background, and its first character becomes the default
// icon. If a property read fails, the error is logged; fields set before the failure keep their
// new values and the rest keep their _initialize defaults.
try { _iconlabel = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_lbl.getObject()));
_holderpanel.setColor(_iconlabel.getColor());
_mode = _modefromname(BA.ObjectToString(_props.Get((Object)("modo"))));
_itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (BA.ObjectToNumber(_props.Get((Object)("altura")))));
_showrssi = BA.ObjectToBoolean(_props.Get((Object)("showrssi")));
if (_iconlabel.getText().length()>0) { 
_iconchar = _iconlabel.getText().charAt((int) (0));
 };
 } 
       catch (Exception e13) {
			ba.setLastException(e13); anywheresoftware.b4a.keywords.Common.LogImpl("665798163",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),(int) (0));
 };
// The canvas must be ready before any row is added, because row sizing measures text with it.
_canvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _holderpanel.getObject()));
return "";
}
/**
 * Redraws llave_btn: clears it and fills a circle as wide as the view. For String keys it then
 * draws the lock image chosen from comfuncs.cachedValues.
 */
public String  _drawkeycircle(com.dalvidex.upkey.listadollaves._elemento _e,Object _key,int _fillcolor) throws Exception{
anywheresoftware.b4a.objects.B4XCanvas _c = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
com.dalvidex.upkey.comfuncs._ekeytype _type = null;
int _inset = 0;
String _img = "";
_c = new anywheresoftware.b4a.objects.B4XCanvas();
// The circle is centered on the button with radius width / 2. The canvas is released at the end,
// so each call uses a fresh one.
_c.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_e.llave_btn.getObject())));
_c.ClearRect(_c.getTargetRect());
_c.DrawCircle((float) (_e.llave_btn.getWidth()/(double)2),(float) (_e.llave_btn.getHeight()/(double)2),(float) (_e.llave_btn.getWidth()/(double)2),_fillcolor,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_r = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
if (_key instanceof String) {
// String keys must have an _ekeytype in comfuncs.cachedValues. The key passed in is the row's
// main_btn tag.
_type = (com.dalvidex.upkey.comfuncs._ekeytype)(comfuncs.cachedValues.Get(_key));
// Keys whose scene equals constantvalues._locker_scene draw "Taquilla.png" inset 10 dip on each
// side. Other keys use one of two images chosen by isSafeLock, with no inset.
if (_type.scene==constantvalues._locker_scene) { 
_inset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
_img = "Taquilla.png";
 }else {
_img = _type.isSafeLock ? "2.1-Icono-Abrir-Caja-small.png" : "2.1-Icono-Abrir-02.png";
_inset = 0;
 };
// On a 3x screen the 10 dip inset is 30 px, so a 150 px button draws the locker image in the 30 to
// 120 px square.
_r.Initialize((float) (_inset),(float) (_inset),(float) (_e.llave_btn.getWidth()-_inset),(float) (_e.llave_btn.getHeight()-_inset));
_c.DrawBitmap(comfuncs._loadbitmapscaled(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_img,_e.llave_btn.getWidth(),_e.llave_btn.getHeight()).getObject(),_r);
 };
_c.Invalidate();
_c.Release();
return "";
}
/**
 * Checks the row map by tag; this covers both row kinds.
 */
public boolean  _containslock(String _k) throws Exception{
if (true) return _elements.ContainsKey((Object)(_k));
return false;
}
/**
 * Matches the final stored name, including any " (n)" suffix, and only _additem rows.
 */
public boolean  _containsname(String _name) throws Exception{
if (true) return _names.IndexOf((Object)(_name))>=0;
return false;
}
/**
 * Returns the main_btn tag of the row whose averaged signal has the smallest absolute value below
 * 100, or "" if there is none. Rows at -70 and -55 give the -55 row; rows still at 200 are never
 * picked. On a tie the first row in map order wins, because the test is strictly less.
 */
public String  _getnearestkey() throws Exception{
anywheresoftware.b4a.BA.IterableList group2 = null;
int index2 = 0;
int groupLen2 = 0;

com.dalvidex.upkey.listadollaves._elemento _e = null;
int _mindist = 0;
String _bestkey = "";
group2 = _elements.Values();
index2 = 0;
groupLen2 = group2.getSize();
_mindist = (int) (100);
_bestkey = "";
for (; index2 < groupLen2; index2++) {
_e = (com.dalvidex.upkey.listadollaves._elemento)(group2.Get(index2));
if (anywheresoftware.b4a.keywords.Common.Abs((double)(BA.ObjectToNumber(_e.pnl.getTag())))<_mindist) { 
_mindist = (int) (anywheresoftware.b4a.keywords.Common.Abs((double)(BA.ObjectToNumber(_e.pnl.getTag()))));
_bestkey = BA.ObjectToString(_e.main_btn.getTag());
 };
 }
;
if (true) return _bestkey;
return "";
}
/**
 * Returns false for unknown keys instead of failing.
 */
public boolean  _iswaveon(String _keyid) throws Exception{
com.dalvidex.upkey.listadollaves._elemento _e = null;
if (_elements.ContainsKey((Object)(_keyid))) { 
_e = (com.dalvidex.upkey.listadollaves._elemento)(_elements.Get((Object)(_keyid)));
if (true) return BA.ObjectToBoolean(_e.ondas_img.getTag());
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Returns the displayed text, which may differ from the name that was passed in (suffix, wrap, cut
 * or RSSI form).
 */
public String  _getitemtext(Object _tag) throws Exception{
com.dalvidex.upkey.listadollaves._elemento _e = null;
_e = (com.dalvidex.upkey.listadollaves._elemento)(_elements.Get(_tag));
if (true) return _e.name_lbl.getText();
return "";
}
/**
 * Joins the tags of rows showing 0xf046 into brackets with commas, in map order; each tag is
 * appended as its string form, without quotes. Tags 12 and 40 give "[12,40]", and no selection
 * gives "[]".
 */
public String  _getselectedjson() throws Exception{
anywheresoftware.b4a.BA.IterableList group2 = null;
int index2 = 0;
int groupLen2 = 0;

StringBuilderWrapper _sb = null;
com.dalvidex.upkey.listadollaves._elemento _e = null;
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("[");
group2 = _elements.Values();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2; index2++) {
_e = (com.dalvidex.upkey.listadollaves._elemento)(group2.Get(index2));
if ((_e.sett_btn.getText()).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))))) { 
// A length above 1 means at least one tag follows "[", so a comma goes before every tag after the
// first.
if (_sb.getLength()>1) { 
_sb.Append(",");};
_sb.Append(BA.ObjectToString(_e.main_btn.getTag()));
 };
 }
;
_sb.Append("]");
if (true) return _sb.ToString();
return "";
}
/**
 * Same selection test as _getselectedjson, returning the tag objects themselves.
 */
public anywheresoftware.b4a.objects.collections.List  _getselectedtags() throws Exception{
anywheresoftware.b4a.objects.collections.List _tags = null;
anywheresoftware.b4a.BA.IterableList group2 = null;
int index2 = 0;
int groupLen2 = 0;

com.dalvidex.upkey.listadollaves._elemento _e = null;
_tags = new anywheresoftware.b4a.objects.collections.List();
_tags.Initialize();
group2 = _elements.Values();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2; index2++) {
_e = (com.dalvidex.upkey.listadollaves._elemento)(group2.Get(index2));
if ((_e.sett_btn.getText()).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))))) { 
_tags.Add(_e.main_btn.getTag());};
 }
;
if (true) return _tags;
return null;
}
public int  _getitemcount() throws Exception{
if (true) return _elements.getSize();
return 0;
}
/**
 * The holder panel's own tag, separate from any row tag.
 */
public Object  _getpaneltag() throws Exception{
if (true) return _holderpanel.getTag();
return null;
}
public boolean  _getholdervisible() throws Exception{
if (true) return _holderpanel.getVisible();
return false;
}
/**
 * Rebuilds every row from the snapshots taken by the last _resetlayout.
 */
public String  _restoremaps() throws Exception{
anywheresoftware.b4a.BA.IterableList group2 = null;
int index2 = 0;
int groupLen2 = 0;

String _k = "";
anywheresoftware.b4a.BA.IterableList group3 = null;
int index3 = 0;
int groupLen3 = 0;

anywheresoftware.b4a.BA.IterableList group4 = null;
int index4 = 0;
int groupLen4 = 0;

String _k2 = "";
anywheresoftware.b4a.BA.IterableList group5 = null;
int index5 = 0;
int groupLen5 = 0;

String _k3 = "";
String[] _parts = null;
// the tag maps are refilled from the snapshots, then every row is rebuilt
_nametags.Initialize();
group2 = _nametagssnapshot.Keys();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2; index2++) {
_k = BA.ObjectToString(group2.Get(index2));
_nametags.Put((Object)(_k),_nametagssnapshot.Get((Object)(_k)));
 }
;
_keytags.Initialize();
group3 = _keytagssnapshot.Keys();
index3 = 0;
groupLen3 = group3.getSize();
for (; index3 < groupLen3; index3++) {
_k = BA.ObjectToString(group3.Get(index3));
_keytags.Put((Object)(_k),_keytagssnapshot.Get((Object)(_k)));
 }
;
_resetlayout();
group4 = _nametagssnapshot.Keys();
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4; index4++) {
_k2 = BA.ObjectToString(group4.Get(index4));
// _names was cleared by _resetlayout, so the stored suffixed names come back unchanged unless they
// collide with each other.
_additem(_k2,_nametagssnapshot.Get((Object)(_k2)));
 }
;
group5 = _keytagssnapshot.Keys();
index5 = 0;
groupLen5 = group5.getSize();
for (; index5 < groupLen5; index5++) {
_k3 = BA.ObjectToString(group5.Get(index5));
// key format: name|icon|color
_parts = Regex.Split("\\|",_k3);
// parts[1] is the icon character, and the color is parsed as a double before the int cast. A key
// such as "Gate|x|-16777216" splits into these three parts.
_addiconitem(_parts[0],_keytagssnapshot.Get((Object)(_k3)),BA.ObjectToChar(_parts[1]),(int)(Double.parseDouble(_parts[2])));
 }
;
// The final sort by text sets every row's position, whatever order the adds used.
_reorderrows();
return "";
}
/**
 * Must run before _designercreateview and before any row is added. The height and mode set here
 * are the defaults, which the designer properties can override.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventtargetobj,String _event) throws Exception{
innerInitialize(_ba);
_eventname = _event;
_eventtarget = _eventtargetobj;
_elements.Initialize();
_mode = _mode_default;
_itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
_showrssi = anywheresoftware.b4a.keywords.Common.False;
_iconchar = BA.ObjectToChar("");
_rowcount = (int) (0);
_old_pos = (int) (0);
_nametags.Initialize();
_keytags.Initialize();
_names.Initialize();
_touchbound = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Black text is the active state set by _cambiaestado, and it is also set on every row added in a
 * non-default mode. The key must have a row.
 */
public boolean  _istextblack(String _keyid) throws Exception{
if (true) return ((com.dalvidex.upkey.listadollaves._elemento)(_elements.Get((Object)(_keyid)))).name_lbl.getTextColor()==anywheresoftware.b4a.keywords.Common.Colors.Black;
return false;
}
/**
 * The Sender is the key panel that was tapped. The call is delayed, so the target's
 * <eventname>_Click(action, tag) runs after this event returns; a tap sends _action_key and a long
 * click sends _action_long.
 */
public String  _llave_btn_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_eventtarget,_eventname+"_Click",_action_key,_p.getTag());
return "";
}
public String  _llave_btn_longclick() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_eventtarget,_eventname+"_Click",_action_long,_p.getTag());
return "";
}
/**
 * Same forwarding for the main button, with the same action codes as the key panel.
 */
public String  _main_btn_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_eventtarget,_eventname+"_Click",_action_key,_b.getTag());
return "";
}
public String  _main_btn_longclick() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_eventtarget,_eventname+"_Click",_action_long,_b.getTag());
return "";
}
/**
 * Removes every icon row (batt_logo tag -10). The keys are collected first and removed from
 * _elements only after the values have been walked, so the map is not changed while it is being
 * iterated.
 */
public String  _removeflagged() throws Exception{
anywheresoftware.b4a.BA.IterableList group2 = null;
int index2 = 0;
int groupLen2 = 0;

anywheresoftware.b4a.objects.collections.List _toremove = null;
com.dalvidex.upkey.listadollaves._elemento _e = null;
String _k = "";
anywheresoftware.b4a.BA.IterableList group13 = null;
int index13 = 0;
int groupLen13 = 0;

_toremove = new anywheresoftware.b4a.objects.collections.List();
_toremove.Initialize();
group2 = _elements.Values();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2; index2++) {
_e = (com.dalvidex.upkey.listadollaves._elemento)(group2.Get(index2));
if (_e.batt_logo.getTag().equals((Object)(-10))) { 
_k = BA.ObjectToString(_e.main_btn.getTag());
_e.pnl.RemoveAllViews();
_e.pnl.RemoveView();
_toremove.Add((Object)(_k));
 };
 }
;
group13 = _toremove;
index13 = 0;
groupLen13 = group13.getSize();
for (; index13 < groupLen13; index13++) {
_k = BA.ObjectToString(group13.Get(index13));
_elements.Remove((Object)(_k));
// Each removed row shrinks the scroll panel by one row height and lowers _rowcount by one.
_scrollpanel.setHeight((int) (_scrollpanel.getHeight()-_itemheight));
_rowcount = (int) (_rowcount-1);
 }
;
_reorderrows();
// Scrolls back to the top after the list has shrunk.
_scrollview.ScrollToNow((int) (0));
return "";
}
/**
 * Places each row by its text: the texts are sorted case-insensitively in ascending order, and
 * each row's top is its index times _itemheight. Texts "b", "A", "c" give A at 0, b at 1 row and c
 * at 2 rows. Rows with identical text get the first index and overlap.
 */
public String  _reorderrows() throws Exception{
anywheresoftware.b4a.objects.collections.List _keys = null;
anywheresoftware.b4a.BA.IterableList group2 = null;
int index2 = 0;
int groupLen2 = 0;

anywheresoftware.b4a.BA.IterableList group5 = null;
int index5 = 0;
int groupLen5 = 0;

com.dalvidex.upkey.listadollaves._elemento _e = null;
_keys = new anywheresoftware.b4a.objects.collections.List();
_keys.Initialize();
group2 = _elements.Values();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2; index2++) {
_e = (com.dalvidex.upkey.listadollaves._elemento)(group2.Get(index2));
_keys.Add((Object)(_e.name_lbl.getText()));
 }
;
_keys.SortCaseInsensitive(anywheresoftware.b4a.keywords.Common.True);
group5 = _elements.Values();
index5 = 0;
groupLen5 = group5.getSize();
for (; index5 < groupLen5; index5++) {
_e = (com.dalvidex.upkey.listadollaves._elemento)(group5.Get(index5));
_e.pnl.setTop((int) (_keys.IndexOf((Object)(_e.name_lbl.getText()))*_itemheight));
 }
;
return "";
}
/**
 * Each row's rank is the number of rows that go before it, so no separate sort is needed; the cost
 * grows with the square of the row count. Any exception, such as a non-numeric panel tag, is
 * logged, and rows already moved keep their new tops.
 */
public String  _ordenar() throws Exception{
anywheresoftware.b4a.BA.IterableList group5 = null;
int index5 = 0;
int groupLen5 = 0;

com.dalvidex.upkey.listadollaves._elemento _e = null;
int _myrank = 0;
anywheresoftware.b4a.BA.IterableList group11 = null;
int index11 = 0;
int groupLen11 = 0;

com.dalvidex.upkey.listadollaves._elemento _other = null;
try { group5 = _elements.Values();
index5 = 0;
groupLen5 = group5.getSize();
for (; index5 < groupLen5; index5++) {
_e = (com.dalvidex.upkey.listadollaves._elemento)(group5.Get(index5));
// rank by lowest absolute signal value, then by name
_myrank = (int) (0);
group11 = _elements.Values();
index11 = 0;
groupLen11 = group11.getSize();
for (; index11 < groupLen11;index11++){
_other = (com.dalvidex.upkey.listadollaves._elemento)(group11.Get(index11));
// A row goes before this one if its absolute signal is smaller, or if the signals are equal and
// its name compares greater (case-sensitive). So with equal signals "B" comes above "A", and the
// row itself is never counted.
if (anywheresoftware.b4a.keywords.Common.Abs((double)(BA.ObjectToNumber(_other.pnl.getTag())))<anywheresoftware.b4a.keywords.Common.Abs((double)(BA.ObjectToNumber(_e.pnl.getTag()))) || anywheresoftware.b4a.keywords.Common.Abs((double)(BA.ObjectToNumber(_other.pnl.getTag())))==anywheresoftware.b4a.keywords.Common.Abs((double)(BA.ObjectToNumber(_e.pnl.getTag()))) && (_other.name_lbl.getText()).compareTo(_e.name_lbl.getText())>0) { 
_myrank = (int) (_myrank+1);
 };
 }
;
// Only rows whose position changes are moved.
if (_e.pnl.getTop()!=(_myrank*_itemheight)) { 
_e.pnl.setTop((int) ((_myrank*_itemheight)));
 };
 }
;
comfuncs._invalidateview(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_holderpanel.getObject())));
 } 
       catch (Exception e15) {
			ba.setLastException(e15); anywheresoftware.b4a.keywords.Common.LogImpl("666846746",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),(int) (0));
 };
return "";
}
/**
 * Centers the parent's buttons, image views and text views vertically in a space of _itemheight,
 * whatever the parent's own height.
 */
public String  _centerchildren(anywheresoftware.b4a.objects.PanelWrapper _parent) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final anywheresoftware.b4a.BA.IterableList group2 = _parent.GetAllViewsRecursive();
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(group2.Get(index2)));
if (_v.getObjectOrNull() instanceof android.widget.Button || _v.getObjectOrNull() instanceof android.widget.ImageView || _v.getObjectOrNull() instanceof android.widget.TextView) { 
_v.setTop((int) ((_itemheight-_v.getHeight())/(double)2));
 };
 }
};
comfuncs._invalidateview(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_parent.getObject())));
return "";
}
/**
 * Places the holder panel through comfuncs._setviewlayout; rows already added keep the widths they
 * were created with.
 */
public String  _setlayout(int _l,int _t,int _w,int _h) throws Exception{
comfuncs._setviewlayout(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_holderpanel.getObject())),_l,_t,_w,_h);
return "";
}
/**
 * Marks every row with 0xf046 in any mode, so all rows count as selected.
 */
public String  _selectall() throws Exception{
anywheresoftware.b4a.BA.IterableList group2 = null;
int index2 = 0;
int groupLen2 = 0;

com.dalvidex.upkey.listadollaves._elemento _e = null;
group2 = _elements.Values();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2; index2++) {
_e = (com.dalvidex.upkey.listadollaves._elemento)(group2.Get(index2));
_e.sett_btn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))));
 }
;
return "";
}
/**
 * Only adds selections: rows whose tag is in the list get 0xf046, and the other rows keep their
 * glyph. The match uses equals, so the tag types must match.
 */
public String  _selecttags(anywheresoftware.b4a.objects.collections.List _tagstokeep) throws Exception{
anywheresoftware.b4a.BA.IterableList group2 = null;
int index2 = 0;
int groupLen2 = 0;

com.dalvidex.upkey.listadollaves._elemento _e = null;
group2 = _elements.Values();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2; index2++) {
_e = (com.dalvidex.upkey.listadollaves._elemento)(group2.Get(index2));
if (_tagstokeep.IndexOf(_e.main_btn.getTag())>=0) { 
_e.sett_btn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))));
 };
 }
;
return "";
}
/**
 * Actions follow Android MotionEvent codes: 2 is a move and 1 is an up. The first move records its
 * Y; a later move with the list at the top and more than two rows below that point raises _Reload.
 * With 300 px rows and a start at Y 100, it fires past Y 700.
 */
public boolean  _sensor_touch(Object _viewtag,int _action,float _x,float _y,Object _event) throws Exception{
// pulling down at the top of the list asks the target to reload
if (_action==2 && _old_pos==0) { 
_old_pos = (int) (_y);
 }else if(_action==2 && _scrollview.getScrollPosition()==0 && _y>(_old_pos+_itemheight*2)) { 
// Setting the start to the holder height makes a second _Reload in the same gesture need a drag
// past that height plus two rows.
_old_pos = _holderpanel.getHeight();
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_eventtarget,_eventname+"_Reload");
 }else if(_action==1) { 
_old_pos = (int) (0);
 };
// Returning false leaves the touch unconsumed, so scrolling and row buttons still receive it.
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Redraws only when the level changes. Levels above 60 use bateria2, 21 to 60 use bateria1 and 20
 * or below use bateria-baja, so 60 gets bateria1. The key must have a row.
 */
public String  _setbattery(String _keyid,int _battery) throws Exception{
com.dalvidex.upkey.listadollaves._elemento _e = null;
_e = (com.dalvidex.upkey.listadollaves._elemento)(_elements.Get((Object)(_keyid)));
if (!_e.batt_logo.getTag().equals((Object)(_battery))) { 
_e.batt_logo.setTag((Object)(_battery));
if (_battery>60) { 
_e.batt_logo.setBitmap(comfuncs._loadbitmapscaled(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bateria2.png",_e.batt_logo.getWidth(),_e.batt_logo.getHeight()).getObject());
 }else if (_battery>20) { 
_e.batt_logo.setBitmap(comfuncs._loadbitmapscaled(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bateria1.png",_e.batt_logo.getWidth(),_e.batt_logo.getHeight()).getObject());
 }else {
_e.batt_logo.setBitmap(comfuncs._loadbitmapscaled(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bateria-baja.png",_e.batt_logo.getWidth(),_e.batt_logo.getHeight()).getObject());
 };
 };
return "";
}
/**
 * Returns false for unknown keys. Otherwise it stores the flag and draws the wave image over a
 * green background when the wave is on, or a red one when it is off. The image is made visible in
 * both cases, so _cambiaestado keeps the key button shown from then on.
 */
public boolean  _setwavevisible(String _keyid,boolean _visible) throws Exception{
com.dalvidex.upkey.listadollaves._elemento _e = null;
int _color = 0;
anywheresoftware.b4a.objects.B4XCanvas _c = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
if (_elements.ContainsKey((Object)(_keyid))) { 
_e = (com.dalvidex.upkey.listadollaves._elemento)(_elements.Get((Object)(_keyid)));
_e.ondas_img.setTag((Object)(_visible));
_color = 0;
if (_visible) { 
_drawkeycircle(_e,_e.main_btn.getTag(),comfuncs._c_botones);
_color = __c.Colors.Green;
 }else {
// When the wave goes off, only inactive rows (non-black text) get the gray circle back; active
// rows keep their color.
if (_e.name_lbl.getTextColor()!=__c.Colors.Black) { 
_drawkeycircle(_e,_e.main_btn.getTag(),__c.Colors.LightGray);
 };
_color = __c.Colors.Red;
 };
_e.llave_btn.setVisible(anywheresoftware.b4a.keywords.Common.True);
_c = new anywheresoftware.b4a.objects.B4XCanvas();
_c.Initialize(_e.ondas_img);
_r = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_r.Initialize((float) (0),(float) (0),(float) (_e.ondas_img.getWidth()),(float) (_e.ondas_img.getHeight()));
_c.DrawRect(_r,_color,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_c.DrawBitmap(comfuncs._loadbitmapscaled(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Ondas-Conexion-Gateway-Verde.png",_e.ondas_img.getWidth(),_e.ondas_img.getHeight()).getObject(),_r);
_c.Invalidate();
_e.ondas_img.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * In selection mode the glyph flips between 0xf046 and 0xf096 before forwarding; in other modes
 * the tap is only forwarded. The delayed Click call runs after the flip, so the _getselected*
 * methods already see the new state.
 */
public String  _sett_btn_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _b = null;
_b = new anywheresoftware.b4a.objects.B4XViewWrapper();
_b = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba));
if (_mode==_mode_selection) { 
if ((_b.getText()).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))))) { 
_b.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf096))));
 }else {
_b.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))));
 };
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_eventtarget,_eventname+"_Click",_action_settings,_b.getTag());
return "";
}
public String  _setpaneltag(Object _tag) throws Exception{
_holderpanel.setTag(_tag);
return "";
}
/**
 * Returns to the caller at the Sleep(0) inside the resumable sub, after the visibility change and
 * the invalidate.
 */
public void  _setholdervisible(boolean _value) throws Exception{
new ResumableSub_setVisible(this, _value).resume(ba, null);
}
public static class ResumableSub_setVisible extends BA.ResumableSub {
public ResumableSub_setVisible(com.dalvidex.upkey.listadollaves parent,boolean _value) {
this.parent = parent;
this._value = _value;
}
com.dalvidex.upkey.listadollaves parent;
boolean _value;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // State 0 applies the change and yields with Sleep(0); resuming in state 1 only ends the
        // sub.
        switch (state) {
            case -1:
return;

            case 0:
this.state = -1;
parent._holderpanel.setVisible(_value);
comfuncs._invalidateview(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent._holderpanel.getObject())));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
;
 if (true) break;
            }
        }
    }
}
// Called once the data behind the rows has changed: the rows are re-sorted and redrawn.
public String  _setrfrsh(boolean _value) throws Exception{
// Passing false does nothing.
if (_value) { 
_reorderrows();
comfuncs._invalidateview(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_holderpanel.getObject())));
 };
return "";
}
public String  _sv_scrollchanged(int _position) throws Exception{
// reaching the end of the list asks the target for more rows
if (_position>=(_scrollpanel.getHeight())-_holderpanel.getHeight() && _loadingmore==anywheresoftware.b4a.keywords.Common.False && _elements.getSize()>0) { 
_loadingmore = anywheresoftware.b4a.keywords.Common.True;
// The flag is set even when the target has no _LoadMore sub, so the next request waits until a row
// is added.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventname+"_LoadMore")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_eventtarget,_eventname+"_LoadMore");
 };
 };
return "";
}
public int  _modefromname(String _name) throws Exception{
// Exact, case-sensitive match on the designer "modo" string; any other value selects default mode.
switch (BA.switchObjectToInt(_name,"Añadir","Seleccion","Lista","Upload","Settings","Simbolo")) {
case 0: {
if (true) return _mode_add;
 break; }
case 1: {
if (true) return _mode_selection;
 break; }
case 2: {
if (true) return _mode_list;
 break; }
case 3: {
if (true) return _mode_upload;
 break; }
case 4: {
if (true) return _mode_settings;
 break; }
case 5: {
if (true) return _mode_icon;
 break; }
default: {
if (true) return _mode_default;
 break; }
}
;
return 0;
}
/**
 * Direct dispatch for five subs by name. The sender is stored first so that Sender works inside
 * them; any other name returns SubNotFound and is left to the runtime's own lookup.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "ACTUALIZARRSSI"))
	return _actualizarrssi(args[0], ((Number)args[1]).intValue());
if (BA.fastSubCompare(sub, "CAMBIAESTADO"))
	return _cambiaestado((String) args[0], (Boolean) args[1]);
if (BA.fastSubCompare(sub, "ORDENAR"))
	return _ordenar();
if (BA.fastSubCompare(sub, "SELECTALL"))
	return _selectall();
if (BA.fastSubCompare(sub, "SETBATTERY"))
	return _setbattery((String) args[0], ((Number)args[1]).intValue());
return BA.SubDelegator.SubNotFound;
}
}
