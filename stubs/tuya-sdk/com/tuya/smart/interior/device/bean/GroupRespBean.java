// Stand-in for the smart-home cloud SDK's lighting extension (not served): the group the cloud made.
package com.tuya.smart.interior.device.bean;

public class GroupRespBean {
}
