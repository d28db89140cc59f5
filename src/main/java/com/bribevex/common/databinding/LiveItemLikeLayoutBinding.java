/*
 * Binds a like control made of a check box and a count text in a LinearLayout. inflate expands the
 * layout and hands the root to bind, which finds both views by id and returns the instance. A
 * missing id ends bind with an exception naming it.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class LiveItemLikeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox dynamicLikeBtn;

  @NonNull
  public final TextView dynamicLikeNum;

  private LiveItemLikeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox dynamicLikeBtn, @NonNull TextView dynamicLikeNum) {
    this.rootView = rootView;
    this.dynamicLikeBtn = dynamicLikeBtn;
    this.dynamicLikeNum = dynamicLikeNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemLikeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemLikeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the root is attached by addView afterwards; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.live_item_like_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemLikeLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // dynamic_like_btn is looked up before dynamic_like_num, so it is the id reported when both
    // are missing.
    missingId: {
      id = R.id.dynamic_like_btn;
      // Assignment to AppCompatCheckBox means a view of another type under this id fails with a
      // ClassCastException.
      AppCompatCheckBox dynamicLikeBtn = rootView.findViewById(id);
      if (dynamicLikeBtn == null) {
        break missingId;
      }

      id = R.id.dynamic_like_num;
      TextView dynamicLikeNum = rootView.findViewById(id);
      if (dynamicLikeNum == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new LiveItemLikeLayoutBinding((LinearLayout) rootView, dynamicLikeBtn,
          dynamicLikeNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
