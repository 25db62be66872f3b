/*
 * Gives typed access to the views of the fragment_periodic_statement layout: a switch, email and
 * time inputs with their TextInputLayout wrappers, the custom day and format views, the toolbar,
 * the scroll container, and the save and remove controls. inflate builds the tree and passes it to
 * bind, which finds 17 children by id, casting each to its expected class. The holder is built
 * only when every lookup succeeds. Two fields point at the root: the private rootView_, which
 * getRoot returns, and the public rootView.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.statement.R;
import ru.cyritec.statement.view.PeriodicStatementDayView;
import ru.cyritec.statement.view.PeriodicStatementFormatView;

public final class FragmentPeriodicStatementBinding implements ViewBinding {
  /**
   * Returned by getRoot; the trailing underscore keeps it apart from the public rootView field,
   * which bind fills with the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final SwitchCompat addInAll;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatImageView btnShadowSave;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatEditText edtEmail;

  @NonNull
  public final AppCompatEditText edtTime;

  /**
   * Typed as the custom PeriodicStatementDayView, so the view with this id must be inflated as
   * that class or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final PeriodicStatementDayView fvPeriod;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final ConstraintLayout rlToolbar;

  /**
   * Same instance as rootView_, cast in bind from the view passed in, so it is never a separate
   * child found by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PeriodicStatementFormatView sfvFormat;

  @NonNull
  public final NestedScrollView srcMain;

  @NonNull
  public final TextInputLayout tiEmail;

  @NonNull
  public final TextInputLayout tiTime;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtToolbar;

  /**
   * There are nineteen positional parameters, and many share a type: five ConstraintLayout, three
   * AppCompatImageView, and two each of TextView, AppCompatEditText and TextInputLayout. A
   * reordered call therefore still compiles, so this order must match the argument list in bind.
   */
  private FragmentPeriodicStatementBinding(@NonNull ConstraintLayout rootView_,
      @NonNull SwitchCompat addInAll, @NonNull TextView btnRemove, @NonNull AppCompatButton btnSave,
      @NonNull AppCompatImageView btnShadowSave, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatEditText edtEmail, @NonNull AppCompatEditText edtTime,
      @NonNull PeriodicStatementDayView fvPeriod, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgInfo, @NonNull ConstraintLayout rlToolbar,
      @NonNull ConstraintLayout rootView, @NonNull PeriodicStatementFormatView sfvFormat,
      @NonNull NestedScrollView srcMain, @NonNull TextInputLayout tiEmail,
      @NonNull TextInputLayout tiTime, @NonNull ConstraintLayout tlButton,
      @NonNull TextView txtToolbar) {
    this.rootView_ = rootView_;
    this.addInAll = addInAll;
    this.btnRemove = btnRemove;
    this.btnSave = btnSave;
    this.btnShadowSave = btnShadowSave;
    this.clMain = clMain;
    this.edtEmail = edtEmail;
    this.edtTime = edtTime;
    this.fvPeriod = fvPeriod;
    this.imgClose = imgClose;
    this.imgInfo = imgInfo;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.sfvFormat = sfvFormat;
    this.srcMain = srcMain;
    this.tiEmail = tiEmail;
    this.tiTime = tiTime;
    this.tlButton = tlButton;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the private field, not the public rootView; both hold the same object.
    return rootView_;
  }

  @NonNull
  public static FragmentPeriodicStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeriodicStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the view is added to it only when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_periodic_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeriodicStatementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id; it is reported if that view is missing.
    int id;
    // Lookups run in alphabetical id order and stop at the first miss; with tiEmail and tiTime
    // both absent, only tiEmail is reported.
    missingId: {
      id = R.id.addInAll;
      SwitchCompat addInAll = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (addInAll == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      TextView btnRemove = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShadowSave;
      AppCompatImageView btnShadowSave = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShadowSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      AppCompatEditText edtEmail = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtTime;
      AppCompatEditText edtTime = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtTime == null) {
        break missingId;
      }

      id = R.id.fvPeriod;
      PeriodicStatementDayView fvPeriod = (PeriodicStatementDayView) ViewBindings.findChildViewById(rootView, id);
      if (fvPeriod == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      AppCompatImageView imgInfo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      // The root is cast here, between lookups, because findChildViewById searches only below the
      // root; a root that is not a ConstraintLayout therefore throws ClassCastException before
      // sfvFormat is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sfvFormat;
      PeriodicStatementFormatView sfvFormat = (PeriodicStatementFormatView) ViewBindings.findChildViewById(rootView, id);
      if (sfvFormat == null) {
        break missingId;
      }

      id = R.id.srcMain;
      NestedScrollView srcMain = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (srcMain == null) {
        break missingId;
      }

      id = R.id.tiEmail;
      TextInputLayout tiEmail = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tiEmail == null) {
        break missingId;
      }

      id = R.id.tiTime;
      TextInputLayout tiTime = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tiTime == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtToolbar == null) {
        break missingId;
      }

      // The root goes in twice: the cast argument fills rootView_, and rootLayout fills the public
      // rootView.
      return new FragmentPeriodicStatementBinding((ConstraintLayout) rootView, addInAll, btnRemove,
          btnSave, btnShadowSave, clMain, edtEmail, edtTime, fvPeriod, imgClose, imgInfo, rlToolbar,
          rootLayout, sfvFormat, srcMain, tiEmail, tiTime, tlButton, txtToolbar);
    }
    // An id with no resource entry makes getResourceName throw Resources.NotFoundException
    // instead; otherwise the message names the entry, for example ending in id/txtToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
