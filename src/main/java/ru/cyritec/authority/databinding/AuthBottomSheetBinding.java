/*
 * Holds typed references to the views of the auth_bottom_sheet layout, so callers need no repeated
 * id lookups. inflate builds the view tree from R.layout.auth_bottom_sheet, can attach it to a
 * parent, and hands the root to bind. bind resolves each required id beneath the root and calls
 * the private constructor only when every one is found; the constructor stores the views in final
 * fields. If any id is absent, bind throws a NullPointerException naming that resource instead of
 * returning a binding with null fields. The root also serves as the bottomSheet field.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class AuthBottomSheetBinding implements ViewBinding {
  /**
   * Same object as bottomSheet, because bind passes the root for both; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final ConstraintLayout clAboutContainer;

  @NonNull
  public final ConstraintLayout clAtmContainer;

  @NonNull
  public final ConstraintLayout clCallContainer;

  @NonNull
  public final ConstraintLayout clPayControlContainer;

  @NonNull
  public final AppCompatImageView imgAbout;

  @NonNull
  public final ImageView imgAtm;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgPayControl;

  @NonNull
  public final TextView txtAboutDescription;

  @NonNull
  public final TextView txtAboutTitle;

  @NonNull
  public final TextView txtAtmDescription;

  @NonNull
  public final TextView txtAtmTitle;

  @NonNull
  public final TextView txtCallDescription;

  @NonNull
  public final TextView txtCallTitle;

  @NonNull
  public final TextView txtPayControlDescription;

  @NonNull
  public final TextView txtPayControlTitle;

  /**
   * Private, so instances come only from bind, which passes non-null views here after every lookup
   * has succeeded.
   */
  private AuthBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull ConstraintLayout clAboutContainer,
      @NonNull ConstraintLayout clAtmContainer, @NonNull ConstraintLayout clCallContainer,
      @NonNull ConstraintLayout clPayControlContainer, @NonNull AppCompatImageView imgAbout,
      @NonNull ImageView imgAtm, @NonNull ImageView imgCall, @NonNull ImageView imgPayControl,
      @NonNull TextView txtAboutDescription, @NonNull TextView txtAboutTitle,
      @NonNull TextView txtAtmDescription, @NonNull TextView txtAtmTitle,
      @NonNull TextView txtCallDescription, @NonNull TextView txtCallTitle,
      @NonNull TextView txtPayControlDescription, @NonNull TextView txtPayControlTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.clAboutContainer = clAboutContainer;
    this.clAtmContainer = clAtmContainer;
    this.clCallContainer = clCallContainer;
    this.clPayControlContainer = clPayControlContainer;
    this.imgAbout = imgAbout;
    this.imgAtm = imgAtm;
    this.imgCall = imgCall;
    this.imgPayControl = imgPayControl;
    this.txtAboutDescription = txtAboutDescription;
    this.txtAboutTitle = txtAboutTitle;
    this.txtAtmDescription = txtAtmDescription;
    this.txtAtmTitle = txtAtmTitle;
    this.txtCallDescription = txtCallDescription;
    this.txtCallTitle = txtCallTitle;
    this.txtPayControlDescription = txtPayControlDescription;
    this.txtPayControlTitle = txtPayControlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, typed as ConstraintLayout; the cast in bind fails earlier if
    // the layout root is any other type.
    return rootView;
  }

  @NonNull
  public static AuthBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies LayoutParams and the root stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies LayoutParams here. The
    // explicit addView below does the attaching, and bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.auth_bottom_sheet, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is the bottom sheet, so it needs no lookup; the cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      // Lookups run in a fixed order and id is overwritten before each one, so after a break it
      // still holds the failing id. For example, if clAboutContainer is found but clAtmContainer
      // is not, id equals R.id.clAtmContainer and no later view is searched.
      id = R.id.clAboutContainer;
      ConstraintLayout clAboutContainer = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clAboutContainer == null) {
        break missingId;
      }

      id = R.id.clAtmContainer;
      ConstraintLayout clAtmContainer = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clAtmContainer == null) {
        break missingId;
      }

      id = R.id.clCallContainer;
      ConstraintLayout clCallContainer = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clCallContainer == null) {
        break missingId;
      }

      id = R.id.clPayControlContainer;
      ConstraintLayout clPayControlContainer =
          (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clPayControlContainer == null) {
        break missingId;
      }

      id = R.id.imgAbout;
      // imgAbout is cast to AppCompatImageView, while the other icons only need ImageView. A plain
      // ImageView under this id fails the cast with ClassCastException rather than the
      // missing-view error.
      AppCompatImageView imgAbout = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgAbout == null) {
        break missingId;
      }

      id = R.id.imgAtm;
      ImageView imgAtm = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imgAtm == null) {
        break missingId;
      }

      id = R.id.imgCall;
      ImageView imgCall = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgPayControl;
      ImageView imgPayControl = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imgPayControl == null) {
        break missingId;
      }

      id = R.id.txtAboutDescription;
      TextView txtAboutDescription = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtAboutDescription == null) {
        break missingId;
      }

      id = R.id.txtAboutTitle;
      TextView txtAboutTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtAboutTitle == null) {
        break missingId;
      }

      id = R.id.txtAtmDescription;
      TextView txtAtmDescription = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtAtmDescription == null) {
        break missingId;
      }

      id = R.id.txtAtmTitle;
      TextView txtAtmTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtAtmTitle == null) {
        break missingId;
      }

      id = R.id.txtCallDescription;
      TextView txtCallDescription = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtCallDescription == null) {
        break missingId;
      }

      id = R.id.txtCallTitle;
      TextView txtCallTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtCallTitle == null) {
        break missingId;
      }

      id = R.id.txtPayControlDescription;
      TextView txtPayControlDescription = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtPayControlDescription == null) {
        break missingId;
      }

      id = R.id.txtPayControlTitle;
      TextView txtPayControlTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtPayControlTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, so every @NonNull field gets a
      // real view.
      return new AuthBottomSheetBinding((ConstraintLayout) rootView, bottomSheet, clAboutContainer,
          clAtmContainer, clCallContainer, clPayControlContainer, imgAbout, imgAtm, imgCall,
          imgPayControl, txtAboutDescription, txtAboutTitle, txtAtmDescription, txtAtmTitle,
          txtCallDescription, txtCallTitle, txtPayControlDescription, txtPayControlTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the absent view rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
