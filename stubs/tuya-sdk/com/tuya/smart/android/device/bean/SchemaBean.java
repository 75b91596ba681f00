// Stand-in for the smart-home cloud SDK's data point schema (not served): schemaType is bool, enum, value or string; property is JSON, e.g. {"range":["low","high"]} for an enum, {"min":0,"max":100} for a value.
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    /** public as the SDK's bean has them (read as fields by the camera module) */
    public String id;
    public String code;
    private String name;
    private String mode;
    private String type;
    private String schemaType;
    private String property;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

}
