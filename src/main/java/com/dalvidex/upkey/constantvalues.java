/*
 * Holds numeric codes for a lock app as public static fields: feature bit positions, a second set
 * of option codes, lock scene numbers and two wireless keypad flag bits. Each field is declared as
 * 0 and gets its real value only when _process_globals runs, so the fields read 0 until that call.
 * The class also declares instance fields pointing at the app's other modules, and none of them is
 * assigned anywhere in this class.
 */
package com.dalvidex.upkey;

public class constantvalues {
/**
 * A single instance is created when the class loads, and nothing in this class reads it.
 */
private static constantvalues mostCurrent = new constantvalues();
/**
 * Always throws a RuntimeException, so this method never returns an object.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
 /**
  * Declared null and never assigned within this class.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
// Lock feature bit positions
public static byte _feature_bit_0 = 0;
/**
 * The first seven constants are bytes holding positions 0 to 6. A byte cast of any value above 127
 * would wrap to a negative number.
 */
public static byte _feature_bit_1 = 0;
public static byte _finger_print = 0;
public static byte _wrist_band = 0;
public static byte _auto_lock = 0;
public static byte _passcode_with_delete_function = 0;
public static byte _firmware_setting = 0;
/**
 * From here on the positions are ints, because the range runs past the first byte, up to 58.
 */
public static int _modify_passcode_function = 0;
public static int _manual_lock = 0;
public static int _password_display_or_hide = 0;
public static int _gateway_unlock = 0;
public static int _freeze_lock = 0;
public static int _cyclic_password = 0;
public static int _feature_bit_13 = 0;
public static int _config_gateway_unlock = 0;
public static int _audio_management = 0;
public static int _get_admin_code = 0;
public static int _hotel_lock = 0;
public static int _lock_no_clock_chip = 0;
public static int _can_not_click_unlock = 0;
public static int _passage_mode = 0;
public static int _passage_mode_and_auto_lock_and_can_close = 0;
public static int _wireless_keyboard = 0;
public static int _feature_bit_25 = 0;
public static int _tamper_alert = 0;
public static int _reset_button = 0;
public static int _privacy_lock = 0;
public static int _dead_lock = 0;
public static int _cyclic_ic_or_finger_print = 0;
public static int _unlock_direction = 0;
public static int _telink_chip = 0;
public static int _feature_bit_41 = 0;
public static int _accessory_battery = 0;
public static int _sound_volume_and_language_setting = 0;
public static int _door_sensor = 0;
public static int _passage_mode_auto_unlock_setting = 0;
public static int _wireless_door_sensor = 0;
public static int _door_open_alarm = 0;
public static int _feature_bit_52 = 0;
public static int _cpu_card = 0;
public static int _wifi_lock = 0;
public static int _wifi_lock_support_static_ip = 0;
// Second set of option codes
public static int _option_code_2 = 0;
public static int _option_code_4 = 0;
public static int _option_code_5 = 0;
public static int _option_code_6 = 0;
public static int _option_code_7 = 0;
public static int _option_code_8 = 0;
public static int _option_code_9 = 0;
public static int _option_code_10 = 0;
public static int _option_code_11 = 0;
public static int _option_code_12 = 0;
public static int _option_code_13 = 0;
public static int _option_code_16 = 0;
public static int _default_scene = 0;
public static int _safe_scene = 0;
public static int _locker_scene = 0;
public static int _flag6_bit = 0;
public static int _flag7_bit = 0;
/**
 * These module references stay null within this class.
 */
public b4a.example.dateutils _dateutils = null;
public com.dalvidex.upkey.main _main = null;
public com.dalvidex.upkey.comfuncs _comfuncs = null;
public com.dalvidex.upkey.lockinit _lockinit = null;
public com.dalvidex.upkey.login _login = null;
public com.dalvidex.upkey.calendario _calendario = null;
public com.dalvidex.upkey.checkin _checkin = null;
public com.dalvidex.upkey.usuarios _usuarios = null;
public com.dalvidex.upkey.about _about = null;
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
public com.dalvidex.upkey.xuiviewsutils _xuiviewsutils = null;
// Assigns the constant values.
public static String  _process_globals() throws Exception{
 // Nothing in this class calls this method. Before it runs, _feature_bit_0 already reads 0, but
 // every other constant also reads 0 and so collides with it.
 _feature_bit_0 = (byte) (0);
 _feature_bit_1 = (byte) (1);
 _finger_print = (byte) (2);
 _wrist_band = (byte) (3);
 _auto_lock = (byte) (4);
 _passcode_with_delete_function = (byte) (5);
 _firmware_setting = (byte) (6);
 _modify_passcode_function = (int) (7);
 _manual_lock = (int) (8);
 _password_display_or_hide = (int) (9);
 _gateway_unlock = (int) (10);
 _freeze_lock = (int) (11);
 _cyclic_password = (int) (12);
 _feature_bit_13 = (int) (13);
 _config_gateway_unlock = (int) (14);
 _audio_management = (int) (15);
 // Positions 16 and 17 get no name, and the list skips several more positions further down.
 _get_admin_code = (int) (18);
 _hotel_lock = (int) (19);
 _lock_no_clock_chip = (int) (20);
 _can_not_click_unlock = (int) (21);
 _passage_mode = (int) (22);
 _passage_mode_and_auto_lock_and_can_close = (int) (23);
 _wireless_keyboard = (int) (24);
 _feature_bit_25 = (int) (25);
 // Positions 26 and 27 are skipped here, then only some positions above 30 are named.
 _tamper_alert = (int) (28);
 _reset_button = (int) (29);
 _privacy_lock = (int) (30);
 // Positions from 32 up do not fit a 32-bit int mask. In Java, 1 << 32 on an int gives 1, so any
 // shift by these values needs a long.
 _dead_lock = (int) (32);
 _cyclic_ic_or_finger_print = (int) (34);
 _unlock_direction = (int) (36);
 _telink_chip = (int) (38);
 _feature_bit_41 = (int) (41);
 _accessory_battery = (int) (42);
 _sound_volume_and_language_setting = (int) (43);
 _door_sensor = (int) (45);
 _passage_mode_auto_unlock_setting = (int) (46);
 _wireless_door_sensor = (int) (50);
 _door_open_alarm = (int) (51);
 _feature_bit_52 = (int) (52);
 _cpu_card = (int) (55);
 _wifi_lock = (int) (56);
 _wifi_lock_support_static_ip = (int) (58);
 // Every option code equals the number in its name. Codes 3, 14 and 15 are not defined.
 _option_code_2 = (int) (2);
 _option_code_4 = (int) (4);
 _option_code_5 = (int) (5);
 _option_code_6 = (int) (6);
 _option_code_7 = (int) (7);
 _option_code_8 = (int) (8);
 _option_code_9 = (int) (9);
 _option_code_10 = (int) (10);
 _option_code_11 = (int) (11);
 _option_code_12 = (int) (12);
 _option_code_13 = (int) (13);
 _option_code_16 = (int) (16);
 // lock scenes (lockVersion "scene"); lockers draw as "Taquilla.png"
 _default_scene = (int) (1);
 // Scene values 2 and 4 have no name here.
 _safe_scene = (int) (3);
 _locker_scene = (int) (5);
 // feature bits of the wireless keypad
 _flag6_bit = (int) (6);
 _flag7_bit = (int) (7);
return "";
}
}
