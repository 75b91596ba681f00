/*
 * TuyaHomeDataManagerProxy, for one, repeats its lookup on every getRealSubject call.
 */
package com.tuya.smart.homepage.repo.proxy;

/**
 * Stands for an SDK handle that is looked up only when asked for.
 */
public interface IProxy<T> {
    T getRealSubject();
}
