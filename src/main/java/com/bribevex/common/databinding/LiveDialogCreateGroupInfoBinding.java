/*
 * Gives typed access to the create-group introduction step: a title bar, an edit text with its
 * indicator, and a bottom button. inflate expands the layout and calls bind, which finds the four
 * ids in a fixed order, wraps the two included layouts as nested bindings, and builds the
 * instance. The container binding also calls bind directly on an already-inflated child view.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class LiveDialogCreateGroupInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  @NonNull
  public final AppCompatEditText introEditext;

  @NonNull
  public final TextView introIndicator;

  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  private LiveDialogCreateGroupInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull AppCompatEditText introEditext,
      @NonNull TextView introIndicator, @NonNull CommonDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.introEditext = introEditext;
    this.introIndicator = introIndicator;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogCreateGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogCreateGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the inflater build layout params; the
    // root is added by hand afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_dialog_create_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogCreateGroupInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // Because id is overwritten before each lookup, the message after a break always names the id
    // that came back null.
    missingId: {
      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      // Wrapping the found view runs the bottom-button binding's own checks, which can throw with
      // an id from that layout.
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.intro_editext;
      // A view under this id that is not an AppCompatEditText fails the assignment with a
      // ClassCastException instead of taking the null path.
      AppCompatEditText introEditext = rootView.findViewById(id);
      if (introEditext == null) {
        break missingId;
      }

      id = R.id.intro_indicator;
      TextView introIndicator = rootView.findViewById(id);
      if (introIndicator == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title-bar binding searches only under the found view, so its ids cannot collide with
      // the ones here.
      CommonDialogTitlebarBinding binding_titleBar = CommonDialogTitlebarBinding.bind(titleBar);

      // The root given to bind must be a LinearLayout for this cast; under the container binding
      // that is the info child.
      return new LiveDialogCreateGroupInfoBinding((LinearLayout) rootView, binding_bottomButton,
          introEditext, introIndicator, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
