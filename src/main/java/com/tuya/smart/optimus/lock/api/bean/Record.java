/*
 * Plain holder with public fields; datas holds one DataBean per record of the page.
 */
package com.tuya.smart.optimus.lock.api.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of a lock's records: each with its data points (by id as the cloud keeps them, and by
 * code) and, for an unlock, how it was opened.
 */
public class Record {
    public List<DataBean> datas;

    public static class DataBean {
        public HashMap<String, Object> dpData;
        /**
         * Declared as a Map, while dpData is a HashMap.
         */
        public Map<String, Object> dpCodeMap;
        public UnlockRelation unlockRelation;
    }
}
