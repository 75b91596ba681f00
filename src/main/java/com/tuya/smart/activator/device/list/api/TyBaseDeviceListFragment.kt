package com.tuya.smart.activator.device.list.api

import com.syteno.stencil.base.fragment.BaseFragment

/**
 * The manual device list shown on the pairing entrance.
 */
abstract class TyBaseDeviceListFragment : BaseFragment()
