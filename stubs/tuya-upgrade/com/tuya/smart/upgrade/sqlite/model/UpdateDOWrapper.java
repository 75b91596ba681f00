// Part of the stand-in for the smart-home SDK's app upgrade module (not served): the outcome of an
// update check: no newer version, or a newer one not yet downloaded, downloading or downloaded.
package com.tuya.smart.upgrade.sqlite.model;

import com.tuya.smart.upgrade.bean.UpdateBean;

public class UpdateDOWrapper {

    public enum Status {
        NONEWVERSION, UNDOWNLOADING, DOWNLOADING, DOWNLOADED
    }

    public Status status;
    public UpdateDO updateDO;
    private UpdateBean updateBean;

    public UpdateDOWrapper(Status status, UpdateBean updateBean) {
        this.status = status;
        this.updateBean = updateBean;
        if (updateBean != null) {
            updateDO = new UpdateDO();
            updateDO.version = updateBean.getVersion();
            updateDO.desc = updateBean.getDesc();
            updateDO.url = updateBean.getUrl();
        }
    }

    public UpdateBean getUpdateBean() {
        return updateBean;
    }
}
