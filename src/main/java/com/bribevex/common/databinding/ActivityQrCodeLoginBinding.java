/*
 * Gives typed access to the activity_qr_code_login layout, which exposes a single barcode scanner
 * view under the decoratedBarcodeView id. inflate builds the tree and passes it to bind. bind
 * finds the scanner child and throws a NullPointerException naming the id if it is absent;
 * otherwise it wraps the root.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.bribevex.common.R;

public final class ActivityQrCodeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DecoratedBarcodeView decoratedBarcodeView;

  private ActivityQrCodeLoginBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratedBarcodeView decoratedBarcodeView) {
    this.rootView = rootView;
    this.decoratedBarcodeView = decoratedBarcodeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.decoratedBarcodeView;
      DecoratedBarcodeView decoratedBarcodeView = rootView.findViewById(id);
      if (decoratedBarcodeView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; binding any other root view
      // throws ClassCastException even though the child lookup succeeded.
      return new ActivityQrCodeLoginBinding((LinearLayout) rootView, decoratedBarcodeView);
    }
    // getResourceName returns the full name, of the form package:id/decoratedBarcodeView, so the
    // message pinpoints the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
