package com.syteno.stencil.base.activity;

/**
 * Base of the screens that only the app opens (not started from outside).
 */
public class InternalActivity extends BaseActivity {
}
