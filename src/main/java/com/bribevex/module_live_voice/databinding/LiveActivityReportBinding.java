/*
 * Holds typed references to the views of the live_activity_report layout: a content container, an
 * edit text with its tip, an image RecyclerView with its count tip, a nested title bar binding and
 * a submit TextView. Both inflate overloads end in bind. bind finds each child under the given
 * root in a fixed order and either returns a new instance or throws an exception naming the first
 * id it could not find. The private constructor sets every field once, so an instance always
 * matches the view tree it was bound to.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveActivityReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView editTextTip;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView imageNumTip;

  /**
   * reportTitleBar holds the binding of an included title bar layout, not a view, so the bar's own
   * children are reached through it.
   */
  @NonNull
  public final LiveLayoutSimpleTitlebarBinding reportTitleBar;

  @NonNull
  public final TextView submitButton;

  private LiveActivityReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatEditText editText,
      @NonNull TextView editTextTip, @NonNull RecyclerView imageList,
      @NonNull TextView imageNumTip, @NonNull LiveLayoutSimpleTitlebarBinding reportTitleBar,
      @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.editTextTip = editTextTip;
    this.imageList = imageList;
    this.imageNumTip = imageNumTip;
    this.reportTitleBar = reportTitleBar;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root, which is what
    // bind expects. Adding it to the parent happens separately and only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.live_activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveActivityReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call. At that
    // point id is already set to the id that was being searched.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_tip;
      TextView editTextTip = rootView.findViewById(id);
      if (editTextTip == null) {
        break missingId;
      }

      id = R.id.image_list;
      // findViewById searches rootView and all its descendants, so these views need not be direct
      // children of the root. The RecyclerView comes back as found, and this class sets no adapter
      // or layout manager on it.
      RecyclerView imageList = rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.image_num_tip;
      TextView imageNumTip = rootView.findViewById(id);
      if (imageNumTip == null) {
        break missingId;
      }

      id = R.id.report_title_bar;
      View reportTitleBar = rootView.findViewById(id);
      if (reportTitleBar == null) {
        break missingId;
      }
      // The include's root view is wrapped by LiveLayoutSimpleTitlebarBinding.bind, and that
      // binding, not the raw view, is what the instance keeps.
      LiveLayoutSimpleTitlebarBinding binding_reportTitleBar = LiveLayoutSimpleTitlebarBinding.bind(reportTitleBar);

      id = R.id.submit_button;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new LiveActivityReportBinding((ConstraintLayout) rootView, contentLayout, editText,
          editTextTip, imageList, imageNumTip, binding_reportTitleBar, submitButton);
    }
    // Only reached after a break. A missing submit_button, for example, yields a message ending
    // with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
