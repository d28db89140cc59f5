/*
 * Binds an input form layout that is inflated straight into a caller's parent: its title,
 * indicator, text entry field and start and end icons. inflate adds the layout's views to parent
 * and binds against parent itself, so getRoot returns the caller's container rather than a view
 * created here. bind checks the five children in a fixed order and throws naming the first one
 * missing.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

import java.util.Objects;

public final class LayoutInputFormBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final EditText inputArea;

  @NonNull
  public final ImageView inputEndIcon;

  @NonNull
  public final ImageView inputStartIcon;

  @NonNull
  public final TextView title;

  private LayoutInputFormBinding(@NonNull View rootView, @NonNull TextView indicator,
      @NonNull EditText inputArea, @NonNull ImageView inputEndIcon,
      @NonNull ImageView inputStartIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.inputArea = inputArea;
    this.inputEndIcon = inputEndIcon;
    this.inputStartIcon = inputStartIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", since the views are attached to this container and
    // then looked up in it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so no addView step is
    // needed.
    inflater.inflate(R.layout.layout_input_form, parent);
    // Because binding runs against parent, lookups cover all of its descendants, and a view with
    // one of these ids already inside parent can be bound instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static LayoutInputFormBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.indicator;
      TextView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.input_area;
      EditText inputArea = rootView.findViewById(id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.input_end_icon;
      ImageView inputEndIcon = rootView.findViewById(id);
      if (inputEndIcon == null) {
        break missingId;
      }

      id = R.id.input_start_icon;
      ImageView inputStartIcon = rootView.findViewById(id);
      if (inputStartIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is not cast and stays a plain View, so any container type is accepted.
      return new LayoutInputFormBinding(rootView, indicator, inputArea, inputEndIcon, inputStartIcon,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
