/*
 * Gives typed access to the common_score_view layout: a ConstraintLayout root holding a RadioGroup
 * with day, week and month RadioButtons, two TextViews, an ImageView and a ScoreLineView. Both
 * inflate overloads end in bind, which looks up all eight views in a fixed order and throws with
 * the resource name of the first one missing. The caller reads and updates these views through the
 * public fields, for example by listening on dateGroup for period changes.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;
import com.bribevex.widget.views.ScoreLineView;

/**
 * Each field is filled only after every lookup in bind has succeeded, so a live binding never
 * holds a null view.
 */
public final class CommonScoreViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton dateDay;

  @NonNull
  public final RadioGroup dateGroup;

  @NonNull
  public final RadioButton dateMonth;

  @NonNull
  public final RadioButton dateWeek;

  @NonNull
  public final TextView initScore;

  @NonNull
  public final TextView scoreGap;

  @NonNull
  public final ImageView scoreIcon;

  /**
   * Typed as the project's own ScoreLineView, so the layout view under score_line_view must be
   * that class or a subclass.
   */
  @NonNull
  public final ScoreLineView scoreLineView;

  private CommonScoreViewBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton dateDay,
      @NonNull RadioGroup dateGroup, @NonNull RadioButton dateMonth,
      @NonNull RadioButton dateWeek, @NonNull TextView initScore, @NonNull TextView scoreGap,
      @NonNull ImageView scoreIcon, @NonNull ScoreLineView scoreLineView) {
    this.rootView = rootView;
    this.dateDay = dateDay;
    this.dateGroup = dateGroup;
    this.dateMonth = dateMonth;
    this.dateWeek = dateWeek;
    this.initScore = initScore;
    this.scoreGap = scoreGap;
    this.scoreIcon = scoreIcon;
    this.scoreLineView = scoreLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonScoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; the addView below attaches on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.common_score_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonScoreViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is set before each of the eight lookups, so after a break it names the first view that
      // was not found; with date_week and score_icon both absent, date_week is reported because it
      // is checked earlier.
      id = R.id.date_day;
      RadioButton dateDay = rootView.findViewById(id);
      if (dateDay == null) {
        break missingId;
      }

      // dateGroup is looked up from the root like the buttons; the binding does not check that the
      // three date buttons sit inside it.
      id = R.id.date_group;
      RadioGroup dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.date_month;
      RadioButton dateMonth = rootView.findViewById(id);
      if (dateMonth == null) {
        break missingId;
      }

      id = R.id.date_week;
      RadioButton dateWeek = rootView.findViewById(id);
      if (dateWeek == null) {
        break missingId;
      }

      id = R.id.init_score;
      TextView initScore = rootView.findViewById(id);
      if (initScore == null) {
        break missingId;
      }

      id = R.id.score_gap;
      TextView scoreGap = rootView.findViewById(id);
      if (scoreGap == null) {
        break missingId;
      }

      id = R.id.score_icon;
      ImageView scoreIcon = rootView.findViewById(id);
      if (scoreIcon == null) {
        break missingId;
      }

      id = R.id.score_line_view;
      // findViewById casts to the variable's type, so a view under score_line_view that is not a
      // ScoreLineView throws ClassCastException here rather than reaching the break.
      ScoreLineView scoreLineView = rootView.findViewById(id);
      if (scoreLineView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast needs a ConstraintLayout root, and
      // any other type throws ClassCastException.
      return new CommonScoreViewBinding((ConstraintLayout) rootView, dateDay, dateGroup, dateMonth,
          dateWeek, initScore, scoreGap, scoreIcon, scoreLineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
