/*
 * Gives typed access to the RelativeLayout root and nine child views of the
 * fragment_switch_camera_screenshare layout. These are five AppCompatButtons, an
 * AppCompatEditText, two FrameLayouts and a LinearLayout. inflate builds the view tree and always
 * ends in bind. bind resolves the nine ids one by one and either returns a fully populated
 * instance or throws naming the first id it could not find. The fields are final and set only by
 * the private constructor.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class FragmentSwitchCameraScreenshareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnJoin;

  @NonNull
  public final AppCompatButton camera;

  @NonNull
  public final AppCompatEditText etChannel;

  @NonNull
  public final FrameLayout flLocal;

  @NonNull
  public final FrameLayout flRemote;

  @NonNull
  public final LinearLayout llJoin;

  @NonNull
  public final AppCompatButton localVideo;

  @NonNull
  public final AppCompatButton renderMode;

  @NonNull
  public final AppCompatButton screenShare;

  /**
   * Only bind calls this. The five button parameters share a type, so their order here and in bind
   * must stay aligned, or views are silently swapped.
   */
  private FragmentSwitchCameraScreenshareBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnJoin, @NonNull AppCompatButton camera,
      @NonNull AppCompatEditText etChannel, @NonNull FrameLayout flLocal,
      @NonNull FrameLayout flRemote, @NonNull LinearLayout llJoin,
      @NonNull AppCompatButton localVideo, @NonNull AppCompatButton renderMode,
      @NonNull AppCompatButton screenShare) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.camera = camera;
    this.etChannel = etChannel;
    this.flLocal = flLocal;
    this.flRemote = flRemote;
    this.llJoin = llJoin;
    this.localVideo = localVideo;
    this.renderMode = renderMode;
    this.screenShare = screenShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchCameraScreenshareBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and attachToParent false, so the root gets no LayoutParams from
    // its XML layout_ attributes until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchCameraScreenshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for LayoutParams. Attachment is done by the addView
    // call below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_switch_camera_screenshare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchCameraScreenshareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // Lookups run in the order btn_join, camera, et_channel, fl_local, fl_remote, ll_join,
      // localVideo, renderMode, screenShare. Only the first missing one is ever reported.
      id = R.id.btn_join;
      AppCompatButton btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.camera;
      AppCompatButton camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.et_channel;
      AppCompatEditText etChannel = rootView.findViewById(id);
      if (etChannel == null) {
        break missingId;
      }

      id = R.id.fl_local;
      FrameLayout flLocal = rootView.findViewById(id);
      if (flLocal == null) {
        break missingId;
      }

      id = R.id.fl_remote;
      FrameLayout flRemote = rootView.findViewById(id);
      if (flRemote == null) {
        break missingId;
      }

      id = R.id.ll_join;
      LinearLayout llJoin = rootView.findViewById(id);
      if (llJoin == null) {
        break missingId;
      }

      id = R.id.localVideo;
      AppCompatButton localVideo = rootView.findViewById(id);
      if (localVideo == null) {
        break missingId;
      }

      id = R.id.renderMode;
      AppCompatButton renderMode = rootView.findViewById(id);
      if (renderMode == null) {
        break missingId;
      }

      id = R.id.screenShare;
      AppCompatButton screenShare = rootView.findViewById(id);
      if (screenShare == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new FragmentSwitchCameraScreenshareBinding((RelativeLayout) rootView, btnJoin, camera,
          etChannel, flLocal, flRemote, llJoin, localVideo, renderMode, screenShare);
    }
    // Example: if fl_local is missing, id was last set to R.id.fl_local before the break. The
    // message then ends with that resource name, and the ids after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
