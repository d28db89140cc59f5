/*
 * Binds a barcode scanning layout inflated directly into a caller's container: a close button, two
 * share text views, the scanner's BarcodeView surface and a CustomZxingView viewfinder. inflate
 * attaches the layout to parent and binds against parent, so getRoot returns that container. bind
 * checks the five children in a fixed order and throws naming the first missing id.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.BarcodeView;
import com.bribevex.common.R;
import com.bribevex.common.ui.view.CustomZxingView;

import java.util.Objects;

public final class LayoutZxingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView shareContent;

  @NonNull
  public final TextView shareLink;

  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final CustomZxingView zxingViewfinderView;

  private LayoutZxingBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull TextView shareContent, @NonNull TextView shareLink,
      @NonNull BarcodeView zxingBarcodeSurface, @NonNull CustomZxingView zxingViewfinderView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.shareContent = shareContent;
    this.shareLink = shareLink;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZxingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, because the views are both
    // attached to this container and searched in it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the views to parent, so nothing is added by hand.
    inflater.inflate(R.layout.layout_zxing, parent);
    // Lookups cover every descendant of parent, so a view there with one of these ids can be bound
    // in place of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static LayoutZxingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // The ids mix camelCase (btnClose, shareContent, shareLink) and snake_case
    // (zxing_barcode_surface, zxing_viewfinder_view), and each must match the layout exactly.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.shareContent;
      TextView shareContent = rootView.findViewById(id);
      if (shareContent == null) {
        break missingId;
      }

      id = R.id.shareLink;
      TextView shareLink = rootView.findViewById(id);
      if (shareLink == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = rootView.findViewById(id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      // findViewById's result is cast to the declared type on assignment. A view with this id that
      // is not a CustomZxingView would therefore throw ClassCastException rather than break out.
      CustomZxingView zxingViewfinderView = rootView.findViewById(id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      // The root is not cast, so any container type is accepted as parent.
      return new LayoutZxingBinding(rootView, btnClose, shareContent, shareLink, zxingBarcodeSurface,
          zxingViewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
