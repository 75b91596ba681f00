/*
 * Qualifiers that tell apart the injected IO dispatcher and the shared application scope.
 */
package com.tuya.smart.scene.core.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class IoDispatcher

/** the scope of work that outlives a screen (a scene run started from a list) */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ApplicationScope
