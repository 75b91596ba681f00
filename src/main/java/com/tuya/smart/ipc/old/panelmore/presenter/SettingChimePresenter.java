/*
 * Presenter for a chime settings screen that passes choices from the view to a CameraChimeModel
 * built for one device and pushes model state back to the view. init must run first to load the
 * model and set the mode, run time and +/- button states. addRunTime and minusRunTime only change
 * the model within its inclusive bounds, and the view's run time and buttons are refreshed in
 * handleMessage on message 101. On message 103, arg1 0 closes the page and any other value shows a
 * failure toast.
 */
package com.tuya.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.widget.CompoundButton;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.ipc.old.panelmore.model.CameraChimeModel;
import com.tuya.smart.ipc.old.panelmore.model.ICameraChimeModel;
import com.tuya.smart.ipc.old.panelmore.view.ISettingChimeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingChimePresenter extends BasePresenter {

    private static final String TAG = "SettingChimePresenter";
    private ICameraChimeModel cameraChimeModel;
    private ISettingChimeView iSettingChimeView;


    public SettingChimePresenter(Context context, String devId, ISettingChimeView iSettingChimeView) {
        super(context);
        this.iSettingChimeView = iSettingChimeView;
        this.cameraChimeModel = new CameraChimeModel(context, mHandler, devId);

    }

    public void addRunTime() {
        int runTime = cameraChimeModel.getRunTime();
        int newRunTime = runTime + 1;
        // With run time 5 and max 5, newRunTime is 6, which fails this check, so nothing is set;
        // the view is not updated here either.
        if (newRunTime <= cameraChimeModel.getMaxRunTime()) {
            cameraChimeModel.setRunTime(newRunTime);
        }
    }

    public void onChimeModeChecked(final CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        // No scheduler is set, so onNext below runs synchronously on the calling thread; unchecked
        // events have already returned above.
        Observable.create(new ObservableOnSubscribe<CompoundButton>() {
            @Override
            public void subscribe(ObservableEmitter<CompoundButton> e) {
                e.onNext(buttonView);
            }
        }).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
                CompoundButton buttonView = (CompoundButton) o;
                // Each known box id selects its mode in the model, then in the view; any other id
                // resets the view's boxes and button instead.
                if (buttonView.getId() == R.id.cb_mechanical) {
                    selectType(ChimeMode.MECHIANEL);
                    iSettingChimeView.setMode(ChimeMode.MECHIANEL);
                } else if (buttonView.getId() == R.id.cb_digital) {
                    selectType(ChimeMode.DIGITAL);
                    iSettingChimeView.setMode(ChimeMode.DIGITAL);
                } else if (buttonView.getId() == R.id.cb_without) {
                    selectType(ChimeMode.WITHOUT);
                    iSettingChimeView.setMode(ChimeMode.WITHOUT);
                } else {
                    iSettingChimeView.resetCheckBoxAndButton();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // At or above max only minus is enabled, at or below min only plus; for example min 1,
            // max 10 and run time 10 disables plus.
            case 101:
                int runTime = cameraChimeModel.getRunTime();
                iSettingChimeView.setRunTime(runTime);
                if (runTime >= cameraChimeModel.getMaxRunTime()) {
                    iSettingChimeView.addEnable(false);
                    iSettingChimeView.minusEnable(true);
                } else if (runTime <= cameraChimeModel.getMinRunTime()) {
                    iSettingChimeView.addEnable(true);
                    iSettingChimeView.minusEnable(false);
                } else {
                    iSettingChimeView.minusEnable(true);
                    iSettingChimeView.addEnable(true);
                }
                break;
            case 103:
                if (msg.arg1 == 0) {
                    iSettingChimeView.closePage();
                } else {
                    iSettingChimeView.showToast(R.string.fail);
                }
                break;
            default:
                break;
        }
        // The base class still receives every message after the switch.
        return super.handleMessage(msg);
    }

    public void init() {
        this.cameraChimeModel.init();
        iSettingChimeView.setMode(cameraChimeModel.getSelectedModel());
        if(cameraChimeModel.isSupportRunTime()){
            iSettingChimeView.setRunTime(cameraChimeModel.getRunTime());
        }
        // Exact equality and one branch only: if min equals max just minus is disabled, and button
        // states not matched here are left as the view has them.
        if (cameraChimeModel.getRunTime() == cameraChimeModel.getMinRunTime()) {
            iSettingChimeView.minusEnable(false);
        } else if (cameraChimeModel.getRunTime() == cameraChimeModel.getMaxRunTime()) {
            iSettingChimeView.addEnable(false);
        }
    }

    public void minusRunTime() {
        int runTime = cameraChimeModel.getRunTime();
        int newRunTime = runTime - 1;
        // The lower bound is inclusive, so a run time already at min stays unchanged.
        if (newRunTime >= cameraChimeModel.getMinRunTime()) {
            cameraChimeModel.setRunTime(newRunTime);
        }
    }

    @Override
    public void onDestroy() {
        if (cameraChimeModel != null) {
            cameraChimeModel.onDestroy();
        }
        super.onDestroy();
    }

    public void selectType(ChimeMode chimeMode) {
        if (chimeMode == ChimeMode.DIGITAL) {
            // For digital with run time unsupported the display is left unchanged, while other
            // modes always hide it; the model's selection is set in every case.
            if(cameraChimeModel.isSupportRunTime()){
                iSettingChimeView.displayRunTime(true);
            }
        } else {
            iSettingChimeView.displayRunTime(false);
        }
        this.cameraChimeModel.setSelectedModel(chimeMode);
    }

    public void setFinal() {
        this.cameraChimeModel.setFinal();
    }
}
