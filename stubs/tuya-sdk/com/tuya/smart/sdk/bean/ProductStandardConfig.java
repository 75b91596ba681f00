// Stand-in for the smart-home cloud SDK's standard product config (not served): how a standard
// function or status maps onto a product's own data points (strategy code and value, and the dp
// ids by function code).
package com.tuya.smart.sdk.bean;

import java.util.HashMap;

public class ProductStandardConfig {
    public java.util.List<FunctionSchemaBean> functionSchemaList;
    public java.util.List<StatusSchemaBean> statusSchemaList;

    public static class FunctionSchemaBean {
        private String strategyCode;
        private String strategyValue;
        private HashMap<String, Object> relationDpIdMaps;

        public String getStrategyCode() {
            return strategyCode;
        }

        public void setStrategyCode(String strategyCode) {
            this.strategyCode = strategyCode;
        }

        public String getStrategyValue() {
            return strategyValue;
        }

        public void setStrategyValue(String strategyValue) {
            this.strategyValue = strategyValue;
        }

        public HashMap<String, Object> getRelationDpIdMaps() {
            return relationDpIdMaps;
        }

        public void setRelationDpIdMaps(HashMap<String, Object> relationDpIdMaps) {
            this.relationDpIdMaps = relationDpIdMaps;
        }
    }

    public static class StatusSchemaBean extends FunctionSchemaBean {
    }
}
