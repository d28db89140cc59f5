/*
 * Binds the live_layout_liveroom_upper layout, a LinearLayout root, to a LikeAnimManager view, a
 * nested middle-layout binding and two RecyclerViews for voice user seats and their backgrounds.
 * Both inflate overloads end in bind, which looks up each child in a fixed order. It wraps the
 * included middle layout in its own binding and fails with a NullPointerException naming the first
 * id not found.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.module_live_voice.ui.view.LikeAnimManager;

public final class LiveLayoutLiveroomUpperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found with findViewById, so LikeAnimManager is a View placed in this layout under
   * likeAnimManagerBack.
   */
  @NonNull
  public final LikeAnimManager likeAnimManagerBack;

  /**
   * A binding over the included middle layout, not the raw view; bind builds it from the view
   * found under middle_layout.
   */
  @NonNull
  public final LiveLiveroomMiddleLayoutBinding middleLayout;

  @NonNull
  public final RecyclerView voiceUserSites;

  @NonNull
  public final RecyclerView voiceUserSitesBg;

  private LiveLayoutLiveroomUpperBinding(@NonNull LinearLayout rootView,
      @NonNull LikeAnimManager likeAnimManagerBack,
      @NonNull LiveLiveroomMiddleLayoutBinding middleLayout,
      @NonNull RecyclerView voiceUserSites, @NonNull RecyclerView voiceUserSitesBg) {
    this.rootView = rootView;
    this.likeAnimManagerBack = likeAnimManagerBack;
    this.middleLayout = middleLayout;
    this.voiceUserSites = voiceUserSites;
    this.voiceUserSitesBg = voiceUserSitesBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLayoutLiveroomUpperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLayoutLiveroomUpperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.live_layout_liveroom_upper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLayoutLiveroomUpperBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks here with id left at the missing view's id.
    missingId: {
      id = R.id.likeAnimManagerBack;
      LikeAnimManager likeAnimManagerBack = rootView.findViewById(id);
      if (likeAnimManagerBack == null) {
        break missingId;
      }

      id = R.id.middle_layout;
      View middleLayout = rootView.findViewById(id);
      if (middleLayout == null) {
        break missingId;
      }
      // Built only once middle_layout is confirmed present, and before the two seat lists are
      // checked.
      LiveLiveroomMiddleLayoutBinding binding_middleLayout = LiveLiveroomMiddleLayoutBinding.bind(middleLayout);

      id = R.id.voice_user_sites;
      RecyclerView voiceUserSites = rootView.findViewById(id);
      if (voiceUserSites == null) {
        break missingId;
      }

      // Checked after voice_user_sites, so if both lists are missing voice_user_sites is the one
      // named.
      id = R.id.voice_user_sites_bg;
      RecyclerView voiceUserSitesBg = rootView.findViewById(id);
      if (voiceUserSitesBg == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException here.
      return new LiveLayoutLiveroomUpperBinding((LinearLayout) rootView, likeAnimManagerBack,
          binding_middleLayout, voiceUserSites, voiceUserSitesBg);
    }
    // Maps the failing integer id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
