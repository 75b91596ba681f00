package com.tuya.smart.light.scene.data.bean;

/**
 * Posted on the SDK's event bus when lighting scenes were deleted or sorted, so the lists and
 * schedules showing them refresh.
 */
public class ScheduleChangeModel {
}
