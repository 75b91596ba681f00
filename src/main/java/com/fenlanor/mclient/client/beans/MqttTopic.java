/*
 * Holds one String array that fastjson writes under the key topic_list and fills on parsing from
 * either topic_list or subscribe_topic.
 */
package com.fenlanor.mclient.client.beans;

import com.alibaba.fastjson.annotation.JSONField;

public class MqttTopic {
    @JSONField(alternateNames = {"subscribe_topic", "topic_list"}, name = "topic_list")
    private String[] subscribe_topic;

    public String[] getSubscribe_topic() {
        return subscribe_topic;
    }

    public void setSubscribe_topic(String[] subscribe_topic) {
        this.subscribe_topic = subscribe_topic;
    }
}
