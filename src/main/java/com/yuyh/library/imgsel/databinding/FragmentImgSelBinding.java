/*
 * Typed holder for the views of the fragment_img_sel layout: a FrameLayout root with an album
 * button, a bottom bar, an image RecyclerView and a CustomViewPager. inflate creates the layout,
 * adds it to the parent when asked, and hands the root to bind. bind checks the four child ids in
 * order, throwing NullPointerException for the first one absent, and otherwise builds the holder.
 */
package com.yuyh.library.imgsel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.yuyh.library.imgsel.R;
import com.yuyh.library.imgsel.widget.CustomViewPager;

public final class FragmentImgSelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAlbumSelected;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private so that instances only come from bind, where every view was found.
   */
  private FragmentImgSelBinding(@NonNull FrameLayout rootView, @NonNull Button btnAlbumSelected,
      @NonNull RelativeLayout rlBottom, @NonNull RecyclerView rvImageList,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.btnAlbumSelected = btnAlbumSelected;
    this.rlBottom = rlBottom;
    this.rvImageList = rvImageList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind gets the root view itself; addView attaches it
    // afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_img_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgSelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each missing view exits the block with id set to the id that failed, and that id is then
    // named in the exception.
    missingId: {
      id = R.id.btnAlbumSelected;
      Button btnAlbumSelected = rootView.findViewById(id);
      if (btnAlbumSelected == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rvImageList;
      RecyclerView rvImageList = rootView.findViewById(id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // findViewById casts to the declared type, so a view of another class under this id throws
      // ClassCastException instead of returning null.
      CustomViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Assumes the layout's root element is a FrameLayout.
      return new FragmentImgSelBinding((FrameLayout) rootView, btnAlbumSelected, rlBottom,
          rvImageList, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
