// Stands in for the devices behind the lock SDK: one lock, gateway, wireless keypad and door sensor kept in memory (no radio, no network).
package com.ttlock.bl.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ttlock.bl.sdk.constant.Constant;
import com.ttlock.bl.sdk.constant.FeatureValue;
import com.ttlock.bl.sdk.entity.HotelData;
import com.ttlock.bl.sdk.entity.IpSetting;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.PassageModeConfig;
import com.ttlock.bl.sdk.entity.TTLiftWorkMode;
import com.ttlock.bl.sdk.entity.TTLockConfigType;
import com.ttlock.bl.sdk.entity.UnlockDirection;
import com.ttlock.bl.sdk.entity.WiFi;
import com.ttlock.bl.sdk.gateway.model.ConfigureGatewayInfo;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SimulatedDevices {
    public static final long SCAN_INTERVAL_MS = 1000;
    private static SimulatedDevices current = new SimulatedDevices();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The simulated devices, for tests to read and arrange. */
    public static SimulatedDevices get() { return current; }

    /** Puts every device back to its factory state. */
    public static SimulatedDevices reset() { return current = new SimulatedDevices(); }

    public boolean bluetoothOn = true;
    public final List<WiFi> wifiNetworks = new ArrayList<>(Arrays.asList(new WiFi("HotelNet", -52), new WiFi("GuestNet", -71)));
    /** The Wi-Fi passwords of those networks: a gateway given another one cannot join and stays offline. */
    public final Map<String, String> wifiPasswords = new LinkedHashMap<>(Map.of("HotelNet", "hotel2024", "GuestNet", "guest2024"));
    public final Lock lock = new Lock();
    public final Gateway gateway = new Gateway();
    public final Keypad keypad = new Keypad();
    public final DoorSensor doorSensor = new DoorSensor();

    public static class Device {
        public final String mac, name;
        public int rssi, battery = 90;
        public boolean inRange = true;
        public String modelNum, hardwareRevision = "1.0", firmwareRevision;

        Device(String mac, String name, int rssi, String modelNum, String firmwareRevision) {
            this.mac = mac; this.name = name; this.rssi = rssi; this.modelNum = modelNum; this.firmwareRevision = firmwareRevision;
        }

        public ExtendedBluetoothDevice scanRecord() { return new ExtendedBluetoothDevice(name, mac, rssi); }
    }

    public static final class Lock extends Device {
        // recordType of the audit log entries
        public static final int LOG_UNLOCK = 1, LOG_LOCK = 2, LOG_ADD_PASSCODE = 3, LOG_DELETE_PASSCODE = 4, LOG_ADD_CARD = 5,
                LOG_DELETE_CARD = 6, LOG_CLEAR_CARDS = 7, LOG_LOSS_CARD = 8, LOG_ADD_FINGERPRINT = 9, LOG_SET_TIME = 10,
                LOG_LIFT = 11, LOG_ADMIN_PASSCODE = 12, LOG_RESTORE = 13, LOG_FREEZE = 14, LOG_UNFREEZE = 15;
        public static final long FEATURES = bits(FeatureValue.PASSCODE, FeatureValue.IC, FeatureValue.FINGER_PRINT, FeatureValue.AUTO_LOCK,
                FeatureValue.PASSCODE_WITH_DELETE_FUNCTION, FeatureValue.MODIFY_PASSCODE_FUNCTION, FeatureValue.MANUAL_LOCK,
                FeatureValue.GATEWAY_UNLOCK, FeatureValue.FREEZE_LOCK, FeatureValue.CONFIG_GATEWAY_UNLOCK, FeatureValue.GET_ADMIN_CODE,
                FeatureValue.HOTEL_LOCK, FeatureValue.PASSAGE_MODE, FeatureValue.WIRELESS_KEYBOARD, FeatureValue.TAMPER_ALERT,
                FeatureValue.RESET_BUTTON, FeatureValue.PRIVACY_LOCK, FeatureValue.UNLOCK_DIRECTION, FeatureValue.DOOR_SENSOR,
                FeatureValue.PASSAGE_MODE_AUTO_UNLOCK_SETTING, FeatureValue.WIRELESS_DOOR_SENSOR, FeatureValue.WIFI_LOCK);

        public boolean initialized, frozen, locked = true, remoteUnlockSwitch;
        public String lockKey, adminPasscode, wifiSsid, serverIp, doorSensorMac;
        public int adminUid, operatorUid, serverPort, autoLockSeconds;
        public long timeOffset, nextCardNumber = 3001000001L, nextFingerprintNumber = 5001L;
        // number -> {startDate, endDate}
        public final Map<String, long[]> passcodes = new LinkedHashMap<>(), cards = new LinkedHashMap<>(),
                fingerprints = new LinkedHashMap<>(), remotes = new LinkedHashMap<>();
        public final Set<String> lostCards = new LinkedHashSet<>();
        public final List<PassageModeConfig> passageModes = new ArrayList<>();
        public HotelData hotelData;
        public final List<Integer> hotelCardSectors = new ArrayList<>(), liftFloors = new ArrayList<>();
        public TTLiftWorkMode liftWorkMode = TTLiftWorkMode.ActivateAllFloors;
        public UnlockDirection unlockDirection = UnlockDirection.LEFT;
        public final Map<TTLockConfigType, Boolean> config = new EnumMap<>(TTLockConfigType.class);
        public final List<JSONObject> log = new ArrayList<>();
        public int logRead;

        Lock() { super("C0:FF:EE:00:10:01", "LK_001001", -58, "SL-H1", "6.0.1"); }

        public long time() { return System.currentTimeMillis() + timeOffset; }

        public long log(int recordType, Object password) {
            long id = log.size() + 1;
            log.add(json("recordId", id, "recordType", recordType, "operateDate", time(), "uid", operatorUid,
                    "password", password == null ? "" : String.valueOf(password), "electricQuantity", battery));
            return id;
        }

        public String lockData() {
            return seal(json("lockMac", mac, "lockName", name, "lockKey", lockKey, "adminPwd", adminPasscode, "uid", adminUid,
                    "featureValue", Long.toHexString(FEATURES).toUpperCase(), "vendor", Constant.VENDOR,
                    "remoteUnlockSwitch", remoteUnlockSwitch).toString(), mac);
        }

        /** A card held to the lock in add mode gets the next card number. */
        public long addCard(long startDate, long endDate) {
            long n = nextCardNumber++;
            cards.put(String.valueOf(n), new long[]{startDate, endDate});
            lostCards.remove(String.valueOf(n));
            log(LOG_ADD_CARD, n);
            return n;
        }

        /** Back to the factory state: setting mode, nothing stored. */
        public void factoryReset() {
            initialized = frozen = remoteUnlockSwitch = false;
            locked = true;
            lockKey = adminPasscode = wifiSsid = serverIp = doorSensorMac = null;
            adminUid = operatorUid = serverPort = autoLockSeconds = logRead = 0;
            passcodes.clear(); cards.clear(); fingerprints.clear(); remotes.clear(); lostCards.clear(); passageModes.clear();
            hotelData = null; hotelCardSectors.clear(); liftFloors.clear(); config.clear(); log.clear();
            liftWorkMode = TTLiftWorkMode.ActivateAllFloors;
            unlockDirection = UnlockDirection.LEFT;
        }
    }

    public static final class Gateway extends Device {
        /** online: joined its network after initialisation, so the lock API sees it come up for config.uid. */
        public boolean connected, initialized, online;
        public ConfigureGatewayInfo config;
        public IpSetting ipSetting;

        Gateway() { super("C0:FF:EE:00:20:02", "G2_002002", -61, "G2", "1.2.0"); }
    }

    public static final class Keypad extends Device {
        public boolean multifunctional = true;
        public String boundLockMac;

        Keypad() { super("C0:FF:EE:00:30:03", "KP_003003", -64, "MK-1", "1.0.4"); }

        public String featureValue() { return multifunctional ? "FF" : "01"; }
    }

    public static final class DoorSensor extends Device {
        public boolean initialized;

        DoorSensor() { super("C0:FF:EE:00:40:04", "DS_004004", -66, "DS-1", "1.0.0"); }
    }

    // --- what the clients share ---

    public static final class Failure extends RuntimeException {
        public final LockError error;

        public Failure(LockError error) { super(error.getErrorMsg(), null, false, false); this.error = error; }
    }

    public static void check(boolean ok, LockError error) { if (!ok) throw new Failure(error); }

    public static void ready(Context preparedContext) {
        check(current.bluetoothOn && preparedContext != null, LockError.BLUETOOTH_NOT_READY);
    }

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void postDelayed(Runnable r, long ms) { new Handler(Looper.getMainLooper()).postDelayed(r, ms); }

    /** Runs body on the main looper; a Failure it raises goes to onFail. */
    public static void answer(Consumer<LockError> onFail, Runnable body) {
        post(() -> {
            try { body.run(); } catch (Failure f) { onFail.accept(f.error); }
        });
    }

    /** The lock that lockData belongs to, if it is in range and the data is still its own. */
    public static Lock lockFor(String lockData) {
        JSONObject o = open(lockData);
        check(o != null, LockError.LOCK_DATA_INVALID);
        Lock l = current.lock;
        check(l.mac.equalsIgnoreCase(o.optString("lockMac")) && l.inRange, LockError.DEVICE_NOT_FOUND);
        check(l.initialized, LockError.LOCK_NOT_INITIALIZED);
        check(l.lockKey.equals(o.optString("lockKey")), LockError.LOCK_DATA_INVALID);
        l.operatorUid = o.optInt("uid");
        return l;
    }

    public static boolean visible(String ssid) {
        for (WiFi w : current.wifiNetworks) if (w.ssid.equals(ssid)) return true;
        return false;
    }

    public static void checkPeriod(long start, long end) { check(start >= 0 && (end == 0 || end > start), LockError.INVALID_PARAMETER); }

    public static void checkPasscode(String p) { check(p != null && p.matches("\\d{4,9}"), LockError.PASSCODE_INVALID); }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(i == 0 ? 1 + RANDOM.nextInt(9) : RANDOM.nextInt(10));
        return sb.toString();
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A scan that reports every SCAN_INTERVAL_MS until stopped. */
    public static final class Scanner {
        private Object token;

        public void start(Runnable report) {
            Object t = new Object();
            token = t;
            Runnable[] tick = new Runnable[1];
            tick[0] = () -> {
                if (token != t) return;
                report.run();
                if (token == t) postDelayed(tick[0], SCAN_INTERVAL_MS);
            };
            post(tick[0]);
        }

        public void stop() { token = null; }
    }

    public static JSONObject json(Object... kv) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
            return o;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** JSON array of the entries still valid at the lock's time: {key: number, startDate, endDate}. */
    public static String validList(Map<String, long[]> m, String key, long now) {
        JSONArray a = new JSONArray();
        for (Map.Entry<String, long[]> e : m.entrySet())
            if (e.getValue()[1] == 0 || e.getValue()[1] > now) a.put(json(key, e.getKey(), "startDate", e.getValue()[0], "endDate", e.getValue()[1]));
        return a.toString();
    }

    // Lock data: Base64 of (16-byte IV + AES/CBC/PKCS5 of the JSON, key = SHA-256 of the MAC without its 10th character)
    // followed by the 6 MAC bytes.

    public static String seal(String plain, String mac) {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] enc = cipher(Cipher.ENCRYPT_MODE, mac.toUpperCase(), iv, plain.getBytes(StandardCharsets.UTF_8), 0);
        byte[] all = new byte[16 + enc.length + 6];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(enc, 0, all, 16, enc.length);
        String[] parts = mac.split(":");
        for (int i = 0; i < 6; i++) all[16 + enc.length + i] = (byte) Integer.parseInt(parts[i], 16);
        return Base64.getEncoder().encodeToString(all);
    }

    public static JSONObject open(String lockData) {
        if (lockData == null) return null;
        byte[] all;
        try { all = Base64.getMimeDecoder().decode(lockData); } catch (IllegalArgumentException e) { return null; }
        if (all.length < 16 + 16 + 6) return null;
        StringBuilder mac = new StringBuilder();
        for (int i = all.length - 6; i < all.length; i++) mac.append(String.format(i > all.length - 6 ? ":%02X" : "%02X", all[i]));
        byte[] data = Arrays.copyOf(all, all.length - 6);
        for (String key : new String[]{mac.toString(), mac.toString().toLowerCase()}) {
            try {
                return new JSONObject(new String(cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 16), data, 16), StandardCharsets.UTF_8));
            } catch (IllegalStateException | JSONException e) {
                // not this key
            }
        }
        return null;
    }

    private static byte[] cipher(int mode, String mac, byte[] iv, byte[] data, int offset) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = MessageDigest.getInstance("SHA-256").digest((mac.substring(0, 9) + mac.substring(10)).getBytes(StandardCharsets.UTF_8));
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return c.doFinal(data, offset, data.length - offset);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long bits(int... positions) {
        long v = 0;
        for (int p : positions) v |= 1L << p;
        return v;
    }
}
