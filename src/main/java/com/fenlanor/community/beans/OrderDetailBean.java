/*
 * Describes a single order in full: the order and goods fields also found in an order list row,
 * plus fees, invoice and refund flags, phone, name and address strings, a pay time and a list of
 * detail strings. It is a plain holder built through its implicit no-argument constructor; each
 * value is stored and returned unchanged by its setter and getter, and no field is derived from
 * another. The image strings for each colour sit in its own nested GoodsImageBean.
 */
package com.fenlanor.community.beans;

import java.util.List;

/**
 * Method names keep the underscores of the fields, and the boolean is_invoice is read through the
 * get-prefixed getIs_invoice, so introspected property names follow these method names exactly.
 */
public class OrderDetailBean {

    private String order_no;
    private String uid;
    private int user_id;
    private int room_id;
    private String order_sum;
    private int order_count;
    private String order_trade_no;
    private String order_trade_type;
    private String order_type;
    /**
     * The two fees are ints while order_total and order_price are strings; nothing here adds
     * installation fee and freight into the total, so any such sum must be parsed and built by
     * callers.
     */
    private int order_installationFee;
    private int order_freight;
    private String order_total;
    private String order_status;
    private String order_price;
    /**
     * is_refund is a string rather than a boolean, so callers compare its text; is_invoice below
     * is a primitive boolean instead.
     */
    private String is_refund;
    private String goods_name;
    private String goods_lock_type;
    private int goods_height;
    private int goods_width;
    private int goods_thick;
    private String goods_colour;
    private String goods_lock_image;
    private GoodsImageBean goods_image;
    /**
     * Defaults to false, so a value that was never set cannot be told apart from an explicit
     * false.
     */
    private boolean is_invoice;
    private String project_name;
    private String user_phone;
    private String user_realname;
    private String customer_tel;
    private String address;
    private int project_id;
    /**
     * Kept as a string like created_at and updated_at; no date parsing or time-zone handling
     * happens in this class.
     */
    private String order_pay_time;
    private String open_wxpay;
    private String created_at;
    private String updated_at;
    /**
     * Object-typed so it can hold null or any value; callers must check and cast before using it.
     */
    private Object deleted_at;
    /**
     * Null until setGoods_detail runs; an empty list and an unset list therefore read differently.
     */
    private List<String> goods_detail;

    public String getOrder_no() {
        return order_no;
    }

    public String getUid() {
        return uid;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getOrder_sum() {
        return order_sum;
    }

    public int getOrder_count() {
        return order_count;
    }

    public String getOrder_trade_no() {
        return order_trade_no;
    }

    public String getOrder_trade_type() {
        return order_trade_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public int getOrder_installationFee() {
        return order_installationFee;
    }

    public int getOrder_freight() {
        return order_freight;
    }

    public String getOrder_total() {
        return order_total;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getIs_refund() {
        return is_refund;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_lock_type() {
        return goods_lock_type;
    }

    public int getGoods_height() {
        return goods_height;
    }

    public int getGoods_width() {
        return goods_width;
    }

    public int getGoods_thick() {
        return goods_thick;
    }

    public String getGoods_colour() {
        return goods_colour;
    }

    public String getGoods_lock_image() {
        return goods_lock_image;
    }

    public GoodsImageBean getGoods_image() {
        return goods_image;
    }

    /**
     * Returns the primitive, so it never yields null; false covers both the unset case and an
     * explicit false.
     */
    public boolean getIs_invoice() {
        return is_invoice;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public String getCustomer_tel() {
        return customer_tel;
    }

    public String getAddress() {
        return address;
    }

    public int getProject_id() {
        return project_id;
    }

    public String getOrder_pay_time() {
        return order_pay_time;
    }

    public String getOpen_wxpay() {
        return open_wxpay;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public Object getDeleted_at() {
        return deleted_at;
    }

    /**
     * Returns the stored reference, not a copy, or null when never set, so edits through it change
     * this bean.
     */
    public List<String> getGoods_detail() {
        return goods_detail;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setOrder_sum(String order_sum) {
        this.order_sum = order_sum;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public void setOrder_trade_no(String order_trade_no) {
        this.order_trade_no = order_trade_no;
    }

    public void setOrder_trade_type(String order_trade_type) {
        this.order_trade_type = order_trade_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setOrder_installationFee(int order_installationFee) {
        this.order_installationFee = order_installationFee;
    }

    public void setOrder_freight(int order_freight) {
        this.order_freight = order_freight;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public void setIs_refund(String is_refund) {
        this.is_refund = is_refund;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_lock_type(String goods_lock_type) {
        this.goods_lock_type = goods_lock_type;
    }

    public void setGoods_height(int goods_height) {
        this.goods_height = goods_height;
    }

    public void setGoods_width(int goods_width) {
        this.goods_width = goods_width;
    }

    public void setGoods_thick(int goods_thick) {
        this.goods_thick = goods_thick;
    }

    public void setGoods_colour(String goods_colour) {
        this.goods_colour = goods_colour;
    }

    public void setGoods_lock_image(String goods_lock_image) {
        this.goods_lock_image = goods_lock_image;
    }

    public void setGoods_image(GoodsImageBean goods_image) {
        this.goods_image = goods_image;
    }

    public void setIs_invoice(boolean is_invoice) {
        this.is_invoice = is_invoice;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public void setCustomer_tel(String customer_tel) {
        this.customer_tel = customer_tel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public void setOrder_pay_time(String order_pay_time) {
        this.order_pay_time = order_pay_time;
    }

    public void setOpen_wxpay(String open_wxpay) {
        this.open_wxpay = open_wxpay;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setDeleted_at(Object deleted_at) {
        this.deleted_at = deleted_at;
    }

    /**
     * Stores the caller's list as given; later changes to that list appear through
     * getGoods_detail.
     */
    public void setGoods_detail(List<String> goods_detail) {
        this.goods_detail = goods_detail;
    }

    /**
     * Static nested and separate from OrderBean.DataBean.GoodsImageBean despite identical fields;
     * an instance of one cannot be passed where the other is expected without copying each field.
     */
    public static class GoodsImageBean {

        /**
         * Each colour string is null until set and has no link to goods_colour on the outer bean.
         */
        private String red;
        private String sliver;
        private String gold;
        private String black;

        public String getRed() {
            return red;
        }

        public String getSliver() {
            return sliver;
        }

        public String getGold() {
            return gold;
        }

        public String getBlack() {
            return black;
        }

        public void setRed(String red) {
            this.red = red;
        }

        public void setSliver(String sliver) {
            this.sliver = sliver;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        /**
         * Overwrites without checking, like every setter here, so passing null clears the black
         * slot.
         */
        public void setBlack(String black) {
            this.black = black;
        }
    }
}
