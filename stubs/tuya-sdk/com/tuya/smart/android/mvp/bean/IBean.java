// Stand-in for the smart-home SDK's MVP bean marker interface (not served).
package com.tuya.smart.android.mvp.bean;

public interface IBean {
}
