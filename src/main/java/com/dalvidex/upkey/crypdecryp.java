package com.dalvidex.upkey;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class crypdecryp {
private static crypdecryp mostCurrent = new crypdecryp();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _transformation = "AES/CBC/PKCS5Padding";
public static int _ivlength = 16;
public static StringUtils _su = new StringUtils();
// AES key of 256 bits: the SHA-256 of the key text the caller passes (an empty key included)
public static SecretKeySpec  _aeskey(String _key) throws Exception{
return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(_key.getBytes("UTF8")),"AES");
}
public static String  _hexstring(byte[] _b) throws Exception{
StringBuilder _sb = new StringBuilder();
for (byte _x : _b) {
_sb.append(String.format("%02x",_x & 0xff));
}
return _sb.toString();
}
// Output is the random IV followed by the cipher text
public static byte[]  _encryptbytes(BA _ba,byte[] _data,String _key) throws Exception{
byte[] _iv = new byte[_ivlength];
new SecureRandom().nextBytes(_iv);
Cipher _c = Cipher.getInstance(_transformation);
_c.init(Cipher.ENCRYPT_MODE,_aeskey(_key),new IvParameterSpec(_iv));
byte[] _enc = _c.doFinal(_data);
byte[] _res = new byte[_iv.length+_enc.length];
System.arraycopy(_iv,0,_res,0,_iv.length);
System.arraycopy(_enc,0,_res,_iv.length,_enc.length);
return _res;
}
public static byte[]  _decryptrawbytes(byte[] _data,String _key) throws Exception{
Cipher _c = Cipher.getInstance(_transformation);
_c.init(Cipher.DECRYPT_MODE,_aeskey(_key),new IvParameterSpec(_data,0,_ivlength));
return _c.doFinal(_data,_ivlength,_data.length-_ivlength);
}
public static String  _decryptbytes(BA _ba,byte[] _data,String _key) throws Exception{
return new String(_decryptrawbytes(_data,_key),"UTF8");
}
public static byte[]  _encrypt(BA _ba,byte[] _data,String _key) throws Exception{
return _encryptbytes(_ba,_data,_key);
}
// Text in, Base64 text out; an empty text stays empty
public static String  _encrypt(BA _ba,String _text,String _key) throws Exception{
if (_text.length()==0) { 
return "";};
return _su.EncodeBase64(_encryptbytes(_ba,_text.getBytes("UTF8"),_key));
}
// One-way form: without a key the text is hashed (secrets stored for comparison)
public static String  _encrypt(BA _ba,String _text) throws Exception{
return _hashsecret(_ba,_text);
}
public static String  _decryptstring(BA _ba,String _text,String _key) throws Exception{
if (_text == null || _text.length()==0) { 
return "";};
return _decryptbytes(_ba,_su.DecodeBase64(_text),_key);
}
public static String  _decrypt(BA _ba,String _text,String _key) throws Exception{
return _decryptstring(_ba,_text,_key);
}
public static String  decryptString(BA _ba,String _text,String _key) throws Exception{
return _decryptstring(_ba,_text,_key);
}
public static String  _encryptstring(BA _ba,String _text,String _key) throws Exception{
return _encrypt(_ba,_text,_key);
}
public static String  _encryptwithkey(BA _ba,String _text,String _key) throws Exception{
return _encrypt(_ba,_text,_key);
}
public static String  encrypt(BA _ba,String _text,String _key) throws Exception{
return _encrypt(_ba,_text,_key);
}
// MD5 of the text as lower-case hex (32 characters)
public static String  _hashsecret(BA _ba,String _text) throws Exception{
return _hexstring(MessageDigest.getInstance("MD5").digest(_text.getBytes("UTF8")));
}
public static String  hash(BA _ba,String _text) throws Exception{
return _hashsecret(_ba,_text);
}
// SHA-256 of the text as lower-case hex (64 characters)
public static String  _encryptkey(BA _ba,String _text) throws Exception{
return _hexstring(MessageDigest.getInstance("SHA-256").digest(_text.getBytes("UTF8")));
}
// Derives a key from a secret and a salt: SHA-256 of salt and secret, as hex
public static String  _derivekey(BA _ba,String _secret,String _salt) throws Exception{
return _encryptkey(_ba,_salt+_secret);
}
public static String  _padzeros(BA _ba,String _s,int _len) throws Exception{
while (_s.length()<_len) {
_s = "0"+_s;
}
return _s;
}
public static String  _process_globals() throws Exception{
_transformation = "AES/CBC/PKCS5Padding";
_ivlength = (int) (16);
_su = new StringUtils();
return "";
}
}
