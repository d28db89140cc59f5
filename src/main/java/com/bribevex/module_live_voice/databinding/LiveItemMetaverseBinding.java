/*
 * Binds the live_item_metaverse layout, whose root is a CubicCardView, to typed fields: a member
 * count label, a MetaverseMap, a nested title bar binding, the card itself and a RecyclerView of
 * voice members. Both inflate overloads end in bind, which finds each child by id and fails with a
 * NullPointerException naming the first id it cannot find.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.CubicCardView;
import com.bribevex.metaverse.ui.MetaverseMap;
import com.bribevex.module_live_voice.R;

public final class LiveItemMetaverseBinding implements ViewBinding {
  @NonNull
  private final CubicCardView rootView;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final MetaverseMap metaverseMap;

  /**
   * Holds a binding for the included title bar subtree, not its raw view; bind builds it from the
   * view found under title_bar.
   */
  @NonNull
  public final LiveDynamicTitleBinding titleBar;

  /**
   * The same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final CubicCardView voiceLayout;

  @NonNull
  public final RecyclerView voiceMemberList;

  private LiveItemMetaverseBinding(@NonNull CubicCardView rootView, @NonNull TextView memberCount,
      @NonNull MetaverseMap metaverseMap, @NonNull LiveDynamicTitleBinding titleBar,
      @NonNull CubicCardView voiceLayout, @NonNull RecyclerView voiceMemberList) {
    this.rootView = rootView;
    this.memberCount = memberCount;
    this.metaverseMap = metaverseMap;
    this.titleBar = titleBar;
    this.voiceLayout = voiceLayout;
    this.voiceMemberList = voiceMemberList;
  }

  @Override
  @NonNull
  public CubicCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemMetaverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemMetaverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. With attachToParent true the
    // view is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.live_item_metaverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemMetaverseBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the code after this block, leaving id at the missing view's id.
    missingId: {
      id = R.id.member_count;
      TextView memberCount = rootView.findViewById(id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.metaverseMap;
      MetaverseMap metaverseMap = rootView.findViewById(id);
      if (metaverseMap == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the title_bar view is known to exist, so the nested binding is built on a
      // real subtree.
      LiveDynamicTitleBinding binding_titleBar = LiveDynamicTitleBinding.bind(titleBar);

      // No lookup and no null check. The root is cast to CubicCardView, and id is left unchanged,
      // so a mismatched root type ends in ClassCastException.
      CubicCardView voiceLayout = (CubicCardView) rootView;

      id = R.id.voice_member_list;
      RecyclerView voiceMemberList = rootView.findViewById(id);
      if (voiceMemberList == null) {
        break missingId;
      }

      return new LiveItemMetaverseBinding((CubicCardView) rootView, memberCount, metaverseMap,
          binding_titleBar, voiceLayout, voiceMemberList);
    }
    // Resolves the integer id to a name such as <package>:id/member_count for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
