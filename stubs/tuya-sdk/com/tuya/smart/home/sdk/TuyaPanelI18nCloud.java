// Part of the stand-in for the smart-home cloud SDK (not served): the cloud's panel language packs,
// one per product: language code to (key to text). The API tuya.m.i18n.get answers a product's
// whole pack.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.network.CloudApi;
import com.tuya.smart.android.network.CloudApis;

import java.util.LinkedHashMap;
import java.util.Map;

public class TuyaPanelI18nCloud {

    private static final TuyaPanelI18nCloud INSTANCE = new TuyaPanelI18nCloud();

    public static TuyaPanelI18nCloud getInstance() {
        return INSTANCE;
    }

    private final Map<String, Map<String, Map<String, String>>> packs = new LinkedHashMap<>();

    public synchronized void reset() {
        packs.clear();
    }

    /** the product's text for one language */
    public synchronized void putText(String productId, String lang, String key, String text) {
        Map<String, Map<String, String>> pack = packs.get(productId);
        if (pack == null) {
            pack = new LinkedHashMap<>();
            packs.put(productId, pack);
        }
        Map<String, String> texts = pack.get(lang);
        if (texts == null) {
            texts = new LinkedHashMap<>();
            pack.put(lang, texts);
        }
        texts.put(key, text);
    }

    private synchronized Map<String, Map<String, String>> pack(String productId) throws CloudApi.CloudApiException {
        if (productId == null || productId.isEmpty()) {
            throw new CloudApi.CloudApiException("PARAM_ILLEGAL", "productId is empty");
        }
        Map<String, Map<String, String>> pack = packs.get(productId);
        return pack == null ? new LinkedHashMap<>() : new LinkedHashMap<>(pack);
    }

    public static void register() {
        CloudApis.add("tuya.m.i18n.get", (api, v, p) -> getInstance().pack(p.getString("productId")));
    }
}
