/*
 * Routes home-page events and block data. fire runs the handler chain registered for an event type
 * through register and unregister. dispatch passes data to the observers added for a block name
 * through addDataObserver. Each map is locked on itself, so handler and observer operations never
 * block each other. register hands this manager to ObservableBaseLogicBlock handlers as their
 * dispatcher, and auto-start names go to whichever LogicContainer is attached.
 */
package com.tuya.smart.homepage.common

import android.os.Bundle
import androidx.lifecycle.Observer
import com.tuya.smart.homepage.api.EventHandler
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class HomePageLogicManager : DataDispatcher {

    private val tag = "HomePageEventManager"
    /**
     * Maps an event type to the head of its handler chain.
     */
    private val handlerMap by lazy { HashMap<String, HandlerChain>() }
    private val observerMap by lazy { HashMap<String, ArrayList<Observer<Any>>>() }
    private var logicContainer: LogicContainer? = null

    /**
     * Runs while holding the handlerMap lock, so register or unregister on another thread waits
     * for the chain to finish; an unregistered type does nothing.
     */
    fun fire(type: String, args: Bundle? = null) {
        synchronized(handlerMap) {
            handlerMap[type]?.execute(args)
        }
    }

    private fun print() {
        log("HomePageLogicManager", "handler map size is ${handlerMap.size}")
        handlerMap.entries.forEach { entry ->
            var next = entry.value.next
            if (next == null) {
                log("HomePageLogicManager", "${entry.key} => ${entry.value.eventHandler::class.java.simpleName}")
            } else {
                var str = StringBuilder()
                var now: HandlerChain? = entry.value
                while (now != null) {
                    str = str.append(now.eventHandler::class.java.simpleName).append(" == ")
                    now = now.next
                }
                log("HomePageLogicManager", "${entry.key} => $str")
            }
        }
        log("HomePageLogicManager", "observer map size is ${observerMap.size}")
        observerMap.entries.forEach { entry ->
            log("HomePageLogicManager", "${entry.key} => ${entry.value}")
        }
    }

    fun resume() {

    }

    /**
     * Without an attached container each name is dropped, not queued for a later attachContainer.
     */
    fun addAutoStart(vararg names: String) {
        names.forEach {
            logicContainer?.addAutoStart(it)
        }
    }


    fun <T> addDataObserver(type: String, observer: Observer<T>) {
        synchronized(observerMap) {
            // Generics are erased at runtime, so this cast does not check the observer's real
            // value type.
            val o = observer as? Observer<Any>
            if (o != null) {
                val list = observerMap[type]
                if (list == null) {
                    observerMap[type] = arrayListOf(o)
                } else if (!list.contains(o)) {
                    list.add(o)
                }
            }
        }
    }

    fun attachContainer(lc: LogicContainer) {
        logicContainer = lc
    }

    fun detachContainer() {
        logicContainer = null
    }

    /**
     * Observers run synchronously on the caller's thread, in the order they were added, while the
     * observerMap lock is held.
     */
    override fun dispatch(blockName: String, data: Any) {
        synchronized(observerMap) {
            observerMap[blockName]?.forEach {
                it.onChanged(data)
            }
        }
    }

    fun destroy() {

    }

    fun register(type: String, eventHandler: EventHandler) {
        synchronized(handlerMap) {
            // Set before the handler is stored, whether it starts a new chain or joins an existing
            // one.
            if (eventHandler is ObservableBaseLogicBlock<*>) {
                eventHandler.dispatcher = this
            }
            val existHandler = handlerMap[type]
            if (existHandler == null) {
                handlerMap[type] = HandlerChain(eventHandler, null)
                log("HandlerChain", "add new handler for type $type")
            } else {
                // The head returned by add replaces the stored one.
                handlerMap[type] = existHandler.add(eventHandler)
                existHandler.printChain(type)
            }
        }
    }


    /**
     * As in addDataObserver, matching uses o.equals; a list left empty stays in the map.
     */
    fun <T> removeDataObserver(type: String, observer: Observer<T>) {
        synchronized(observerMap) {
            val o = observer as? Observer<Any>
            if (o != null) {
                observerMap[type]?.remove(o)
            }
        }
    }

    fun removeFromAutoStart(vararg names: String) {
        names.forEach {
            logicContainer?.removeFromAutoStart(it)
        }
    }

    fun unregister(type: String, eventHandler: EventHandler) {
        synchronized(handlerMap) {
            val existHandler = handlerMap[type]
            if (existHandler != null) {
                val newChain = existHandler.remove(eventHandler)
                // A null result means the chain is empty, so the type is removed and fire ignores
                // it from then on.
                if (newChain == null) {
                    handlerMap.remove(type)
                } else {
                    if (newChain != existHandler) {
                        handlerMap[type] = newChain
                    }
                }
            }
        }
    }
}
