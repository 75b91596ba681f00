/*
 * Records one HTTP request as plain strings (URL, header parameters, request parameters, request
 * type) together with a request count and a Long id, so the whole request can be kept as a single
 * record. Both constructors only assign values; nothing checks or parses the string contents.
 */
package com.fenlanor.bluetoothlock.model;

public class NoNetRequest {
    /**
     * url地址
     */
    private String url;
    /**
     * 头部参数
     */
    private String head;
    /**
     * 参数
     */
    private String map;
    /**
     * 请求类型
     */
    private String requesttype;
    /**
     * 请求次数
     */
    private int requestnumber;
    /**
     * A boxed Long so it can stay null before the record has an id, as it does after the
     * no-argument constructor.
     */
    private Long id;

    /**
     * Assigns every field as given with no checks, so null strings and any count, including 0 or a
     * negative one, are accepted.
     */
    public NoNetRequest(Long id, String url, String head, String map, String requesttype, int requestnumber) {
        this.id = id;
        this.url = url;
        this.head = head;
        this.map = map;
        this.requesttype = requesttype;
        this.requestnumber = requestnumber;
    }

    public String getHead() {
        return head;
    }

    public Long getId() {
        return id;
    }

    public String getMap() {
        return map;
    }

    public int getRequestnumber() {
        return requestnumber;
    }

    public String getRequesttype() {
        return requesttype;
    }

    public String getUrl() {
        return url;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public void setRequestnumber(int requestnumber) {
        this.requestnumber = requestnumber;
    }

    public void setRequesttype(String requesttype) {
        this.requesttype = requesttype;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public NoNetRequest() {
    }
}
