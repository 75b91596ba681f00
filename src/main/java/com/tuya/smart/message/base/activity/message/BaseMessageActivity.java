/*
 * Base activity for the message screens. It passes toolbar menu clicks to a list of registered
 * listeners. It reacts to MessageInEdit events from the SDK event bus by retitling the screen and
 * calling the subclass hook messageInEdit. The bus subscription follows onResume and onPause, so
 * events arrive only while the activity is in the foreground. Listeners added with
 * addOnMenuItemClickListener fire only after setOnMenuItemClickListener has hooked the toolbar.
 * The Done text view posts MessageEditComplete on the same bus.
 */
package com.tuya.smart.message.base.activity.message;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.event.MessageEditComplete;
import com.tuya.smart.message.base.event.MessageInEdit;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.theme.TyTheme;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageActivity extends BaseActivity {
    /**
     * Created on the first add and dropped in onDestroy; null means no listeners are registered.
     */
    private List<Toolbar.OnMenuItemClickListener> mOnMenuItemClickListenerList ;

    protected void addOnMenuItemClickListener(Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        if(mOnMenuItemClickListenerList == null ){
            mOnMenuItemClickListenerList = new ArrayList<>();
        }
        // A listener that is already in the list, judged by equals, is not added again, so it is
        // called at most once per click.
        if(!mOnMenuItemClickListenerList.contains(onMenuItemClickListener)) {
            mOnMenuItemClickListenerList.add(onMenuItemClickListener);
        }
    }

    protected void dismissNavigation(){
        if(getToolBar() != null){
            getToolBar().setNavigationIcon(null);
        }
    }

    protected void setMenuItemVisible(@IdRes int id, boolean visible) {
        MenuItem item = getToolBar().getMenu().findItem(id);
        setMenuItemVisible(item,visible);
    }

    protected void setOnMenuItemClickListener() {
        if(getToolBar() != null) {
            // Listeners are asked in the order they were added. The first one that returns true
            // consumes the click and the rest are skipped; with none registered the click is
            // reported as unhandled.
            getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if(mOnMenuItemClickListenerList != null &&  mOnMenuItemClickListenerList.size() > 0){
                        for(Toolbar.OnMenuItemClickListener onMenuItemClickListener : mOnMenuItemClickListenerList ) {
                            if(onMenuItemClickListener.onMenuItemClick(item)){
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    protected void setMenuItemVisible(MenuItem item, boolean visible) {
        // A null item, such as an id not found in the menu, is ignored. Visibility is written only
        // when it actually changes.
        if (item == null) return;
        if (item.isVisible() != visible) item.setVisible(visible);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mOnMenuItemClickListenerList != null) {
            mOnMenuItemClickListenerList = null;
        }
    }

    public void onEvent(MessageInEdit messageInEdit) {
        // With selectedNum 3 the title is the selected-count string formatted with 3. With 0 or
        // less it falls back to the plain edit title.
        setTitle(messageInEdit.selectedNum > 0 ? String.format(getResources().getString(R.string.ty_message_item_selected),messageInEdit.selectedNum) : getString(R.string.edit));
        messageInEdit();
    }

    protected abstract void messageInEdit();

    @Override
    protected void onPause() {
        super.onPause();

        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TuyaSdk.getEventBus().register(this);
    }

    protected void setMenuItemDoneVisible(boolean visible) {
        if(getToolBar()!=null) {
            TextView textView = getToolBar().findViewById(R.id.tv_right_color);
            // Each call relabels the toolbar's right text view, recolors it and replaces its click
            // listener; visible switches it between VISIBLE and GONE.
            textView.setText(R.string.done);
            textView.setTextColor(TyTheme.INSTANCE.getColor(this,R.color.ty_theme_color_m1));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TuyaSdk.getEventBus().post(new MessageEditComplete());
                }
            });
            textView.setVisibility(visible ? View.VISIBLE: View.GONE);
        }
    }
}
