package com.tuya.smart.uibizcomponents.basecontainer.annotation

/**
 * Marks a view field of a UIBizCmpBaseContainer as one of its parts (key "A", "B", ...); the
 * container makes and adds the view when it is theme-bound.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SubComponent(val key: String)
