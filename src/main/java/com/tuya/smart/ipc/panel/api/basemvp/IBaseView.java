/*
 * Views supply their own presenter through initPresenter, which BaseMVPCompatActivity.attach
 * calls.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import androidx.annotation.NonNull;

public interface IBaseView {
    @NonNull
    IBasePresenter initPresenter();


}
