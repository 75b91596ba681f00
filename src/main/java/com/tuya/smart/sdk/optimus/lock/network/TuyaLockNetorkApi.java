/*
 * Holds the server API names and version strings that BleLockBusiness pairs in ApiParams, grouped
 * by area in nested interfaces: members and unlock modes, passwords, and history records. Every
 * field is implicitly public static final and set from a literal, so each is a compile-time
 * constant copied into the code that reads it. An edited value reaches that code only after the
 * code is recompiled.
 */
package com.tuya.smart.sdk.optimus.lock.network;

public interface TuyaLockNetorkApi {
    /**
     * Version strings paired with an API name in ApiParams. One call passes "6.0" as a literal
     * instead.
     */
    String VERSION_1_0 = "1.0";
    String VERSION_2_0 = "2.0";
    String VERSION_3_0 = "3.0";
    String VERSION_4_0 = "4.0";

    /**
     * Names for member, unlock-mode and hijacking-configuration calls. BleLockBusiness also takes
     * OPMODE_SYNC_RISE from this group for syncData.
     */
    interface User {
        String MEMBER_ADD = "tuya.m.device.member.add";

        String MEMBER_REMOVE = "tuya.m.device.member.remove";

        String MEMBER_UPDATE = "tuya.m.device.member.update";

        String MEMBER_UPGRADE = "tuya.m.device.member.upgrade";

        String MEMBER_LIST = "tuya.m.device.member.list";

        String MEMBER_DETAIL = "tuya.m.device.member.detail";

        String CURRENT_MEMBER_DETAIL = "tuya.m.device.member.get";

        String MEMBER_LOCK_ID = "tuya.m.device.member.lockid";

        String GET_UNLOCK_MODE_LIST = "tuya.m.device.member.opmode.list";

        String ADD_UNLOCK_MODE = "tuya.m.device.member.opmode.add";

        String REMOVE_UNLOCK_MODE = "tuya.m.device.member.opmode.remove";

        String GET_UNLOCK_MODE = "tuya.m.device.member.opmode.get";

        String GET_UNLOCK_MODE_PREVIEW = "tuya.m.device.member.opmode.preview";

        String OPMODE_SYNC_RISE = "tuya.m.device.opmode.sync.rise";

        String UPDATE_UNLOCK_MODE_NAME = "tuya.m.device.member.opmode.update";

        String MEMBER_SHARE_ADD = "tuya.m.device.member.share.add";


        String PANAL_MEMBER_LIST = "tuya.m.device.member.panel.list";

        String PANAL_MEMBER_ADD = "m.smart.scale.history.user.add";

        String PANAL_MEMBER_DELETE = "m.smart.scale.history.user.delete";

        String USER_ADD = "tuya.m.scale.history.user.add";

        String USER_UPDATE = "tuya.m.scale.history.user.update";

        String DOOR_USER_LIST = "tuya.m.scale.history.door.user.list";

        String MEMBER_SHARE_REMOVE = "tuya.m.device.member.share.remove";

        String UNLOCK_ALLOCATE = "tuya.m.device.user.unlock.allocate";

        String UNLOCK_ASSIGNLIST = "tuya.m.device.unlock.assignlist";

        String UNLOCK_WAITASSIGN = "tuya.m.device.unlock.waitassign";

        String HIJACKING_ADD_CONFIG = "tuya.m.scale.hijacking.add.config";

        String HIJACKING_REMOVE_CONFIG = "tuya.m.scale.hijacking.remove.config";

    }

    interface Password {
        String DYNAMIC_PASSWROD_GET = "tuya.m.device.lock.dynapwd.get";

        /**
         * BleLockBusiness reads LIST and DELETE from here at VERSION_3_0 and CREATE with its
         * literal "6.0". Its update, validate, remove and effective or invalid list calls use
         * literal names instead.
         */
        interface OnlineTempPassword {
            String LIST = "tuya.m.device.lock.temppwd.list";

            String CREATE = "tuya.m.device.lock.temppwd.create";

            String DELETE = "tuya.m.device.lock.temppwd.del";

            String UPDATE = "tuya.m.device.lock.temppwd.name.update";

            String REAL_DELETE = "tuya.m.device.lock.temppwd.real.del";

            String ENABLE_DISABLE = "tuya.m.device.member.opmode.phase";
        }

        interface OfflineTempPassword {
            String LIST = "tuya.m.device.lock.offlinepwd.list";

            String GET = "tuya.m.device.lock.offlinepwd.get";

            String REVOCABLE = "tuya.m.device.lock.offlinepwd.revocable";

            String REVOKE = "tuya.m.device.lock.offlinepwd.revoke";
        }
    }


    /**
     * BleLockBusiness always refers to this as TuyaLockNetorkApi.Record. That qualification keeps
     * it apart from the Record bean class the same file imports.
     */
    interface Record {

        /**
         * getRecordList sends this name at VERSION_1_0 and adds a homeId field.
         */
        String LIST = "tuya.m.scale.history.list";

        String HIJACKING = "tuya.m.scale.history.get.hijacking";

        String BIND = "tuya.m.device.user.unlock.bind";

        String ALARM_LIST = "tuya.m.device.lock.alarm.list";

        /**
         * getRecordListWithDp sends this name without a homeId field.
         */
        String LIST_WITH_DP = "m.smart.scale.history.get.list";
    }

}
