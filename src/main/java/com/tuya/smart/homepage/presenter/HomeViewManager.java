/*
 * Fans home-page view calls out to several views, each registered under a long id, and is itself
 * an IHomeView, so one reference drives them all. registerListener and unregisterListener change
 * the shared mViewList through contain, which keeps at most one binding per id. Each forwarding
 * method walks the list with a for-each loop. A view must not register or unregister from inside a
 * forwarded call, because the ArrayList iterator would then throw ConcurrentModificationException.
 */
package com.tuya.smart.homepage.presenter;

import com.tuya.smart.homepage.view.api.IHomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards each IHomeView call to every registered view, in registration order. Showing loading,
 * toast and failure calls reach only views whose own isForeground() is true; all other calls,
 * hideLoading included, reach every view.
 */
public class HomeViewManager implements IHomeView {
    /**
     * Bindings in registration order. Ids are unique because registerListener only adds after
     * contain finds no match.
     */
    private List<ListenerBind> mViewList = new ArrayList<>();

    /**
     * Linear scan that returns the first binding with this id, or null when none matches. Both
     * register and unregister rely on it.
     */
    private ListenerBind contain(long id){
        for (ListenerBind bind : mViewList) {
            if(id == bind.getId()){
                return bind;
            }
        }
        return null;
    }

    @Override
    public void finishActivity() {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().finishActivity();
        }
    }

    @Override
    public void hideLoading() {
        for (ListenerBind bind : mViewList) {
            // Every view, so one that went to the background while loading does not keep showing
            // it.
            bind.getHomeListView().hideLoading();
        }
    }

    @Override
    public void loadFinish() {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().loadFinish();
        }
    }

    @Override
    public void loadStart() {
        for (ListenerBind bind : mViewList) {
            // Like showLoading, loadStart is gated on the view being in the foreground, while
            // loadFinish goes to every view.
            if(bind.getHomeListView().isForeground()){
                bind.getHomeListView().loadStart();
            }
        }
    }

    @Override
    public void onFamilyUpdated() {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().onFamilyUpdated();
        }
    }

    @Override
    public void onNetworkStatusChange(boolean networkOk) {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().onNetworkStatusChange(networkOk);
        }
    }

    @Override
    public void onRequestFailure(String errCode, String errMsg) {
        for (ListenerBind bind : mViewList) {
            if(bind.getHomeListView().isForeground()){
                bind.getHomeListView().onRequestFailure(errCode, errMsg);
            }
        }
    }

    /**
     * A second registration with an id already present is ignored and does not replace the view or
     * filter. For example, register(1, A, f) followed by register(1, B, g) leaves A and f bound,
     * so B never receives calls until id 1 is unregistered first. The room filter is only stored
     * here and is read back through getRoomFilter.
     */
    public void registerListener(long id, IHomeView homeListView, IRoomFilter roomFilter){
        ListenerBind bind = contain(id);
        if(bind == null){
            bind = new ListenerBind();
            bind.setId(id);
            bind.setHomeListView(homeListView);
            bind.setRoomFilter(roomFilter);
            mViewList.add(bind);
        }
    }

    @Override
    public void setEnergyEntranceVisible(boolean isVisible) {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().setEnergyEntranceVisible(isVisible);
        }
    }

    @Override
    public void setGatewayEntranceVisible(boolean isVisible) {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().setGatewayEntranceVisible(isVisible);
        }
    }

    @Override
    public void setIpcPreviewVisible(boolean isVisible) {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().setIpcPreviewVisible(isVisible);
        }
    }

    @Override
    public void setSecurityEntranceVisible(boolean isVisible) {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().setSecurityEntranceVisible(isVisible);
        }
    }

    @Override
    public void showLoading() {
        for (ListenerBind bind : mViewList) {
            if(bind.getHomeListView().isForeground()){
                bind.getHomeListView().showLoading();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        for (ListenerBind bind : mViewList) {
            if(bind.getHomeListView().isForeground()){
                bind.getHomeListView().showToast(msg);
            }
        }
    }

    @Override
    public void showUpdateBt(boolean isShow) {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().showUpdateBt(isShow);
        }
    }

    @Override
    public void startDeviceDiscovery() {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().startDeviceDiscovery();
        }
    }

    /**
     * An unknown id is a no-op. ListenerBind does not override equals, so remove drops the exact
     * binding instance that contain returned.
     */
    public void unregisterListener(long id){
        ListenerBind bind = contain(id);
        if(bind != null) {
            mViewList.remove(bind);
        }
    }

    @Override
    public void updateDashboard(boolean isHasDevice) {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().updateDashboard(isHasDevice);
        }
    }

    @Override
    public void updateFamilyName(String name) {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().updateFamilyName(name);
        }
    }

    @Override
    public void updateHeadPic() {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().updateHeadPic();
        }
    }

    @Override
    public void updateToolbar(boolean mHasHomePermission) {
        for (ListenerBind bind : mViewList) {
            bind.getHomeListView().updateToolbar(mHasHomePermission);
        }
    }

    @Override
    public void showLoading(int id) {
        for (ListenerBind bind : mViewList) {
            if(bind.getHomeListView().isForeground()){
                bind.getHomeListView().showLoading(id);
            }
        }
    }

    @Override
    public void showToast(int id) {
        for (ListenerBind bind : mViewList) {
            if(bind.getHomeListView().isForeground()){
                bind.getHomeListView().showToast(id);
            }
        }
    }

    /**
     * The manager reports itself as always in the foreground. The real foreground filtering
     * happens per view inside the forwarding loops.
     */
    @Override
    @Deprecated
    public boolean isForeground() {
        return true;
    }

    /**
     * Mutable holder that pairs a registration id with its view and room filter. The fields are
     * package-private and are set one by one through the setters before the binding is added to
     * the list.
     */
    static class ListenerBind {
        long id;
        IHomeView homeListView;
        IRoomFilter roomFilter;

        public IHomeView getHomeListView() {
            return homeListView;
        }

        public long getId() {
            return id;
        }

        public IRoomFilter getRoomFilter() {
            return roomFilter;
        }

        public void setHomeListView(IHomeView homeListView) {
            this.homeListView = homeListView;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setRoomFilter(IRoomFilter roomFilter) {
            this.roomFilter = roomFilter;
        }
    }
}
