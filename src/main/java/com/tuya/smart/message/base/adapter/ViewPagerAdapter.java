/*
 * Pager adapter that builds one message fragment per MessageContainerBean, passing on the bean's
 * tag, title and red-dot flag. It gives the tab strip each bean's image resource as a res URI.
 */
package com.tuya.smart.message.base.adapter;

import android.net.Uri;
import android.text.Spanned;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tuya.smart.message.base.activity.message.MessageFragment;
import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.uispecs.component.tab.ITabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter implements ITabPagerAdapter {

    /**
     * After setData this is the caller's own list, and getData hands it back as is, so changes to
     * it change getCount and getItem.
     */
    private List<MessageContainerBean> fragmentTags = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragmentTags.size();
    }

    public List<MessageContainerBean> getData(){
        return fragmentTags;
    }

    @Override
    public Fragment getItem(int position) {
        MessageContainerBean info = fragmentTags.get(position);
        return MessageFragment.newInstance(info.getFragmentTag(), info.getTitle(), info.isShowRedDot());
    }

    @Override
    public Uri getPageImageUri(int position) {
        return Uri.parse("res:///" + fragmentTags.get(position).getImgRes());
    }

    public void setData(List<MessageContainerBean> list){
        fragmentTags = list;
    }

    @Override
    public Spanned getPageImage(int position) {
        // Pages supply neither a spanned image nor a title; tabs get their image only through
        // getPageImageUri.
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }


}
