/*
 * Holds the event handlers for one event type as a linked list headed by the highest priority, and
 * runs them in order until one returns false. add and remove can change the head, so callers must
 * keep the node they return.
 */
package com.tuya.smart.homepage.common

import android.os.Bundle
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.api.EventHandler

class HandlerChain(val eventHandler: EventHandler, var next:HandlerChain? = null) {

    fun add(handler:EventHandler):HandlerChain {
        checkNotSame(handler, eventHandler)
        // A strictly higher priority becomes the new head: with the head at 5, a new handler at 10
        // gives a node holding 10 whose next is the old head.
        if (handler.priority() > eventHandler.priority()) {
            return HandlerChain(handler, this)
        } else {
            addInternal(handler, this)
        }
        return this
    }

    fun remove(handler: EventHandler):HandlerChain? {
        if (handler == eventHandler) {
            val tmp = next
            next = null
            return tmp
        } else {
            removeInternal(handler, this)
        }
        return this
    }

    fun execute(bundle: Bundle?) {
        var temp: HandlerChain? = this
        var shouldKeep:Boolean
        // The head always runs at least once; a handler returning false stops the rest of the
        // chain.
        do {
            shouldKeep = temp!!.eventHandler.handle(bundle)
            temp = temp.next
        } while (shouldKeep && null != temp)
    }

    fun printChain(type: String) {
        var temp: HandlerChain? = this
        val builder = StringBuilder().apply {
            append("handler chain for type $type:\n")
            do {
                append("\t").append(temp!!.eventHandler.javaClass.simpleName).append(" => ${temp!!.eventHandler.priority()}").append("\n")
                temp = temp!!.next
            } while (null != temp)
        }
        L.d("HandlerChain", builder.toString())
    }

}
