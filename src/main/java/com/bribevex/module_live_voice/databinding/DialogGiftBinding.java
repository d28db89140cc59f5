/*
 * Binds the dialog_gift layout, a LinearLayout root with twelve required child views, to public
 * fields: five TextViews, three ImageViews, a RelativeLayout, an IndicatorView, a ViewPager2 and a
 * RecyclerView. Both inflate overloads build the tree and pass it to bind. bind resolves each ID
 * in declaration order and returns a binding only when all twelve exist. The first absent ID stops
 * the search and is reported by resource name in a NullPointerException. The binding only holds
 * references; adapters, listeners and links between views are left to the caller.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bribevex.module_live_voice.R;
import com.zhpan.indicator.IndicatorView;

public final class DialogGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView btnSendNum;

  @NonNull
  public final RelativeLayout btnSendType;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinNum;

  /**
   * This class makes no link between the indicator and giftList; any syncing of pages to the
   * indicator has to be set up by the caller.
   */
  @NonNull
  public final IndicatorView giftIndicator;

  /**
   * A ViewPager2 shows nothing until the caller gives it an adapter.
   */
  @NonNull
  public final ViewPager2 giftList;

  @NonNull
  public final ImageView rechargeBtn;

  @NonNull
  public final ImageView sendTypeIcon;

  @NonNull
  public final TextView sendTypeText;

  @NonNull
  public final TextView titleSendTo;

  /**
   * Needs an adapter, and a layout manager unless the layout declares one, before it can show
   * items.
   */
  @NonNull
  public final RecyclerView userList;

  private DialogGiftBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSend,
      @NonNull TextView btnSendNum, @NonNull RelativeLayout btnSendType,
      @NonNull ImageView coinIcon, @NonNull TextView coinNum,
      @NonNull IndicatorView giftIndicator, @NonNull ViewPager2 giftList,
      @NonNull ImageView rechargeBtn, @NonNull ImageView sendTypeIcon,
      @NonNull TextView sendTypeText, @NonNull TextView titleSendTo,
      @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnSendNum = btnSendNum;
    this.btnSendType = btnSendType;
    this.coinIcon = coinIcon;
    this.coinNum = coinNum;
    this.giftIndicator = giftIndicator;
    this.giftList = giftList;
    this.rechargeBtn = rechargeBtn;
    this.sendTypeIcon = sendTypeIcon;
    this.sendTypeText = sendTypeText;
    this.titleSendTo = titleSendTo;
    this.userList = userList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied, so the caller sets layout
    // params when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can generate layout params; false keeps the return value as this
    // layout's root, which bind expects.
    View root = inflater.inflate(R.layout.dialog_gift, parent, false);
    if (attachToParent) {
      // A null parent here would throw, so attachToParent true must come with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Twelve lookups run in field order; a null result breaks to the throw with id still set to
    // that lookup's ID.
    missingId: {
      id = R.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_send_num;
      TextView btnSendNum = rootView.findViewById(id);
      if (btnSendNum == null) {
        break missingId;
      }

      // Resource names in this layout mix snake_case and camelCase, so each lookup uses the exact
      // name as written, and renaming an ID in the layout means changing it here too.
      id = R.id.btnSendType;
      RelativeLayout btnSendType = rootView.findViewById(id);
      if (btnSendType == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = rootView.findViewById(id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_num;
      TextView coinNum = rootView.findViewById(id);
      if (coinNum == null) {
        break missingId;
      }

      id = R.id.gift_indicator;
      IndicatorView giftIndicator = rootView.findViewById(id);
      if (giftIndicator == null) {
        break missingId;
      }

      id = R.id.gift_list;
      ViewPager2 giftList = rootView.findViewById(id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.recharge_btn;
      ImageView rechargeBtn = rootView.findViewById(id);
      if (rechargeBtn == null) {
        break missingId;
      }

      id = R.id.sendTypeIcon;
      ImageView sendTypeIcon = rootView.findViewById(id);
      if (sendTypeIcon == null) {
        break missingId;
      }

      id = R.id.sendTypeText;
      TextView sendTypeText = rootView.findViewById(id);
      if (sendTypeText == null) {
        break missingId;
      }

      id = R.id.titleSendTo;
      TextView titleSendTo = rootView.findViewById(id);
      if (titleSendTo == null) {
        break missingId;
      }

      id = R.id.userList;
      RecyclerView userList = rootView.findViewById(id);
      if (userList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new DialogGiftBinding((LinearLayout) rootView, btnSend, btnSendNum, btnSendType,
          coinIcon, coinNum, giftIndicator, giftList, rechargeBtn, sendTypeIcon, sendTypeText,
          titleSendTo, userList);
    }
    // The full package:type/entry name is put in the message so a missing view among the twelve is
    // easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
