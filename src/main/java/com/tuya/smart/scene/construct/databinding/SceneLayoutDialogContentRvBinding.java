/*
 * Wraps a LinearLayout-rooted layout that contains one RecyclerView, exposed as a final field.
 * Inflation always ends in bind, which resolves the RecyclerView by ID and either returns the
 * holder or throws a NullPointerException naming the missing ID.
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

public final class SceneLayoutDialogContentRvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlRv;

  private SceneLayoutDialogContentRvBinding(@NonNull LinearLayout rootView,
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
  public static SceneLayoutDialogContentRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLayoutDialogContentRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still applies the parent's layout params to the root.
    // Attachment, if requested, happens through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_layout_dialog_content_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLayoutDialogContentRvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rl_rv;
      RecyclerView rlRv = rootView.findViewById(id);
      if (rlRv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different root type makes this throw
      // ClassCastException.
      return new SceneLayoutDialogContentRvBinding((LinearLayout) rootView, rlRv);
    }
    // getResourceName converts the int ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
