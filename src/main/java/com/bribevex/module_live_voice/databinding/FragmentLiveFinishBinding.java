/*
 * Wraps the view tree inflated from fragment_live_finish and holds one typed reference for each of
 * its fourteen named child views, so callers never repeat the lookups. Either inflate overload
 * creates the tree and passes its root to bind. bind finds each child by id in a fixed order and
 * stops at the first one that is absent, throwing an exception that names that id. When every
 * lookup succeeds, bind builds the holder; getRoot then returns the ScrollView at the top of the
 * layout. Every field is final and set only by the private constructor, so a holder can only be
 * obtained through bind.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class FragmentLiveFinishBinding implements ViewBinding {
  /**
   * Typed as ScrollView and kept private, so the root can be read only through getRoot and cannot
   * be replaced after binding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout audienceLayout;

  @NonNull
  public final TextView audienceNumber;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView content;

  @NonNull
  public final RecyclerView contributorList;

  @NonNull
  public final TextView contributorTitle;

  @NonNull
  public final TextView durationContent;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final TextView durationTime;

  @NonNull
  public final TextView fanContent;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout statisticsLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBg;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null; each field is assigned exactly once here.
   */
  private FragmentLiveFinishBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout audienceLayout, @NonNull TextView audienceNumber,
      @NonNull ImageView btnClose, @NonNull TextView content,
      @NonNull RecyclerView contributorList, @NonNull TextView contributorTitle,
      @NonNull TextView durationContent, @NonNull LinearLayout durationLayout,
      @NonNull TextView durationTime, @NonNull TextView fanContent, @NonNull ImageView icon,
      @NonNull LinearLayout statisticsLayout, @NonNull TextView title, @NonNull ImageView titleBg) {
    this.rootView = rootView;
    this.audienceLayout = audienceLayout;
    this.audienceNumber = audienceNumber;
    this.btnClose = btnClose;
    this.content = content;
    this.contributorList = contributorList;
    this.contributorTitle = contributorTitle;
    this.durationContent = durationContent;
    this.durationLayout = durationLayout;
    this.durationTime = durationTime;
    this.fanContent = fanContent;
    this.icon = icon;
    this.statisticsLayout = statisticsLayout;
    this.title = title;
    this.titleBg = titleBg;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; a given parent only supplies
    // layout parameters for the root, and the attaching, if wanted, is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_live_finish, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveFinishBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw only when
    // a lookup has returned null.
    missingId: {
      id = R.id.audienceLayout;
      LinearLayout audienceLayout = rootView.findViewById(id);
      if (audienceLayout == null) {
        break missingId;
      }

      id = R.id.audienceNumber;
      TextView audienceNumber = rootView.findViewById(id);
      if (audienceNumber == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contributorList;
      RecyclerView contributorList = rootView.findViewById(id);
      if (contributorList == null) {
        break missingId;
      }

      id = R.id.contributorTitle;
      TextView contributorTitle = rootView.findViewById(id);
      if (contributorTitle == null) {
        break missingId;
      }

      id = R.id.durationContent;
      TextView durationContent = rootView.findViewById(id);
      if (durationContent == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      LinearLayout durationLayout = rootView.findViewById(id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.durationTime;
      TextView durationTime = rootView.findViewById(id);
      if (durationTime == null) {
        break missingId;
      }

      // The layout ids here mix naming styles (fan_content, statistics_layout, title_bg) while the
      // fields are camelCase; each lookup must use the id exactly as it is declared in the layout.
      id = R.id.fan_content;
      TextView fanContent = rootView.findViewById(id);
      if (fanContent == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.statistics_layout;
      LinearLayout statisticsLayout = rootView.findViewById(id);
      if (statisticsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bg;
      ImageView titleBg = rootView.findViewById(id);
      if (titleBg == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ScrollView; any other root type fails here
      // with a ClassCastException rather than the missing-view message.
      return new FragmentLiveFinishBinding((ScrollView) rootView, audienceLayout, audienceNumber,
          btnClose, content, contributorList, contributorTitle, durationContent, durationLayout,
          durationTime, fanContent, icon, statisticsLayout, title, titleBg);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
