// Stand-in for the smart-home cloud SDK's lighting extension (not served): a light schedule.
package com.tuya.smart.home.sdk.bean.scene.schedule;

public class ScheduleBean {
}
