/*
 * DefaultFiltrator maps each constant to the ILifecycleListener method of the same step.
 */
package com.tuya.smart.homepage.trigger.api.enums

/**
 * The home fragment's lifecycle steps that the trigger service passes on to its lifecycle
 * listeners.
 */
enum class FragmentLifecycleEnum {
    ON_CREATE,
    ON_RESUME,
    ON_DESTROY
}
