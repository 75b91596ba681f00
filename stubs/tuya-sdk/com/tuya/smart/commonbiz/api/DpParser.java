// Part of the stand-in for the smart-home SDK's device service (not served): parses the data
// points of a device (or a group, through one of its devices) from their schema and values. The
// dps command of a value is the JSON object {"<dp id>": value} that ITuyaDevice.publishDps takes.
package com.tuya.smart.commonbiz.api;

import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.bean.IBoolDpParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;
import com.tuya.smart.commonbiz.bean.IMultiBoolDpParseBean;
import com.tuya.smart.commonbiz.bean.INumDpParseBean;
import com.tuya.smart.commonbiz.bean.IStringLightParseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class DpParser {

    /** the names the cloud gives a true/false value */
    private static final String ON = "开启";
    private static final String OFF = "关闭";

    private DpParser() {
    }

    static IClientParseBean parse(String id, Map<String, SchemaBean> schemaMap, Map<String, Object> dps) {
        List<IDpParseBean> list = new ArrayList<>();
        List<String> switchIds = new ArrayList<>();
        for (SchemaBean schema : schemaMap.values()) {
            if ("ro".equals(schema.getMode())) {
                continue;
            }
            IDpParseBean bean = parse(schema, dps.get(schema.getId()));
            if (bean == null) {
                continue;
            }
            list.add(bean);
            if (bean instanceof IBoolDpParseBean && schema.getCode() != null && schema.getCode().startsWith("switch")) {
                switchIds.add(schema.getId());
            }
        }
        IMultiBoolDpParseBean switchBean = switchIds.isEmpty() ? null : new MultiBool(switchIds, dps);
        return new IClientParseBean() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public List<IDpParseBean> getDpParseBeanList() {
                return Collections.unmodifiableList(list);
            }

            @Override
            public IMultiBoolDpParseBean getSwitchDpParseBean() {
                return switchBean;
            }
        };
    }

    private static IDpParseBean parse(SchemaBean schema, Object value) {
        JSONObject property = property(schema);
        String type = schema.getSchemaType();
        if ("bool".equals(type)) {
            return new Bool(schema, value);
        } else if ("enum".equals(type)) {
            return new Enum(schema, value, property);
        } else if ("value".equals(type)) {
            return new Num(schema, value, property);
        } else if ("string".equals(type) && schema.getCode() != null && schema.getCode().startsWith("colour_data")) {
            return new Light(schema, value);
        }
        return null;
    }

    private static JSONObject property(SchemaBean schema) {
        try {
            JSONObject p = JSONObject.parseObject(schema.getProperty());
            return p == null ? new JSONObject() : p;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static String dps(String dpId, Object value) {
        JSONObject json = new JSONObject(true);
        json.put(dpId, value);
        return json.toJSONString();
    }

    private abstract static class Base implements IDpParseBean {
        final SchemaBean schema;
        final Object value;

        Base(SchemaBean schema, Object value) {
            this.schema = schema;
            this.value = value;
        }

        @Override
        public String getDpId() {
            return schema.getId();
        }

        @Override
        public String getType() {
            return schema.getSchemaType();
        }

        @Override
        public String getName() {
            return schema.getName();
        }

        @Override
        public Object getCurDpValue() {
            return value;
        }

        @Override
        public String getIconFont() {
            return null;
        }

        @Override
        public String getDisplayStatus() {
            return value == null ? "" : String.valueOf(value);
        }
    }

    private static final class Bool extends Base implements IBoolDpParseBean {
        Bool(SchemaBean schema, Object value) {
            super(schema, Boolean.TRUE.equals(value) || "true".equals(String.valueOf(value)));
        }

        @Override
        public List<Pair<Boolean, String>> getBoolDps() {
            List<Pair<Boolean, String>> list = new ArrayList<>();
            list.add(new Pair<>(Boolean.TRUE, ON));
            list.add(new Pair<>(Boolean.FALSE, OFF));
            return list;
        }

        @Override
        public String getDps(boolean value) {
            return dps(getDpId(), value);
        }

        @Override
        public String getDisplayStatus() {
            return Boolean.TRUE.equals(value) ? ON : OFF;
        }
    }

    private static final class Enum extends Base implements IEnumDpParseBean {
        private final ArrayList<Object> range = new ArrayList<>();

        Enum(SchemaBean schema, Object value, JSONObject property) {
            super(schema, value);
            JSONArray array = property.getJSONArray("range");
            if (array != null) {
                range.addAll(array);
            }
        }

        @Override
        public ArrayList<Object> getRangList() {
            return range;
        }

        @Override
        public List<String> getDisplayNameList() {
            List<String> names = new ArrayList<>();
            for (Object v : range) {
                names.add(String.valueOf(v));
            }
            return names;
        }

        @Override
        public String getDps(Object value) {
            return dps(getDpId(), value);
        }
    }

    private static final class Num extends Base implements INumDpParseBean {
        private final JSONObject property;

        Num(SchemaBean schema, Object value, JSONObject property) {
            super(schema, value instanceof Number ? ((Number) value).intValue() : property.getIntValue("min"));
            this.property = property;
        }

        @Override
        public String getShowType() {
            String showType = property.getString("showType");
            return showType == null ? "" : showType;
        }

        @Override
        public String getUnit() {
            String unit = property.getString("unit");
            return unit == null ? "" : unit;
        }

        @Override
        public int getMin() {
            return property.getIntValue("min");
        }

        @Override
        public int getMax() {
            return property.getIntValue("max");
        }

        @Override
        public int getStep() {
            return Math.max(1, property.getIntValue("step"));
        }

        @Override
        public int getScale() {
            return property.getIntValue("scale");
        }

        @Override
        public String getDps(Object value) {
            return dps(getDpId(), value);
        }

        @Override
        public String getDisplayStatus() {
            int v = (Integer) value;
            String text = getScale() == 0 ? String.valueOf(v)
                    : String.valueOf(v / Math.pow(10, getScale()));
            return text + getUnit();
        }
    }

    private static final class Light extends Base implements IStringLightParseBean {
        Light(SchemaBean schema, Object value) {
            super(schema, value == null ? "" : String.valueOf(value));
        }

        @Override
        public String getDps(String value) {
            return dps(getDpId(), value);
        }

        @Override
        public int getColorMax() {
            return 360;
        }

        @Override
        public int getColorMin() {
            return 0;
        }

        @Override
        public String getColorCurrent() {
            return (String) value;
        }

        @Override
        public boolean isNewColorData() {
            return "colour_data_v2".equals(schema.getCode());
        }
    }

    private static final class MultiBool implements IMultiBoolDpParseBean {
        private final List<String> dpIds;
        private final Map<String, Object> dps;

        MultiBool(List<String> dpIds, Map<String, Object> dps) {
            this.dpIds = dpIds;
            this.dps = dps;
        }

        @Override
        public List<String> getDpIds() {
            return dpIds;
        }

        @Override
        public boolean getSwitchStatus() {
            for (String id : dpIds) {
                if (Boolean.TRUE.equals(dps.get(id))) {
                    return true;
                }
            }
            return false;
        }
    }
}
