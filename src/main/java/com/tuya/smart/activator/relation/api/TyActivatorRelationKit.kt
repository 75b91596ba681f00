/*
 * Exposes one TyActivatorRelationService, looked up from MicroServiceManager on the first
 * getRelation call and reused after that.
 */
package com.tuya.smart.activator.relation.api

import com.tuya.smart.api.service.MicroServiceManager

object TyActivatorRelationKit {

    private val tyActivatorRelationService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<TyActivatorRelationService>(TyActivatorRelationService::class.java.name)
    }

    fun getRelation(): TyActivatorRelationService = tyActivatorRelationService
}
