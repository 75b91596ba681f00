/*
 * Edits a singly linked chain whose head node is never compared, replaced or removed; insertion
 * keeps the chain in descending priority, and removal unlinks one node.
 */
package com.tuya.smart.homepage.common

import com.tuya.smart.homepage.api.EventHandler

/**
 * A handler may stand in a chain only once.
 */
internal fun checkNotSame(handler: EventHandler, existing: EventHandler) {
    // Compares by identity, so a distinct but equal handler passes this check.
    require(handler !== existing) { "${handler.javaClass.simpleName} is already in the chain" }
}

/**
 * Links the handler in behind the last node of at least its priority, so the chain stays in
 * descending priority order and equal priorities keep their registration order.
 */
internal fun addInternal(handler: EventHandler, chain: HandlerChain) {
    var node = chain
    while (true) {
        val next = node.next
        // For example, with priorities 5, 3, 3, a new 3 walks past all three nodes and lands at
        // the end, while a new 4 lands between 5 and the first 3.
        if (next == null || next.eventHandler.priority() < handler.priority()) {
            node.next = HandlerChain(handler, next)
            return
        }
        // Meeting the same handler while walking throws IllegalArgumentException.
        checkNotSame(handler, next.eventHandler)
        node = next
    }
}

/**
 * Unlinks the first node after the head that holds the handler; a handler not in the chain is
 * ignored.
 */
internal fun removeInternal(handler: EventHandler, chain: HandlerChain) {
    var node = chain
    while (true) {
        val next = node.next ?: return
        // Matching here uses equals, not identity.
        if (next.eventHandler == handler) {
            node.next = next.next
            // Clearing the removed node's link drops its hold on the rest of the chain.
            next.next = null
            return
        }
        node = next
    }
}
