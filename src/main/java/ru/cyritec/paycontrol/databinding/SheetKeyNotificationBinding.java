/*
 * Binds the sheet_key_notification layout: a ConstraintLayout root and seven child views,
 * btnAccept as an AppCompatButton, btnLater typed only as a TextView, two AppCompatImageViews, the
 * LinearLayout llText and the TextViews tvText and tvTitle. inflate builds the tree and hands it
 * to bind, which resolves the children one by one and builds the binding only when all seven are
 * present. The binding keeps these references and nothing else, so callers set listeners and
 * content through its public fields after bind returns.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

public final class SheetKeyNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  /**
   * Typed as TextView, not a button, so only TextView and View methods are available on it without
   * a cast.
   */
  @NonNull
  public final TextView btnLater;

  @NonNull
  public final AppCompatImageView createShadow;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private SheetKeyNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull TextView btnLater,
      @NonNull AppCompatImageView createShadow, @NonNull AppCompatImageView ivPicture,
      @NonNull LinearLayout llText, @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnLater = btnLater;
    this.createShadow = createShadow;
    this.ivPicture = ivPicture;
    this.llText = llText;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetKeyNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetKeyNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.sheet_key_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetKeyNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order from btnAccept to tvTitle and stop at the first null. Example: if
    // ivPicture is absent, btnAccept, btnLater and createShadow have been found, id is
    // R.id.ivPicture, and llText, tvText and tvTitle are never looked up.
    missingId: {
      id = R.id.btnAccept;
      // Each result is cast to its field's type, so a view with the right id but another class
      // fails with ClassCastException instead of the missing-view exception.
      AppCompatButton btnAccept = (AppCompatButton) ViewFinder.findChildViewById(R.id.btnAccept, rootView);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnLater;
      TextView btnLater = (TextView) ViewFinder.findChildViewById(R.id.btnLater, rootView);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.createShadow;
      AppCompatImageView createShadow = (AppCompatImageView) ViewFinder.findChildViewById(R.id.createShadow, rootView);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      AppCompatImageView ivPicture = (AppCompatImageView) ViewFinder.findChildViewById(R.id.ivPicture, rootView);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.llText;
      LinearLayout llText = (LinearLayout) ViewFinder.findChildViewById(R.id.llText, rootView);
      if (llText == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = (TextView) ViewFinder.findChildViewById(R.id.tvText, rootView);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(R.id.tvTitle, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new SheetKeyNotificationBinding((ConstraintLayout) rootView, btnAccept, btnLater,
          createShadow, ivPicture, llText, tvText, tvTitle);
    }
    // getResourceName turns id into its package:type/entry name, so the message points at the
    // exact view declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
