/*
 * Holds the single RecyclerView of a LinearLayout-rooted layout. It uses the same view ID as the
 * other list layout but is inflated from its own layout resource. inflate creates the tree,
 * optionally attaches it, and passes it to bind, which looks up the RecyclerView and throws with
 * its resource name if it is absent.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.construct.R;

public final class SceneLayoutDialogContentRvCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlRv;

  private SceneLayoutDialogContentRvCenterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlRv) {
    this.rootView = rootView;
    this.rlRv = rlRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLayoutDialogContentRvCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied. Passing the parent through
    // the three-argument overload, with attachToParent false, gets them applied without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLayoutDialogContentRvCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_layout_dialog_content_rv_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLayoutDialogContentRvCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so a failure can only report rl_rv.
    missingId: {
      id = R.id.rl_rv;
      RecyclerView rlRv = rootView.findViewById(id);
      if (rlRv == null) {
        break missingId;
      }

      return new SceneLayoutDialogContentRvCenterBinding((LinearLayout) rootView, rlRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
