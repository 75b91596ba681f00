/*
 * Converts a lock's data-point codes to ids and back, and builds lock command strings. The code/id
 * helpers put a code or id into a map, run it through StandardDpConverter with the device schema
 * and read back the keys. The unlock-relation helpers use them to produce and parse "id-number"
 * strings. parseTempPasswordBeanToCommand builds the unlock_temp_password hex payload with
 * convertWorkingDay and getScheduleTime, and encryptPwd AES-encrypts a password with the device's
 * or its parent's local key.
 */
package com.tuya.smart.sdk.optimus.lock.utils;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.AESUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.optimus.lock.bean.ble.InnerTempPasswordBean;
import com.tuya.smart.sdk.optimus.lock.bean.ble.ScheduleBean;
import com.tuya.smart.sdk.optimus.lock.bean.ble.ScheduleBean.DayOfWeek;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LockUtil {
    /**
     * 数据域转化，将code转换为id
     */
    public static String convertCode2Id(String devId, String code) {
        // Only the key is read back and the value put here is never used. An unknown device or
        // schema, or a code not in the schema, leaves the result empty, and "" is returned.
        Map<String, Object> before = new HashMap<>();
        before.put(code, "");
        Map<String, Object> after = StandardDpConverter.convertCodeToIdMap(before, StandardDpConverter.getSchemaMap(devId));
        if (!after.isEmpty()) {
            for (String key : after.keySet()) {
                return key;
            }
        }
        return "";
    }

    /**
     * Output order follows the converter's HashMap, not the input list. Codes missing from the
     * schema are dropped and duplicate codes collapse into one entry, so the result can be shorter
     * than dpCodes. Despite its name, dpCodeList holds ids.
     */
    public static List<String> convertDpCodes2Ids(String devId, List<String> dpCodes) {
        Map<String, Object> before = new HashMap<>();
        for (String dpCode : dpCodes) {
            before.put(dpCode, "");
        }
        Map<String, Object> after = StandardDpConverter.convertCodeToIdMap(before, StandardDpConverter.getSchemaMap(devId));
        ArrayList<String> dpCodeList = new ArrayList<>();
        dpCodeList.addAll(after.keySet());
        return dpCodeList;
    }

    /**
     * 数据域转化，将id转换为code
     */
    public static String convertId2Code(String devId, String id) {
        Map<String, Object> before = new HashMap<>();
        before.put(id, "");
        Map<String, Object> after = StandardDpConverter.convertIdToCodeMap(before, StandardDpConverter.getSchemaMap(devId));
        if (!after.isEmpty()) {
            for (String key : after.keySet()) {
                return key;
            }
        }
        return "";
    }

    /**
     * 将 UnlockRelation 保存的开锁对应关系转化为 "dpId-编号" 字符串, {@link #convertUnlockRelation(String, List)
     * 操作相反}, 与指令 unlock_relation 相关
     */
    public static ArrayList<String> convertUnlockId(String devId, List<UnlockRelation> list) {
        // A null or empty list gives null rather than an empty list. Each relation becomes its id
        // and number joined by "-": a type whose code maps to id "12" with number 3 gives "12-3".
        // Types with no id in the schema are skipped.
        ArrayList<String> newList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (UnlockRelation relation : list) {
            String dpId = convertCode2Id(devId, relation.unlockType);
            if (!TextUtils.isEmpty(dpId)) {
                newList.add(dpId + "-" + relation.passwordNumber);
            }
        }
        return newList;
    }

    /**
     * 将指令 unlock_relation 中的数据转化为 UnlockRelation 保存的开锁对应关系, {@link #convertUnlockId(String, List)
     * 操作相反}
     */
    public static List<UnlockRelation> convertUnlockRelation(String devId, List<String> list) {
        // A null or empty list gives null. "12-3" yields number 3 and the code for id 12. An entry
        // without "-" throws ArrayIndexOutOfBoundsException, a non-integer number throws
        // NumberFormatException, and an unknown id leaves unlockType as "".
        ArrayList<UnlockRelation> relationList = new ArrayList<>();

        if (list == null || list.isEmpty()) {
            return null;
        }

        for (String str : list) {
            UnlockRelation relation = new UnlockRelation();
            String[] s = str.split("-");
            relation.passwordNumber = Integer.parseInt(s[1]);
            relation.unlockType = convertId2Code(devId, s[0]);
            relationList.add(relation);
        }
        return relationList;
    }

    /**
     * Builds the weekday mask from Sunday as 1 up to Saturday as 64 and returns it as two
     * lowercase hex digits. For {MONDAY, FRIDAY}, 2 + 32 = 34 gives "22". All seven days give 127,
     * which is "7f". A single day such as Sunday gives "1", which is padded to "01".
     */
    private static String convertWorkingDay(Set<DayOfWeek> dayOfWeeks) {
        if (dayOfWeeks != null && !dayOfWeeks.isEmpty()) {
            int workingDays = 0;
            Iterator iterator = dayOfWeeks.iterator();

            while (iterator.hasNext()) {
                DayOfWeek day = (DayOfWeek) iterator.next();
                switch (day) {
                    case SUNDAY:
                        ++workingDays;
                        break;
                    case MONDAY:
                        workingDays += 2;
                        break;
                    case TUESDAY:
                        workingDays += 4;
                        break;
                    case WEDNESDAY:
                        workingDays += 8;
                        break;
                    case THURSDAY:
                        workingDays += 16;
                        break;
                    case FRIDAY:
                        workingDays += 32;
                        break;
                    case SATURDAY:
                        workingDays += 64;
                }
            }

            String wd = Integer.toHexString(workingDays);
            if (wd.length() == 1) {
                wd = "0" + wd;
            } else if (wd.length() != 2) {
                wd = "00";
            }

            return wd;
        } else {
            return "00";
        }
    }

    /**
     * The key bytes are taken before the try block, so a null localKey throws instead of returning
     * null. Any failure inside encrypt is logged and gives null. The cipher text is uppercased.
     */
    private static String encryptPasswordByLocalKey(String password, String localKey) {
        AESUtil aesUtil = new AESUtil();
        aesUtil.setALGO("AES");
        aesUtil.setKeyValue(localKey.getBytes());
        try {
            return aesUtil.encrypt(password).toUpperCase();
        } catch (Throwable throwable) {
            L.w("encrypt", "", throwable);
            return null;
        }
    }

    /**
     * 密码是通过设备的 localKey 加密的，密码设置相关的指令如果需要传递密码，请使用此值加密
     *
     * @param devId    是设备 id
     * @param password 是需要加密的密码
     * @return 加密后的密码；有父设备的子设备使用父设备的 localKey 加密，否则使用自身的 localKey
     */
    public static String encryptPwd(String devId, String password) {
        // An uncached device gives "", while a failed encryption gives null.
        ITuyaHomeDataManager mTuyaFactory = TuyaHomeSdk.getDataInstance();
        DeviceBean deviceBean = mTuyaFactory.getDeviceBean(devId);
        if (deviceBean != null) {
            String localKey = deviceBean.getLocalKey();
            // A sub-device with a cached parent uses the parent's local key. If the parent id is
            // set but the parent is not cached, the device's own key is kept.
            if (!TextUtils.isEmpty(deviceBean.getParentId())) {
                DeviceBean parent = mTuyaFactory.getDeviceBean(deviceBean.getParentId());
                if (parent != null) {
                    localKey = parent.localKey;
                }
            }
            return encryptPasswordByLocalKey(password, localKey);
        }
        return "";
    }

    /**
     * Turns minutes since midnight into "HHMM": 545 gives hour 9 and minute 5, so the result is
     * "0905". An hour with three or more digits becomes "00". The hour variable is reused to hold
     * the padded minute.
     */
    private static String getScheduleTime(int time) {
        String hour = String.valueOf(time / 60);
        String minute = String.valueOf(time % 60);
        String scheduleTime;
        if (hour.length() == 1) {
            scheduleTime = "0" + hour;
        } else if (hour.length() == 2) {
            scheduleTime = hour;
        } else {
            scheduleTime = "00";
        }

        if (minute.length() == 1) {
            hour = "0" + minute;
        } else if (minute.length() == 2) {
            hour = minute;
        } else {
            hour = "00";
        }

        scheduleTime = scheduleTime + hour;
        return scheduleTime;
    }

    /**
     * unlock_temp_password 指令转换
     */
    public static String parseTempPasswordBeanToCommand(InnerTempPasswordBean bean) {
        // availTime 0 selects method "01" with usage "00". Any other value selects "00" and sends
        // the count as two hex digits, so 10 becomes "0a", and counts above 255 fall back to "01".
        int available_time = bean.availTime;
        String methodType;
        String usageTimes;
        if (available_time == 0) {
            methodType = "01";
            usageTimes = "00";
        } else {
            methodType = "00";
            String usageTimesHex = Integer.toHexString(available_time);
            if (usageTimesHex.length() == 1) {
                usageTimes = "0" + usageTimesHex;
            } else if (usageTimesHex.length() == 2) {
                usageTimes = usageTimesHex;
            } else {
                usageTimes = "01";
            }
        }

        // Both times are unpadded lowercase hex, so their width varies with the value.
        String effectiveTime = Long.toHexString(bean.effectiveTime);
        String expiredTime = Long.toHexString(bean.invalidTime);
        String scheduleType;
        String workingDays;
        String scheduleEffectiveTime;
        String scheduleExpiredTime;
        List<ScheduleBean> scheduleDetails = bean.scheduleDetails;
        // A schedule is encoded only when there is exactly one entry; no entries, or several, give
        // the same zero fields as an all-day entry. The chosen mask is written back into the
        // bean's workingDay (127 for all day), so the caller's bean is changed.
        if (scheduleDetails != null && scheduleDetails.size() == 1) {
            ScheduleBean scheduleBean = bean.scheduleDetails.get(0);
            if (scheduleBean.allDay) {
                scheduleType = "00";
                workingDays = "00";
                scheduleBean.workingDay = 127;
                scheduleEffectiveTime = "0000";
                scheduleExpiredTime = "0000";
            } else {
                scheduleType = "02";
                workingDays = convertWorkingDay(scheduleBean.dayOfWeeks);
                scheduleBean.workingDay = Integer.parseInt(workingDays, 16);
                scheduleEffectiveTime = getScheduleTime(scheduleBean.effectiveTime);
                scheduleExpiredTime = getScheduleTime(scheduleBean.invalidTime);
            }
        } else {
            scheduleType = "00";
            workingDays = "00";
            scheduleEffectiveTime = "0000";
            scheduleExpiredTime = "0000";
        }

        String resetFlagType = "00";
        String resetTime = "0000";
        String password = bean.password;
        // The length is padded to at least two hex digits, so a 6-character password gives "06".
        String passwordLength = Integer.toHexString(password.length());
        if (passwordLength.length() == 1) {
            passwordLength = "0" + passwordLength;
        }

        StringBuilder tempPwd = new StringBuilder();

        // Each character is prefixed with "0", so "1234" becomes "01020304". An empty password is
        // sent as "00".
        for (int i = 0; i < password.length(); i++) {
            tempPwd.append("0");
            tempPwd.append(password.charAt(i));
        }
        // The field order is fixed: method, effective and expired time, schedule type, reset flag,
        // reset time, weekdays, schedule start and end, usage count, length, then the password
        // digits.
        String result = methodType + effectiveTime + expiredTime + scheduleType + resetFlagType + resetTime + workingDays + scheduleEffectiveTime + scheduleExpiredTime + usageTimes + passwordLength + (!TextUtils.isEmpty(tempPwd.toString()) ? tempPwd.toString() : "00");
        // For a modify command the sequence number is put in front as two-digit hex, so sn 5 adds
        // "05".
        if (TextUtils.equals(bean.method, "temporary_password_modify")) {
            String sn = Integer.toHexString(bean.sn);
            if (sn.length() == 1)
                sn = "0" + sn;
            result = sn + result;
        }
        return result;
    }

    /**
     * 将工作日的 bit 解析为星期集合
     */
    public static Set<DayOfWeek> parseWorkingDay(int dayWorkingBit) {
        // Reverses convertWorkingDay: every day whose getBit value is set in the mask is added,
        // and 0 gives an empty set.
        Set<DayOfWeek> workingDayList = new HashSet<>();
        if (dayWorkingBit == 0) {
            return workingDayList;
        }
        if ((DayOfWeek.SUNDAY.getBit() & dayWorkingBit) != 0) {
            workingDayList.add(DayOfWeek.SUNDAY);
        }
        if ((DayOfWeek.MONDAY.getBit() & dayWorkingBit) != 0) {
            workingDayList.add(DayOfWeek.MONDAY);
        }
        if ((DayOfWeek.TUESDAY.getBit() & dayWorkingBit) != 0) {
            workingDayList.add(DayOfWeek.TUESDAY);
        }
        if ((DayOfWeek.WEDNESDAY.getBit() & dayWorkingBit) != 0) {
            workingDayList.add(DayOfWeek.WEDNESDAY);
        }
        if ((DayOfWeek.THURSDAY.getBit() & dayWorkingBit) != 0) {
            workingDayList.add(DayOfWeek.THURSDAY);
        }
        if ((DayOfWeek.FRIDAY.getBit() & dayWorkingBit) != 0) {
            workingDayList.add(DayOfWeek.FRIDAY);
        }
        if ((DayOfWeek.SATURDAY.getBit() & dayWorkingBit) != 0) {
            workingDayList.add(DayOfWeek.SATURDAY);
        }
        return workingDayList;
    }
}
