/*
 * Serializable data-point description with public fields and lower-case accessors. The strings
 * start as "" and property starts as null.
 */
package com.fenlanor.tuyaui.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class DpsData implements Serializable {


    public String code="";

    public String iconname="";

    /**
     * Defaults to 0 when no id is set.
     */
    public int id;

    public String mode="";

    public String name="";

    /**
     * Raw list with no element type, so getproperty returns null until setproperty is called.
     */
    public ArrayList property=null;

    public String type="";


    public String getcode() {
        return code;
    }

    public void setcode(String code) {
        this.code = code;
    }

    public String geticonname() {
        return iconname;
    }

    public void seticonname(String iconname) {
        this.iconname = iconname;
    }

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getmode() {
        return mode;
    }

    public void setmode(String mode) {
        this.mode = mode;
    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public ArrayList getproperty() {
        return property;
    }

    public void setproperty(ArrayList property) {
        this.property = property;
    }

    public String gettype() {
        return type;
    }

    public void settype(String type) {
        this.type = type;
    }



    /**
     * property is printed through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "dpsData{" +

                "code='" + code + '\'' +
                ",code='" + iconname + '\'' +
                ",id=" + id + '\'' +
                ",mode='" + mode + '\'' +
                ",name='" + name + '\'' +
                ",type='" + type + '\'' +
                ",property='" + property +
                '}';
    }


}
