/*
 * Copies the resultStatus and result entries in the constructor. A key missing from the map leaves
 * its field null, just as a null map does.
 */
package com.fenlanor.community.beans;

import java.util.Map;

/**
 * The map returned by Alipay's PayTask.payV2, read by key. A null map leaves both fields null.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
