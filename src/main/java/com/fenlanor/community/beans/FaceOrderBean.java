/*
 * Holds three string values of one order record, each read and written only through its own getter
 * and setter; nothing is checked, so each starts as null until its setter runs.
 */
package com.fenlanor.community.beans;

public class FaceOrderBean {

    private String created_at;
    private String order_uid;
    private String out_trade_no;

    public String getCreated_at() {
        return created_at;
    }

    public String getOrder_uid() {
        return order_uid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setOrder_uid(String order_uid) {
        this.order_uid = order_uid;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
