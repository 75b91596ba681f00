package com.tuya.smart.activator.relation.api.bean

/**
 * A sub-relation of the relation: a room of the home.
 */
class TyActivatorSubRelationBean(var id: Long, var name: String?)
