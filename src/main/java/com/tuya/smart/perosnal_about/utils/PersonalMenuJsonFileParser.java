/*
 * Reads a JSON asset and turns the array under a chosen key into PersonalMenuBean objects.
 * readJsonFileAndParse loads the asset text through the application's AssetManager and passes it,
 * with the key, to jsonParse. jsonParse copies type, title, icon, height, url and bindTypes from
 * each element. Both steps report failure by returning null rather than throwing.
 */
package com.tuya.smart.perosnal_about.utils;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PersonalMenuJsonFileParser {

    private static final String TAG = "PersonalMenuJsonFileParser";

    /**
     * *****************************json文件解析方法*************************************
     */
    private static ArrayList<PersonalMenuBean> jsonParse(String str, String type) {
        // Returns null when the key is missing, its array is empty or parsing throws; otherwise it
        // returns one bean per array element, in order.
        ArrayList<PersonalMenuBean> list = null;
        try {
            list = new ArrayList<>();
            JSONObject jsonObject = JSON.parseObject(str);
            JSONArray array = jsonObject.getJSONArray(type);
            if (array == null || array.size() == 0) {
                return null;
            }
            for (int i = 0; i < array.size(); i++) {
                PersonalMenuBean bean = new PersonalMenuBean();
                jsonObject = array.getJSONObject(i);
                bean.setType(jsonObject.getString("type"));
                bean.setTitle(jsonObject.getString("title"));
                bean.setIcon(jsonObject.getString("icon"));
                // A height that can't be read is only logged, so the bean keeps its default height
                // and is still added.
                try {
                    bean.setHeight(jsonObject.getIntValue("height"));
                } catch (Exception e) {
                    LogUtil.e(TAG, "Exception e = " + e);
                }
                bean.setUrl(jsonObject.getString("url"));
                JSONArray bindTypes = jsonObject.getJSONArray("bindTypes");
                // bindTypes is set only from a non-empty array; a missing or empty one leaves the
                // field untouched.
                if (bindTypes != null && bindTypes.size() > 0) {
                    String[] strings = new String[bindTypes.size()];
                    for (int j = 0; j < bindTypes.size(); j++) {
                        strings[j] = bindTypes.getString(j);
                    }
                    bean.setBindTypes(strings);
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public static ArrayList<PersonalMenuBean> readJsonFileAndParse(String fileName, String type) {
        StringBuilder builder = null;
        try {
            builder = new StringBuilder();
            AssetManager assetManager = MicroContext.getApplication().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            // Lines are joined with no line breaks between them, which JSON outside string values
            // does not need.
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives null, the same result as a parse failure.
            return null;
        }
        return jsonParse(builder.toString(), type);
    }
}
