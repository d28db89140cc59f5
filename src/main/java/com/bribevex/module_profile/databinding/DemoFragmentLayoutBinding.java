/*
 * Wraps the demo fragment layout in a typed holder. inflate builds the view tree without attaching
 * it to a parent, and bind then finds each required child by id. Only when all six children exist
 * does bind construct the binding. If any child is absent, bind stops at the first one and throws,
 * so a caller never receives a partly filled binding.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;

/**
 * The fields are set once, in a private constructor that only bind calls.
 */
public final class DemoFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button invite;

  @NonNull
  public final Button reg;

  @NonNull
  public final Button uploadNetwork;

  @NonNull
  public final Button uploadRtc;

  @NonNull
  public final Button uploadRtm;

  @NonNull
  public final TextView version;

  private DemoFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button invite,
      @NonNull Button reg, @NonNull Button uploadNetwork, @NonNull Button uploadRtc,
      @NonNull Button uploadRtm, @NonNull TextView version) {
    this.rootView = rootView;
    this.invite = invite;
    this.reg = reg;
    this.uploadNetwork = uploadNetwork;
    this.uploadRtc = uploadRtc;
    this.uploadRtm = uploadRtm;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new layout root instead of the parent, so bind
    // sees the layout's own root; the parent still supplies layout params. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.demo_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in this fixed order, so the first absent view decides the message. For
      // example, if reg and version are both missing, invite is found, reg comes back null, and
      // the exception names reg.
      id = R.id.invite;
      Button invite = (Button) rootView.findViewById(id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.reg;
      Button reg = (Button) rootView.findViewById(id);
      if (reg == null) {
        break missingId;
      }

      id = R.id.uploadNetwork;
      Button uploadNetwork = (Button) rootView.findViewById(id);
      if (uploadNetwork == null) {
        break missingId;
      }

      id = R.id.uploadRtc;
      Button uploadRtc = (Button) rootView.findViewById(id);
      if (uploadRtc == null) {
        break missingId;
      }

      id = R.id.uploadRtm;
      Button uploadRtm = (Button) rootView.findViewById(id);
      if (uploadRtm == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = (TextView) rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with a ClassCastException
      // even when every child was found.
      return new DemoFragmentLayoutBinding((LinearLayout) rootView, invite, reg, uploadNetwork,
          uploadRtc, uploadRtm, version);
    }
    // getResourceName turns the numeric id into its package:type/entry name, giving a message such
    // as "Missing required view with ID: <package>:id/reg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
