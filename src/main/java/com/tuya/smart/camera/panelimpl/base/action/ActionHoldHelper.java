/*
 * Maps action names to BaseAction classes and creates and caches one adapter per action on first
 * use. Names come from the constructor's ActionInitListener and from register, which scans a
 * target's annotated methods and merges the maps they return. getActionAdapter builds the action,
 * links it to its adapter and caches the adapter; onPause cancels cached adapters that report
 * working; release empties both maps.
 */
package com.tuya.smart.camera.panelimpl.base.action;

import com.tuya.smart.camera.panelimpl.base.action.base.ActionAnnotation;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseAction;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;
import com.tuya.smart.camera.utils.L;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the registered Action classes and caches their adapters.
 * Whoever controls the camera panel should call `onPause` to cancel any working Action.
 */

public class ActionHoldHelper {
    private String TAG = ActionHoldHelper.class.getSimpleName();
    /**
     * Both the listener and register merge into this map, so a repeated name keeps the class put
     * last.
     */
    private Map<String,Class<? extends BaseAction>> actionAdapterMap = new ConcurrentHashMap<>();
    /**
     * Keyed by the action's own getActionName, so a lookup hits the cache only when the name it
     * used matches that.
     */
    private Map<String,BaseActionAdapter> cacheAdapterMap = new ConcurrentHashMap<>();


    public ActionHoldHelper(ActionInitListener listener){
        if(listener != null){
            // The listener gets the live map and adds entries to it directly.
            listener.onInitAction(actionAdapterMap);
        }
    }

    public BaseActionAdapter getActionAdapter(String actionName){
        try {
        if(cacheAdapterMap.containsKey(actionName)){
           // The same adapter instance is shared by every caller, so its dialog or view state
           // carries over.
           return cacheAdapterMap.get(actionName);
        }

        Class<? extends BaseAction> clazz = actionAdapterMap.get(actionName);
        if(clazz ==null){
            return null;
        }

        // Needs an accessible no-argument constructor; any failure is caught below and null is
        // returned.
        BaseAction action = clazz.newInstance();
            if(action != null){
                BaseActionAdapter adapter = action.getActionAdapter();
                if(adapter != null){
                    // Adapters do nothing in call while their action is unset.
                    adapter.setAction(action);
                    cacheAdapterMap.put(action.getActionName(),adapter);
                    return adapter;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }

    public void onPause(){
        if(cacheAdapterMap.isEmpty()){
            return;
        }
        Set<Map.Entry<String,BaseActionAdapter>> entrys = cacheAdapterMap.entrySet();
        for(Map.Entry<String,BaseActionAdapter> entry : entrys){
            BaseActionAdapter adapter = entry.getValue();
            // Cancelled adapters stay cached and can be called again.
            if(adapter.isWorking()){
                adapter.cancel(this);
            }
        }
    }

    public void register(Object target){
        Class clazz = null;
        if(target !=null){
            clazz = target.getClass();
            L.i(TAG,"register:clazz=" + clazz);
            // Only methods declared on the target's own class are scanned, not inherited ones.
            Method[] methods = clazz.getDeclaredMethods();
            if(methods == null){
                return;
            }
            for(Method method:methods){
                ActionAnnotation annotation = method.getAnnotation(ActionAnnotation.class);
                if(annotation ==null){
                    continue;
                }
                L.i(TAG,"method: " + method.getName());
                Class<?> returnInstance = method.getReturnType();
                // True when the return type can hold a ConcurrentHashMap, e.g. Map or Object; a
                // method typed as HashMap is skipped.
                boolean needInstance = returnInstance.isInstance(actionAdapterMap);
                L.i(TAG,"instance=" + needInstance);
                if(needInstance){
                    // Lets private methods be invoked; they are called with no arguments, so one
                    // taking parameters fails and is only logged.
                    method.setAccessible(true);
                    Map<String,Class<? extends BaseAction>> actionsMap = null;
                    try {
                        actionsMap = (Map<String,Class<? extends BaseAction>>)method.invoke(target);
                        if(actionsMap !=null){
                            L.i(TAG,"invoke=" + actionsMap);
                            actionAdapterMap.putAll(actionsMap);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        L.e(TAG,"register error=" + e);
                    }

                }

            }

        }
    }

    /**
     * Empties both maps without calling release on the cached adapters.
     */
    public void release(){
       actionAdapterMap.clear();
       cacheAdapterMap.clear();
    }



    public interface ActionInitListener{
        void onInitAction(Map<String,Class<? extends BaseAction>> actionAdapterMap);
    }

}
