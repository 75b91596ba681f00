// Part of the stand-in for the smart-home SDK's app upgrade module (not served): a version as the
// module keeps it, with the downloaded package's path once it is downloaded.
package com.tuya.smart.upgrade.sqlite.model;

public class UpdateDO {
    public String version;
    public String desc;
    public String url;
    public String filePath;
}
