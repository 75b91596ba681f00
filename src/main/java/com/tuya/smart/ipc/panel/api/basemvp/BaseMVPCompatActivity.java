/*
 * Activity base that creates a presenter in attach and forwards pause, resume and destroy to it
 * when one exists.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

public abstract class BaseMVPCompatActivity<P extends IBasePresenter> extends BaseCompatActivity implements IBaseView {
    protected P mPresenter;

    /**
     * 绑定Model-View
     * 子类需要重写做子类的初始化
     */
    @Override
    protected void attach() {
        super.attach();
        // The cast to P is unchecked; the activity then passes itself as both view and lifecycle
        // owner.
        mPresenter = (P) initPresenter();

        if (mPresenter != null) {
            mPresenter.attachMV(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // onDestroy must precede detachMV, because BasePresenter.detachMV clears the model and
            // its onDestroy would then skip it.
            mPresenter.onDestroy();
            mPresenter.detachMV();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }
}
