/*
 * Binds the views of the manual scene list fragment layout to typed fields. Either inflate
 * overload builds the layout and hands its root to bind, which resolves seven children by id in a
 * fixed order. The first one not found stops the search and is reported by resource name in a
 * NullPointerException. The included invalid-title view gets its own nested binding, through which
 * its children are reached.
 */
package com.tuya.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tuya.smart.scene.home.R;

/**
 * Every field is final and set once in the private constructor, so a binding keeps pointing at the
 * views of the one layout instance it was built from.
 */
public final class NormalManualListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llManualEmpty;

  @NonNull
  public final RecyclerView rvNormalManual;

  @NonNull
  public final TextView tvAddScene;

  @NonNull
  public final TextView tvNoScene;

  /**
   * Nested binding for the included invalid-title view; its children are fields of that object,
   * not of this class.
   */
  @NonNull
  public final SceneUiItemInvalidTitleBinding viewInvalid;

  private NormalManualListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llManualEmpty, @NonNull RecyclerView rvNormalManual,
      @NonNull TextView tvAddScene, @NonNull TextView tvNoScene,
      @NonNull SceneUiItemInvalidTitleBinding viewInvalid) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivEmpty = ivEmpty;
    this.llManualEmpty = llManualEmpty;
    this.rvNormalManual = rvNormalManual;
    this.tvAddScene = tvAddScene;
    this.tvNoScene = tvNoScene;
    this.viewInvalid = viewInvalid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalManualListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalManualListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view; attaching happens only through the explicit addView on the next lines.
    View root = inflater.inflate(R.layout.normal_manual_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalManualListFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so when a break exits the block, id still names the
    // view that was missing; when all seven are found the method returns inside the block.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_manual_empty;
      LinearLayout llManualEmpty = rootView.findViewById(id);
      if (llManualEmpty == null) {
        break missingId;
      }

      id = R.id.rv_normal_manual;
      RecyclerView rvNormalManual = rootView.findViewById(id);
      if (rvNormalManual == null) {
        break missingId;
      }

      id = R.id.tv_add_scene;
      TextView tvAddScene = rootView.findViewById(id);
      if (tvAddScene == null) {
        break missingId;
      }

      id = R.id.tv_no_scene;
      TextView tvNoScene = rootView.findViewById(id);
      if (tvNoScene == null) {
        break missingId;
      }

      id = R.id.view_invalid;
      View viewInvalid = rootView.findViewById(id);
      if (viewInvalid == null) {
        break missingId;
      }
      // Only the include's root is checked here; the children inside it are resolved by the nested
      // binding's own bind.
      SceneUiItemInvalidTitleBinding binding_viewInvalid = SceneUiItemInvalidTitleBinding.bind(viewInvalid);

      // The root is cast to LinearLayout here, so the layout root must be that type.
      return new NormalManualListFragmentBinding((LinearLayout) rootView, flContainer, ivEmpty,
          llManualEmpty, rvNormalManual, tvAddScene, tvNoScene, binding_viewInvalid);
    }
    // The message carries the resource name, for example one ending in id/ll_manual_empty, instead
    // of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
