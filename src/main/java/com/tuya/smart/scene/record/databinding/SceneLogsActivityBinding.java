/*
 * Binds the scene_logs_activity layout, a LinearLayout root with a SwipeRefreshLayout, a
 * RecyclerView, a TYCommonToolbar and a TextView, to public final fields. inflate creates the view
 * and delegates to bind, which resolves four ids in a fixed order inside a labelled block and
 * builds the binding only when all are found. The first null lookup breaks out, and the shared id
 * variable then names the missing view in the thrown NullPointerException.
 */
package com.tuya.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.record.R;
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar;

public final class SceneLogsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshMessage;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final TYCommonToolbar toolbar;

  @NonNull
  public final TextView tvMessageNone;

  private SceneLogsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshMessage, @NonNull RecyclerView rvMessage,
      @NonNull TYCommonToolbar toolbar, @NonNull TextView tvMessageNone) {
    this.rootView = rootView;
    this.refreshMessage = refreshMessage;
    this.rvMessage = rvMessage;
    this.toolbar = toolbar;
    this.tvMessageNone = tvMessageNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLogsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately so the binding root is
    // the inflated LinearLayout, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_logs_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLogsActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is refresh_message, rv_message, toolbar, tv_message_none; each assignment to id comes
    // before its lookup, so a break leaves id on the failing view. Example: a layout lacking both
    // toolbar and tv_message_none reports toolbar.
    missingId: {
      id = R.id.refresh_message;
      SwipeRefreshLayout refreshMessage = rootView.findViewById(id);
      if (refreshMessage == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = rootView.findViewById(id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TYCommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_message_none;
      TextView tvMessageNone = rootView.findViewById(id);
      if (tvMessageNone == null) {
        break missingId;
      }

      return new SceneLogsActivityBinding((LinearLayout) rootView, refreshMessage, rvMessage,
          toolbar, tvMessageNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
