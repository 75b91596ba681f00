/*
 * String constants that name message commands for calls, elevator requests, door opening, CCTV,
 * broadcast, screen refresh and ad sync. The class holds only values and has no behaviour, so any
 * matching against incoming text is done elsewhere by exact string equality.
 */
package com.fenlanor.mclient.client;

public class MQTTConstants {


    /**
     * Two spellings of hang-up exist as separate constants, hangUp here and hang_up on the next
     * line, so matching one value never matches the other.
     */
    public static final String HANG_UP = "hangUp";
    public static final String HANG_UP2 = "hang_up";//结束呼叫
    public static final String ANSWERED = "answered";
    public static final String ANSWER_LIN = "answer_lin";//远端接听
    public static final String CALL_UP = "callUp";//主动呼叫电梯 (主动呼叫使用的命令)
    /**
     * LadderFail and Ladderno carry the same meaning but differ in text and letter case, so a
     * case-sensitive comparison has to check each one.
     */
    public static final String LADDER_FAIL = "LadderFail";//呼梯失败
    public static final String LADDER_NO = "Ladderno";//呼梯失败
    public static final String OPEN_DOOR_SUCCESS = "openDoorSuccess";
    public static final String LADDER_SUCCESS = "LadderSuccess";//呼梯成功
    /**
     * The value includes the single-quote characters, so an exact comparison only matches text
     * that carries those quotes too.
     */
    public static final String SIP_ONLINE = "'sipOnline'";
    public static final String REFUSE = "refuse";//拒接
    public static final String NEED_RELOGIN = "need_relogin";
    public static final String CALL_CANCEL = "callCancel";
    public static final String LADDER_UP = "ladder_up";//上楼梯
    public static final String LADDER_DOWN = "ladder_down";//下楼梯


    public static final String CCTV = "cctv";
    public static final String CCTV_BACK = "cctv_back";
    public static final String BROADCAST_BACK = "broadcast_back";
    public static final String BROADCAST = "broadcast";
    public static final String BROADCAST_CLOSE = "broadcast_close";


    public static final String LIN_OUT = "lin_out";//主动拨打电话(主动呼叫使用的命令)


    public static final String ANSWER = "answer";//接听

    public static final String CALL_VIDEO = "callVideo";//视频电话

    public static final String FRESH = "fresh";//刷新当前界面


    public static final String SYNCAD = "syncAd";//广告


}
