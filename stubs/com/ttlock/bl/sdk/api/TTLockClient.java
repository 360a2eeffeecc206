// Stands in for the lock SDK's TTLockClient: every call is answered by the simulated lock, on the main looper.
package com.ttlock.bl.sdk.api;

import static com.ttlock.bl.sdk.api.SimulatedDevices.answer;
import static com.ttlock.bl.sdk.api.SimulatedDevices.check;
import static com.ttlock.bl.sdk.api.SimulatedDevices.checkPasscode;
import static com.ttlock.bl.sdk.api.SimulatedDevices.checkPeriod;
import static com.ttlock.bl.sdk.api.SimulatedDevices.json;

import android.app.Activity;
import android.content.Context;
import com.ttlock.bl.sdk.api.SimulatedDevices.Lock;
import com.ttlock.bl.sdk.callback.*;
import com.ttlock.bl.sdk.constant.LogType;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.HotelData;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.PassageModeConfig;
import com.ttlock.bl.sdk.entity.PassageModeType;
import com.ttlock.bl.sdk.entity.TTLiftWorkMode;
import com.ttlock.bl.sdk.entity.TTLockConfigType;
import com.ttlock.bl.sdk.entity.UnlockDirection;
import com.ttlock.bl.sdk.entity.ValidityInfo;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTLockClient {
    private static final TTLockClient DEFAULT = new TTLockClient();
    private Context context;
    private int uid;
    private final SimulatedDevices.Scanner scanner = new SimulatedDevices.Scanner();

    public static TTLockClient getDefault() { return DEFAULT; }

    // The user agrees to switch Bluetooth on.
    public void requestBleEnable(Activity activity) { SimulatedDevices.get().bluetoothOn = true; }

    public void prepareBTService(Context context) { this.context = context; }

    public void stopBTService() { context = null; scanner.stop(); }

    public void setUid(int uid) { this.uid = uid; }

    /**
     * Does nothing in this stub, whereas the SDK's disconnect drops its Bluetooth connection to
     * the lock.
     */
    public void disconnect() { }

    public void startScanLock(ScanLockCallback cb) {
        scanner.start(() -> {
            SimulatedDevices d = SimulatedDevices.get();
            if (!d.bluetoothOn || context == null) { scanner.stop(); cb.onFail(LockError.BLUETOOTH_NOT_READY); }
            else if (d.lock.inRange) cb.onScanLockSuccess(d.lock.scanRecord());
        });
    }

    public void stopScanLock() { scanner.stop(); }

    private Lock lock(String lockData) {
        SimulatedDevices.ready(context);
        return SimulatedDevices.lockFor(lockData);
    }

    private Lock byMac(String mac) {
        SimulatedDevices.ready(context);
        Lock l = SimulatedDevices.get().lock;
        check(l.mac.equalsIgnoreCase(mac) && l.inRange, LockError.DEVICE_NOT_FOUND);
        return l;
    }

    public void initLock(ExtendedBluetoothDevice device, InitLockCallback cb) {
        answer(cb::onFail, () -> {
            check(device != null, LockError.INVALID_PARAMETER);
            Lock l = byMac(device.getAddress());
            check(!l.initialized, LockError.LOCK_ALREADY_INITIALIZED);
            l.initialized = true;
            l.lockKey = SimulatedDevices.randomHex(16);
            l.adminPasscode = SimulatedDevices.randomDigits(7);
            l.adminUid = l.operatorUid = uid;
            cb.onInitLockSuccess(l.lockData());
        });
    }

    public void resetLock(String lockData, String aesKey, ResetLockCallback cb) {
        answer(cb::onFail, () -> { lock(lockData).factoryReset(); cb.onResetLockSuccess(); });
    }

    public void connectLock(String lockData, ConnectLockCallback cb) {
        answer(cb::onFail, () -> { lock(lockData); cb.onConnectSuccess(); });
    }

    public void controlLock(int action, String lockData, String aesKey, ControlLockCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(action == ControlLockResult.UNLOCK || action == ControlLockResult.LOCK, LockError.INVALID_PARAMETER);
            check(!l.frozen, LockError.LOCK_FROZEN);
            l.locked = action == ControlLockResult.LOCK;
            long id = l.log(l.locked ? Lock.LOG_LOCK : Lock.LOG_UNLOCK, null);
            cb.onControlLockSuccess(new ControlLockResult(action, l.battery, id, l.time()));
        });
    }

    public void getLockStatus(String lockData, String aesKey, GetLockStatusCallback cb) {
        answer(cb::onFail, () -> cb.onGetLockStatusSuccess(lock(lockData).locked ? 0 : 1));
    }

    public void getLockVersion(String lockMac, GetLockVersionCallback cb) {
        answer(cb::onFail, () -> {
            // Always answers with the same version JSON, whatever the lock, whereas the SDK reads
            // the version from the lock itself.
            byMac(lockMac);
            cb.onGetLockVersionSuccess(json("protocolType", 5, "protocolVersion", 3, "scene", 2, "groupId", 1, "orgId", 1).toString());
        });
    }

    public void createCustomPasscode(String passcode, long startDate, long endDate, String lockData, String aesKey, CreateCustomPasscodeCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            checkPasscode(passcode);
            checkPeriod(startDate, endDate);
            check(!l.passcodes.containsKey(passcode) && !passcode.equals(l.adminPasscode), LockError.PASSCODE_EXISTS);
            l.passcodes.put(passcode, new long[]{startDate, endDate});
            l.log(Lock.LOG_ADD_PASSCODE, passcode);
            cb.onCreateCustomPasscodeSuccess(passcode);
        });
    }

    public void deletePasscode(String passcode, String lockData, String aesKey, DeletePasscodeCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(l.passcodes.remove(passcode) != null, LockError.PASSCODE_NOT_EXIST);
            l.log(Lock.LOG_DELETE_PASSCODE, passcode);
            cb.onDeletePasscodeSuccess();
        });
    }

    public void getAllValidPasscodes(String lockData, String aesKey, GetAllValidPasscodeCallback cb) {
        answer(cb::onFail, () -> { Lock l = lock(lockData); cb.onGetAllValidPasscodeSuccess(SimulatedDevices.validList(l.passcodes, "keyboardPwd", l.time())); });
    }

    public void modifyAdminPasscode(String passcode, String lockData, String aesKey, ModifyAdminPasscodeCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            checkPasscode(passcode);
            check(!l.passcodes.containsKey(passcode), LockError.PASSCODE_EXISTS);
            l.adminPasscode = passcode;
            l.log(Lock.LOG_ADMIN_PASSCODE, null);
            cb.onModifyAdminPasscodeSuccess(passcode);
        });
    }

    // The card held to the lock while it is in add mode gets the lock's next card number.
    public void addICCard(long startDate, long endDate, String lockData, String aesKey, AddICCardCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            checkPeriod(startDate, endDate);
            cb.onEnterAddMode();
            // No card is waited for here: the success answer is queued right after onEnterAddMode,
            // whereas the SDK waits until a card is actually held to the lock.
            answer(cb::onFail, () -> cb.onAddICCardSuccess(l.addCard(startDate, endDate)));
        });
    }

    public void modifyICCardValidityPeriod(long startDate, long endDate, String cardNum, String lockData, String aesKey, ModifyICCardPeriodCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(l.cards.containsKey(cardNum), LockError.CARD_NOT_EXIST);
            checkPeriod(startDate, endDate);
            l.cards.put(cardNum, new long[]{startDate, endDate});
            cb.onModifyICCardPeriodSuccess();
        });
    }

    public void deleteICCard(String cardNum, String lockData, String aesKey, DeleteICCardCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(l.cards.remove(cardNum) != null, LockError.CARD_NOT_EXIST);
            l.log(Lock.LOG_DELETE_CARD, cardNum);
            cb.onDeleteICCardSuccess();
        });
    }

    // A card reported lost is refused from now on, whether the lock held it or not.
    public void reportLossCard(String cardNum, String lockData, ReportLossCardCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(cardNum != null && !cardNum.isEmpty(), LockError.INVALID_PARAMETER);
            l.cards.remove(cardNum);
            l.lostCards.add(cardNum);
            l.log(Lock.LOG_LOSS_CARD, cardNum);
            cb.onReportLossCardSuccess();
        });
    }

    public void clearAllICCard(String lockData, String aesKey, ClearAllICCardCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            l.cards.clear();
            l.log(Lock.LOG_CLEAR_CARDS, null);
            cb.onClearAllICCardSuccess();
        });
    }

    public void getAllValidICCards(String lockData, String aesKey, GetAllValidICCardCallback cb) {
        answer(cb::onFail, () -> { Lock l = lock(lockData); cb.onGetAllValidICCardSuccess(SimulatedDevices.validList(l.cards, "cardNumber", l.time())); });
    }

    public void getAllValidFingerprints(String lockData, String aesKey, GetAllValidFingerprintCallback cb) {
        answer(cb::onFail, () -> { Lock l = lock(lockData); cb.onGetAllFingerprintsSuccess(SimulatedDevices.validList(l.fingerprints, "fingerprintNumber", l.time())); });
    }

    // type 1: passcodes [{keyboardPwd, startDate, endDate}], type 2: IC cards [{cardNumber, startDate, endDate}]
    public void recoverLockData(String data, int type, String lockData, String aesKey, RecoverLockDataCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(type == 1 || type == 2, LockError.INVALID_PARAMETER);
            try {
                JSONArray a = new JSONArray(data);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    String number = o.getString(type == 1 ? "keyboardPwd" : "cardNumber");
                    long start = o.optLong("startDate"), end = o.optLong("endDate");
                    if (type == 1) checkPasscode(number); else check(number.matches("\\d+"), LockError.INVALID_PARAMETER);
                    checkPeriod(start, end);
                    (type == 1 ? l.passcodes : l.cards).put(number, new long[]{start, end});
                }
            } catch (JSONException | NullPointerException e) {
                throw new SimulatedDevices.Failure(LockError.INVALID_PARAMETER);
            }
            l.log(Lock.LOG_RESTORE, null);
            cb.onRecoveryDataSuccess(type);
        });
    }

    public void addRemote(String number, ValidityInfo validity, String lockData, AddRemoteCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(number != null && !number.isEmpty() && validity != null, LockError.INVALID_PARAMETER);
            checkPeriod(validity.startDate, validity.endDate);
            l.remotes.put(number, new long[]{validity.startDate, validity.endDate});
            cb.onAddSuccess();
        });
    }

    // The door sensor must have been initialised through WirelessDoorSensorClient first.
    public void addDoorSensor(String adminPasscode, String lockData, AddDoorSensorCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(adminPasscode != null && adminPasscode.equals(l.adminPasscode), LockError.ADMIN_PASSCODE_WRONG);
            SimulatedDevices.DoorSensor s = SimulatedDevices.get().doorSensor;
            check(s.initialized && s.inRange, LockError.DOOR_SENSOR_NOT_READY);
            l.doorSensorMac = s.mac;
            cb.onAddSuccess();
        });
    }

    public void getLockTime(String lockData, String aesKey, GetLockTimeCallback cb) {
        answer(cb::onFail, () -> cb.onGetLockTimeSuccess(lock(lockData).time()));
    }

    public void setLockTime(long timestamp, String lockData, String aesKey, SetLockTimeCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(timestamp > 0, LockError.INVALID_PARAMETER);
            l.timeOffset = timestamp - System.currentTimeMillis();
            l.log(Lock.LOG_SET_TIME, null);
            cb.onSetTimeSuccess();
        });
    }

    public void getOperationLog(int logType, String lockData, String aesKey, GetOperationLogCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(logType == LogType.NEW || logType == LogType.ALL, LockError.INVALID_PARAMETER);
            JSONArray a = new JSONArray(l.log.subList(logType == LogType.NEW ? l.logRead : 0, l.log.size()));
            l.logRead = l.log.size();
            cb.onGetLogSuccess(a.toString());
        });
    }

    public void getOperationLogParallel(int logType, String lockData, GetOperationLogCallback cb) { getOperationLog(logType, lockData, "", cb); }

    public void setPassageMode(PassageModeConfig config, String lockData, String aesKey, SetPassageModeCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(config != null && config.modeType != null && config.startDate >= 0 && config.endDate >= 0, LockError.INVALID_PARAMETER);
            l.passageModes.add(config);
            cb.onSetPassageModeSuccess();
        });
    }

    public void getPassageMode(String lockData, String aesKey, GetPassageModeCallback cb) {
        answer(cb::onFail, () -> {
            JSONArray a = new JSONArray();
            for (PassageModeConfig c : lock(lockData).passageModes)
                a.put(json("type", c.modeType == PassageModeType.Weekly ? 1 : 2, "weekOrDay", c.repeatWeekOrDays, "month", c.month,
                        "startDate", c.startDate, "endDate", c.endDate));
            cb.onGetPassageModeSuccess(a.toString());
        });
    }

    public void clearPassageMode(String lockData, String aesKey, ClearPassageModeCallback cb) {
        answer(cb::onFail, () -> { lock(lockData).passageModes.clear(); cb.onClearPassageModeSuccess(); });
    }

    public void setAutomaticLockingPeriod(int seconds, String lockData, String aesKey, SetAutoLockingPeriodCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(seconds >= 0, LockError.INVALID_PARAMETER);
            l.autoLockSeconds = seconds;
            cb.onSetAutoLockingPeriodSuccess();
        });
    }

    public void setLockFreezeState(boolean frozen, String lockData, SetLockFreezeStateCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            l.frozen = frozen;
            l.log(frozen ? Lock.LOG_FREEZE : Lock.LOG_UNFREEZE, null);
            cb.onSetLockFreezeStateSuccess();
        });
    }

    public void setLockConfig(TTLockConfigType type, boolean enabled, String lockData, SetLockConfigCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(type != null, LockError.INVALID_PARAMETER);
            l.config.put(type, enabled);
            cb.onSetLockConfigSuccess(type);
        });
    }

    public void setRemoteUnlockSwitchState(boolean enabled, String lockData, String aesKey, SetRemoteUnlockSwitchCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            l.remoteUnlockSwitch = enabled;
            cb.onSetRemoteUnlockSwitchSuccess(l.lockData());
        });
    }

    public void setUnlockDirection(UnlockDirection direction, String lockData, SetUnlockDirectionCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(direction != null && direction != UnlockDirection.UNKNOWN, LockError.INVALID_PARAMETER);
            l.unlockDirection = direction;
            cb.onSetUnlockDirectionSuccess();
        });
    }

    public void setHotelData(HotelData hotelData, String lockData, SetHotelDataCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(hotelData != null && hotelData.hotelInfo != null && !hotelData.hotelInfo.isEmpty(), LockError.INVALID_PARAMETER);
            l.hotelData = hotelData;
            cb.onSetHotelDataSuccess();
        });
    }

    // sectors: the card sectors (0 to 15) the lock reads hotel cards from
    public void setHotelCardSector(List<?> sectors, String lockData, SetHotelCardSectorCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            List<Integer> s = numbers(sectors);
            for (int x : s) check(x >= 0 && x <= 15, LockError.INVALID_PARAMETER);
            l.hotelCardSectors.clear();
            l.hotelCardSectors.addAll(s);
            cb.onSetHotelCardSectorSuccess();
        });
    }

    // floors: comma-separated floor numbers
    public void setLiftControlableFloors(String floors, String lockData, SetLiftControlableFloorsCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(floors != null, LockError.INVALID_PARAMETER);
            List<Integer> f = numbers(java.util.Arrays.asList(floors.split("\\s*,\\s*")));
            l.liftFloors.clear();
            l.liftFloors.addAll(f);
            cb.onSetLiftControlableFloorsSuccess();
        });
    }

    public void setLiftWorkMode(TTLiftWorkMode mode, String lockData, SetLiftWorkModeCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(mode != null, LockError.INVALID_PARAMETER);
            l.liftWorkMode = mode;
            cb.onSetLiftWorkModeSuccess();
        });
    }

    public void activateLiftFloors(List<?> floors, long currentTime, String lockData, ActivateLiftFloorsCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            List<Integer> f = numbers(floors);
            check(!f.isEmpty(), LockError.INVALID_PARAMETER);
            check(!l.frozen, LockError.LOCK_FROZEN);
            if (l.liftWorkMode == TTLiftWorkMode.ActivateSpecificFloors) check(l.liftFloors.containsAll(f), LockError.FLOOR_NOT_CONTROLLABLE);
            long id = l.log(Lock.LOG_LIFT, f.toString());
            cb.onActivateLiftFloorsSuccess(new ControlLockResult(ControlLockResult.UNLOCK, l.battery, id, l.time()));
        });
    }

    public void configServer(String ip, int port, String lockData, ConfigServerCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(ip != null && !ip.isEmpty() && port > 0 && port < 65536, LockError.INVALID_PARAMETER);
            l.serverIp = ip;
            l.serverPort = port;
            cb.onConfigServerSuccess();
        });
    }

    public void scanWifi(String lockData, ScanWifiCallback cb) {
        answer(cb::onFail, () -> { lock(lockData); cb.onScanWifi(new ArrayList<>(SimulatedDevices.get().wifiNetworks), 1); });
    }

    public void configWifi(String ssid, String password, String lockData, ConfigWifiCallback cb) {
        answer(cb::onFail, () -> {
            Lock l = lock(lockData);
            check(SimulatedDevices.visible(ssid), LockError.WIFI_NOT_FOUND);
            l.wifiSsid = ssid;
            cb.onConfigWifiSuccess();
        });
    }

    private static List<Integer> numbers(List<?> items) {
        List<Integer> out = new ArrayList<>();
        try {
            for (Object o : items) out.add((int) Double.parseDouble(String.valueOf(o).trim()));
        } catch (NumberFormatException | NullPointerException e) {
            throw new SimulatedDevices.Failure(LockError.INVALID_PARAMETER);
        }
        return out;
    }
}
