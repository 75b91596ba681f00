/*
 * Integer event codes carried in EventBusBean and posted through EventBus between screens and
 * receivers; for example, JpushZGReceiver posts EVENT_REFRESH_NOTICE when a type 1 notice arrives.
 * Codes are grouped by feature in ranges: 10001 to 10015 for session, notice and navigation
 * events, the 12000s for room and service data, the 15000s for elevator calls, the 16000s for face
 * authorisation, the 30000s for door calls, the 40000s for elevator opening and the 50000s for the
 * broadcast page. 1006 and 11015 fall outside these ranges.
 */
package com.fenlanor.openui;

/**
 * Every constant has a distinct value, so a handler matching on the code can tell the events
 * apart, and a new code needs a value not yet used. Declaration order does not follow the
 * numbering: EVENT_FINISH (10005) comes before EVENT_UPDATE_MSG (10004).
 */
public class ZgUIEventConstants {
    /**
     * 登出
     */
    public static final int EVENT_LONGIN_OUT = 10001;
    /**
     * 刷新主数据
     */
    public static final int EVENT_REFRESH_MAIN_DATA = 10002;
    /**
     * 刷新主数据结束
     */
    public static final int EVENT_REFRESH_MAIN_DATA_FINISH = 10003;
    /**
     * 退出登录 自动跳转登录界面，关闭所有界面
     */
    public static final int EVENT_FINISH = 10005;
    /**
     * 更新消息
     */
    public static final int EVENT_UPDATE_MSG = 10004;
    /**
     * 刷新正常的钥匙信息
     */
    public static final int EVENT_REFRESH_NORMAL_KEYS = 10006;
    /**
     * 刷新通知列表
     */
    public static final int EVENT_REFRESH_NOTICE = 10009;
    /**
     * 设置通知为已读
     */
    public static final int EVENT_SET_NOTICE_READED = 10010;
    /**
     * 跳转选择国家、区号界面
     */
    public static final int EVENT_COUNTRY_CODE = 10011;
    /**
     * 没有登录 重新设置推送的Tag
     */
    public static final int EVENT_SET_PUSH_TAG_AGAIN = 10012;
    /**
     * 没有登录 重新设置推送的别名
     */
    public static final int EVENT_SET_PUSH_ALIAS_AGAIN = 10013;
    /**
     * 跳转选择国家code
     */
    public static final int EVENT_TOCountryCodeActivity = 10014;
    /**
     * TaskRouter路由跳转Web-Activity
     */
    public static final int EVENT_TO_WEBVIEW = 10015;



    /**
     * 刷新房间状态信息
     */
    public static final int EVENT_REFRESH_ROOM_STATE = 12000;
    /**
     * 刷新服务标题
     */
    public static final int EVENT_REFRESH_SERVICE_TITLE = 12001;
    /**
     * 查询可申请授权的城市
     */
    public static final int EVENT_CITY_CHECK = 12002;

    /**
     * 登录超时
     */
    public static final int EVENT_OUT_DATE = 1006;


    /**人脸注册*/
    /**
     * 人脸授权
     */
    public static final int EVENT_AUTH_MANAGE = 16001;
    /**
     * 人脸授权FaceId
     */
    public static final int EVENT_AUTH_MANAGE_FACEID = 16002;
    /**
     * 人脸授权照片失败
     */
    public static final int EVENT_AUTH_PHOTOFAIL=16003;

    /**电梯
     */
    /**
     * 召唤电梯成功
     */
    public static final int EVENT_ORDER_SUCC = 15001;
    /**
     * 召唤电梯失败
     */
    public static final int EVENT_ORDER_FAIL = 15002;
    /**
     * 电梯人脸没绑定
     */
    public static final int EVENT_FACE_NUM = 15004;


    /**呼叫
     */
    /**
     * 对方已接听
     */
    public static final int EVENT_ANSWERED = 30003;

    /**
     * 开门
     */
    public static final int EVENT_OPEN_DOOR = 30001;
    /**
     * 挂断
     */
    public static final int EVENT_HANG_UP = 30002;
    /**
     * 接听
     */
    public static final int EVENT_ANSWER = 30004;
    /**
     * 接听（推送过来拿线路）
     */
    public static final int EVENT_ANSWER_LIN = 30005;

    /**
     * 启动广播页
     * */
    public static final int EVENT_BROADCAST_BACK=50001;

    /**
     * 关闭广播页 播放完毕后
     * */
    public static final int EVENT_BROADCAST_CLOSE=50002;
    /**
     * 关闭广播页 播放完毕后  不重启
     * */
    public static final int EVENT_BROADCAST_NO=50003;

    /**
     * 电梯开启
     */
    public static final int EVENT_LADDER_SUCCESS = 40001;

    /**
     * 电梯不开启
     */
    public static final int EVENT_LADDER_FAIL = 40002;
    /**
     * 电梯没有
     */
    public static final int EVENT_LADDER_NO = 40003;

    /**
     * 刷新广告
     */
    public static final int EVENT_FRESH_AD = 11015;
}
