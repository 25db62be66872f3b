/*
 * Binds the fragment_card_sms_info layout, exposing nineteen views under a ConstraintLayout root:
 * one button, six ConstraintLayouts, two image views, a LinearLayout, two switches and seven text
 * views. Both inflate overloads funnel into bind. bind resolves each required id in turn and
 * either builds the binding with all of them or throws a NullPointerException naming the first id
 * not found. All fields are final and set only in the private constructor.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;

public final class FragmentCardSmsInfoBinding implements ViewBinding {
  /**
   * Reached only through getRoot; unlike some bindings here, the root is not also exposed as a
   * public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final ConstraintLayout clEmailExtra;

  @NonNull
  public final ConstraintLayout clSms;

  @NonNull
  public final ConstraintLayout clSmsExtra;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final LinearLayout llToolbar;

  /**
   * swEmail and swSms are cast to SwitchCompat, so a layout using another switch class under these
   * ids makes bind throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat swEmail;

  @NonNull
  public final SwitchCompat swSms;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvEmailEdit;

  @NonNull
  public final TextView tvEmailValue;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvSmsEdit;

  @NonNull
  public final TextView tvSmsValue;

  @NonNull
  public final TextView txtSubTitleCard;

  @NonNull
  public final TextView txtTitleCard;

  /**
   * Parameter order matches the field order and the argument list built in bind. Because most
   * parameters share a type (six ConstraintLayouts, seven TextViews), swapping two of them still
   * compiles but wires views to the wrong fields.
   */
  private FragmentCardSmsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clEmail,
      @NonNull ConstraintLayout clEmailExtra, @NonNull ConstraintLayout clSms,
      @NonNull ConstraintLayout clSmsExtra, @NonNull ImageView imgBack,
      @NonNull AppCompatImageView imgShadow, @NonNull LinearLayout llToolbar,
      @NonNull SwitchCompat swEmail, @NonNull SwitchCompat swSms,
      @NonNull ConstraintLayout tlButton, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvEmailEdit, @NonNull TextView tvEmailValue, @NonNull TextView tvExtra,
      @NonNull TextView tvSmsEdit, @NonNull TextView tvSmsValue,
      @NonNull TextView txtSubTitleCard, @NonNull TextView txtTitleCard) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clEmail = clEmail;
    this.clEmailExtra = clEmailExtra;
    this.clSms = clSms;
    this.clSmsExtra = clSmsExtra;
    this.imgBack = imgBack;
    this.imgShadow = imgShadow;
    this.llToolbar = llToolbar;
    this.swEmail = swEmail;
    this.swSms = swSms;
    this.tlButton = tlButton;
    this.toolbar = toolbar;
    this.tvEmailEdit = tvEmailEdit;
    this.tvEmailValue = tvEmailValue;
    this.tvExtra = tvExtra;
    this.tvSmsEdit = tvSmsEdit;
    this.tvSmsValue = tvSmsValue;
    this.txtSubTitleCard = txtSubTitleCard;
    this.txtTitleCard = txtTitleCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardSmsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardSmsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; parent only
    // supplies layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_card_sms_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardSmsInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Lookups run in the same alphabetical order as the fields, and id is overwritten before each
    // one. When a break fires, id names the view just missed and later views are not searched, so
    // only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clEmail;
      ConstraintLayout clEmail = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.clEmailExtra;
      ConstraintLayout clEmailExtra = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clEmailExtra == null) {
        break missingId;
      }

      id = R.id.clSms;
      // For example, with btnSave, clEmail and clEmailExtra present but clSms absent, the lookup
      // yields null and the break leaves id equal to R.id.clSms. The exception message is then the
      // prefix followed by the full resource name of clSms.
      ConstraintLayout clSms = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clSms == null) {
        break missingId;
      }

      id = R.id.clSmsExtra;
      ConstraintLayout clSmsExtra = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clSmsExtra == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      // imgShadow is cast to AppCompatImageView, narrower than the plain ImageView used for
      // imgBack, so the layout must provide that class or a subclass under this id.
      AppCompatImageView imgShadow = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.swEmail;
      SwitchCompat swEmail = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swEmail == null) {
        break missingId;
      }

      id = R.id.swSms;
      SwitchCompat swSms = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (swSms == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmailEdit;
      TextView tvEmailEdit = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEmailEdit == null) {
        break missingId;
      }

      id = R.id.tvEmailValue;
      TextView tvEmailValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEmailValue == null) {
        break missingId;
      }

      id = R.id.tvExtra;
      TextView tvExtra = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tvSmsEdit;
      TextView tvSmsEdit = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSmsEdit == null) {
        break missingId;
      }

      id = R.id.tvSmsValue;
      TextView tvSmsValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvSmsValue == null) {
        break missingId;
      }

      id = R.id.txtSubTitleCard;
      TextView txtSubTitleCard = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubTitleCard == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all nineteen results were non-null, which the
      // @NonNull fields rely on.
      id = R.id.txtTitleCard;
      TextView txtTitleCard = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtTitleCard == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException only once every child has been found.
      return new FragmentCardSmsInfoBinding((ConstraintLayout) rootView, btnSave, clEmail,
          clEmailExtra, clSms, clSmsExtra, imgBack, imgShadow, llToolbar, swEmail, swSms, tlButton,
          toolbar, tvEmailEdit, tvEmailValue, tvExtra, tvSmsEdit, tvSmsValue, txtSubTitleCard,
          txtTitleCard);
    }
    // getResourceName gives the package:type/entry form of the id and throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
