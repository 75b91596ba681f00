/*
 * Carries one page of order records together with the paging counters and links that describe that
 * page. The outer class holds the page metadata and a list of DataBean rows; each DataBean holds
 * one order's fields and, through GoodsImageBean, four colour-named image strings. No class here
 * declares a constructor, so each is built by its implicit no-argument constructor and then filled
 * through setters, with ints starting at 0 and strings and objects at null. Nothing is computed or
 * checked: every getter returns exactly what the matching setter last stored.
 */
package com.fenlanor.community.beans;

import java.util.List;

/**
 * Property names come from the method names with the underscores kept, so introspection turns
 * getPer_page into the property per_page; renaming a method renames the property any name-based
 * mapper sees.
 */
public class OrderBean {

    /**
     * None of the int counters is derived from the others or from the data list; total can differ
     * from data.size(), for example, because nothing keeps them in step.
     */
    private int total;
    private int per_page;
    private int current_page;
    private int last_page;
    /**
     * Declared as Object rather than String so it can hold null or any value a caller sets;
     * readers must check and cast before treating it as text.
     */
    private Object next_page_url;
    private Object prev_page_url;
    private int from;
    private int to;
    private String path;
    private String first_page_url;
    private String last_page_url;
    /**
     * Stays null until setData is called, so an empty page and a never-filled bean look different
     * to readers (empty list versus null).
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public Object getNext_page_url() {
        return next_page_url;
    }

    public Object getPrev_page_url() {
        return prev_page_url;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public String getPath() {
        return path;
    }

    public String getFirst_page_url() {
        return first_page_url;
    }

    public String getLast_page_url() {
        return last_page_url;
    }

    /**
     * Returns the stored list itself, not a copy, or null if setData never ran, so callers should
     * check before iterating and know that edits through it change this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setNext_page_url(Object next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setPrev_page_url(Object prev_page_url) {
        this.prev_page_url = prev_page_url;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFirst_page_url(String first_page_url) {
        this.first_page_url = first_page_url;
    }

    public void setLast_page_url(String last_page_url) {
        this.last_page_url = last_page_url;
    }

    /**
     * Keeps the caller's list reference as given; later changes the caller makes to that list show
     * up through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a row can be created without any OrderBean instance and filled on its own
     * before being put into the list passed to setData.
     */
    public static class DataBean {

        private String order_no;
        private String uid;
        private int user_id;
        private int room_id;
        /**
         * Amounts such as order_sum, order_total and order_price are kept as strings, so any
         * arithmetic needs parsing first; this class does no parsing or formatting.
         */
        private String order_sum;
        private String order_trade_no;
        private String order_trade_type;
        private String order_type;
        private String order_total;
        private int order_count;
        private String order_price;
        private String order_status;
        /**
         * goods_id, user_id, room_id and project_id are primitive ints, so an id that was never
         * set reads as 0 and cannot be told apart from a stored 0.
         */
        private int goods_id;
        private String goods_name;
        private String goods_lock_type;
        private int goods_height;
        private int goods_width;
        private int goods_thick;
        /**
         * goods_colour is a free string with no link to the GoodsImageBean slots; picking the
         * image that matches a colour is left to callers.
         */
        private String goods_colour;
        private String goods_lock_image;
        /**
         * Null until setGoods_image runs; readers must check it before calling its getters.
         */
        private GoodsImageBean goods_image;
        private int project_id;
        private String open_wxpay;
        private String created_at;
        private String updated_at;
        /**
         * Object-typed like the page links, so it can hold null or any value; a non-null value is
         * not interpreted anywhere in this class.
         */
        private Object deleted_at;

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

        public String getOrder_trade_no() {
            return order_trade_no;
        }

        public String getOrder_trade_type() {
            return order_trade_type;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOrder_total() {
            return order_total;
        }

        public int getOrder_count() {
            return order_count;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_status() {
            return order_status;
        }

        public int getGoods_id() {
            return goods_id;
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

        /**
         * Returns the nested image holder by reference, so setting fields on the returned object
         * changes this row.
         */
        public GoodsImageBean getGoods_image() {
            return goods_image;
        }

        public int getProject_id() {
            return project_id;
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

        public void setOrder_trade_no(String order_trade_no) {
            this.order_trade_no = order_trade_no;
        }

        public void setOrder_trade_type(String order_trade_type) {
            this.order_trade_type = order_trade_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setOrder_total(String order_total) {
            this.order_total = order_total;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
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

        public void setProject_id(int project_id) {
            this.project_id = project_id;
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
         * Static nested type inside DataBean; it is a separate type from
         * OrderDetailBean.GoodsImageBean even though both have the same four fields, so values
         * must be copied field by field to move from one to the other.
         */
        public static class GoodsImageBean {

            /**
             * One string per colour name, each null until its setter runs; no slot is required and
             * none is checked against the others.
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

            public void setBlack(String black) {
                // Like every setter here it overwrites without checking, so passing null clears
                // the black slot.
                this.black = black;
            }
        }
    }
}
