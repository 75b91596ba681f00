// Stand-in for the smart-home cloud SDK's scene library (not served): a bean of its scene model.
package com.tuya.smart.scene.model.edit;

public class PreCondition implements java.io.Serializable {

    private String id;
    private String condType;
    private PreConditionExpr expr;

    public PreCondition() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCondType() {
        return condType;
    }

    public void setCondType(String condType) {
        this.condType = condType;
    }

    public PreConditionExpr getExpr() {
        return expr;
    }

    public void setExpr(PreConditionExpr expr) {
        this.expr = expr;
    }
}
