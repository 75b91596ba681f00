/*
 * Hosts the auto-scan screen. It inflates its layout, and once the activity exists it fetches the
 * activity-scoped AutoScanViewModel and builds an AutoScanNewPresenter bound to this fragment and
 * that model. Pause, resume and destroy are passed on to the presenter, and a granted location
 * permission result is pushed into the view model's Bluetooth state.
 */
package com.tuya.smart.activator.auto.ui.discover.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.discover.presenter.AutoScanNewPresenter;
import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;

public class AutoscanFragmentNew extends Fragment {
    public AutoScanNewPresenter presenter;
    private AutoScanViewModel mViewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the model to the activity means other fragments of the same activity get this
        // same instance and its state.
        mViewModel = new ViewModelProvider(getActivity()).get(AutoScanViewModel.class);

        presenter = new AutoScanNewPresenter();
        // The presenter exists only after this runs, so the lifecycle callbacks below check it for
        // null first.
        presenter.init(this, mViewModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.autoscan_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }

    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 274: location permission request code
        if (requestCode == 274) {
            // Only the first result is checked, so a multi-permission request counts as granted
            // when the first one is; an empty array from a cancelled request leaves the state
            // unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mViewModel.getBluetoothState().setValue(3);
            }
        }
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }
}
