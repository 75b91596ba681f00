/*
 * A single mutable static flag that stays false unless code changes it at run time.
 */
package com.syteno.stencil.app;

/**
 * This app shows its own home screen (ZGHomeActivity), not the smart-home SDK's.
 */
public class AppUiSdkConfig {
    public static boolean isUseTuyaHome = false;
}
