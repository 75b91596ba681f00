// Stand-in for the smart-home cloud SDK's device bean (not served): one device as the in-memory
// cloud (TuyaCloud) keeps it, with its data point values (dps) and their schema.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceBean {
    public String devId;
    private String name;
    private String iconUrl;
    private Boolean isOnline = Boolean.TRUE;
    private Boolean isShare = Boolean.FALSE;
    private String ip;
    private String mac;
    private String timezoneId;
    private Map<String, Object> dps = new LinkedHashMap<>();
    private Map<String, SchemaBean> schemaMap = new LinkedHashMap<>();

    public String uuid;
    private Map<String, Object> meta = new LinkedHashMap<>();

    private String parentId;
    private String nodeId;

    /** a sub-device's address in its gateway's network (the stand-in's devices use their uuid) */
    public String getNodeId() {
        return nodeId != null ? nodeId : uuid;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /** the data point values keyed by code (through the schema) */
    public Map<String, Object> getDpCodes() {
        Map<String, Object> byCode = new LinkedHashMap<>();
        for (Map.Entry<String, Object> dp : dps.entrySet()) {
            SchemaBean schema = schemaMap.get(dp.getKey());
            byCode.put(schema == null ? dp.getKey() : schema.getCode(), dp.getValue());
        }
        return byCode;
    }

    /** the gateway a sub-device is paired through, or null (same as getParentId) */
    public String getParentDevId() {
        return parentId;
    }

    /** whether the device is reached that way: the stand-in's devices are reached every way while online */
    public boolean getCommunicationOnline(com.tuya.smart.interior.device.bean.CommunicationEnum type) {
        // The type argument is ignored, so every channel counts as online whenever isOnline is
        // TRUE, unlike the SDK, which answers for the channel asked about.
        return Boolean.TRUE.equals(isOnline);
    }

    /** the gateway a sub-device is paired through, or null */
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /** a gateway that pairs Zigbee sub-devices (meta "zigbeeGateway") */
    public boolean hasConfigZigbee() {
        return Boolean.TRUE.equals(meta.get("zigbeeGateway"));
    }

    /** a gateway that pairs 433 MHz sub-devices (meta "subpiecesGateway") */
    public boolean hasConfigSubpieces() {
        return Boolean.TRUE.equals(meta.get("subpiecesGateway"));
    }

    /** the device's business properties; "bluetoothCapability" comes from meta */
    public com.tuya.smart.home.sdk.bean.DeviceBizPropBean getDeviceBizPropBean() {
        com.tuya.smart.home.sdk.bean.DeviceBizPropBean bean = new com.tuya.smart.home.sdk.bean.DeviceBizPropBean();
        Object capability = meta.get("bluetoothCapability");
        bean.setBluetoothCapability(capability == null ? null : String.valueOf(capability));
        return bean;
    }

    /** what the cloud knows of the device beyond its data points (capabilities, access type) */
    public Map<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public Boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    /**
     * Data point id to current value.
     */
    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    /**
     * Data point id to its schema.
     */
    public Map<String, SchemaBean> getSchemaMap() {
        return schemaMap;
    }

    public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
        this.schemaMap = schemaMap;
    }

    /** the gateway the device talks through; null for a device that talks to the cloud itself */
    public String getCommunicationId() {
        // Always null in this stub, whatever the device, so isZigBeeSubDev is always false and
        // getMeshId always null; the SDK gives a sub-device's gateway here.
        return null;
    }

    // scene module: product, category, datapoint input hints, when the device joined the home
    private String productId;
    private String category = "";
    private String schemaExt;
    private long time;
    /** the home the device belongs to */
    private String ownerId;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** the main category code */
    public String getDeviceCategory() {
        return category == null ? "" : category.split(",")[0];
    }

    /** comma-separated category codes, the main one first */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** JSON list of {id, inputType, inputStyle} per datapoint */
    public String getSchemaExt() {
        return schemaExt;
    }

    public void setSchemaExt(String schemaExt) {
        this.schemaExt = schemaExt;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** a Bluetooth mesh device; the cloud stand-in's devices are Wi-Fi devices */
    public boolean isBlueMesh() {
        // Fixed false in this stub, so isBleMesh depends on meta "sigMesh" alone; the SDK works
        // this out from the device's own data.
        return false;
    }

    /** a Bluetooth mesh device of either kind */
    public boolean isBleMesh() {
        return isBlueMesh() || isSigMesh();
    }

    /** a Bluetooth SIG mesh device (meta "sigMesh") */
    public boolean isSigMesh() {
        return Boolean.TRUE.equals(meta.get("sigMesh"));
    }

    /** the gateway of a Zigbee sub-device: its communication id */
    public String getMeshId() {
        return getCommunicationId();
    }

    /** a Zigbee device behind a gateway; the cloud stand-in's devices talk to the cloud themselves */
    public boolean isZigBeeSubDev() {
        return getCommunicationId() != null;
    }

    // timers (com/tuya/smart/timer): whether the cloud reaches the device (else only the phone's
    // Bluetooth does), and its product
    private boolean cloudOnline = true;

    /** a device made up by the cloud for trying the app out (the stand-in's devices are real) */
    private boolean virtual;

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    /** online and reached through the cloud; a device that is online through Bluetooth only is not */
    public boolean isCloudOnline() {
        return Boolean.TRUE.equals(isOnline) && cloudOnline;
    }

    public void setCloudOnline(boolean cloudOnline) {
        this.cloudOnline = cloudOnline;
    }

    /** a 433 MHz, Zigbee or Bluetooth mesh gateway; the cloud stand-in has none of these */
    public boolean is433Wifi() {
        // This and the next three checks are fixed false in this stub, unlike the SDK, which works
        // them out from the device's data.
        return false;
    }

    public boolean isZigBeeWifi() {
        return false;
    }

    public boolean isBleMeshWifi() {
        return false;
    }

    /** a SIG mesh device with its own Wi-Fi; the cloud stand-in has no SIG mesh devices */
    public boolean isSigMeshWifi() {
        return false;
    }

    /** the device's product: its id, category and the device's data point schema */
    public ProductBean getProductBean() {
        ProductBean product = new ProductBean();
        product.setId(productId);
        product.setCategory(category);
        // a Bluetooth device has Wi-Fi too only when meta "wifi" says so (dual mode)
        product.setWifi(!isBluetooth() || Boolean.TRUE.equals(meta.get("wifi")));
        product.getSchemaInfo().setSchemaMap(schemaMap);
        return product;
    }

    // pairing (com/tuya/smart/activator): the kinds of device behind a gateway, and a multi-mode
    // device's Wi-Fi state

    /** a Bluetooth mesh device with its own Wi-Fi; the cloud stand-in has no Bluetooth mesh devices */
    public boolean isBlueMeshWifi() {
        // Fixed false in this stub, unlike the SDK, which works this out from the device's data.
        return false;
    }

    /** a 433 MHz device behind a gateway (meta "sub433") */
    public boolean is433SubDev() {
        return Boolean.TRUE.equals(meta.get("sub433"));
    }

    /** 1 when a Wi-Fi + Bluetooth device has joined Wi-Fi (meta "wifiEnableState"), else 0 */
    public int getWifiEnableState() {
        Object state = meta.get("wifiEnableState");
        return state instanceof Number ? ((Number) state).intValue() : 0;
    }

    // camera: the key a sleeping camera is woken with
    public String localKey;

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    /** the panel the device's product uses (meta "uiName"), e.g. a camera panel's name */
    public String getUiName() {
        Object ui = getMeta().get("uiName");
        return ui == null ? null : String.valueOf(ui);
    }

    /** the kind of panel the device's product uses (meta "uiType") */
    public String getUiType() {
        Object ui = getMeta().get("uiType");
        return ui == null ? null : String.valueOf(ui);
    }

    // the home page: Bluetooth kinds, the gateway type and the environment the device runs in

    /** a Bluetooth LE device on its own (meta "singleBle") */
    public boolean isSingleBle() {
        return Boolean.TRUE.equals(meta.get("singleBle"));
    }

    /** a Bluetooth beacon device (meta "beacon") */
    public boolean isBeacon() {
        return Boolean.TRUE.equals(meta.get("beacon"));
    }

    /** a device the phone reaches over Bluetooth */
    public boolean isBluetooth() {
        return isSingleBle() || isBeacon();
    }

    /** the gateway type (meta "gwType"; "v" for a virtual device), or null */
    public String getGwType() {
        Object type = meta.get("gwType");
        return type == null ? null : String.valueOf(type);
    }

    /** the cloud environment the device runs in (meta "runtimeEnv"), or null */
    public String getRuntimeEnv() {
        Object env = meta.get("runtimeEnv");
        return env == null ? null : String.valueOf(env);
    }

    /** an infrared device learnt by a remote-control gateway (meta "infraredSubDev") */
    public boolean isInfraredSubDev() {
        return Boolean.TRUE.equals(meta.get("infraredSubDev"));
    }

    /** where it stands in its list (lighting scenes show devices, groups and rooms in this order) */
    private int displayOrder;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
