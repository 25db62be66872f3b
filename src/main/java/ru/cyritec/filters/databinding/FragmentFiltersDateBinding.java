/*
 * Maps the views of an inflated layout onto typed fields: two edit fields with their containers, a
 * list, a clear label, a save button and toolbar parts. inflate builds the hierarchy and passes
 * its root to bind. bind resolves each child by id in the order written and returns a populated
 * instance, or throws naming the first id it could not find. clMain is the root itself, so it
 * equals getRoot().
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;

/**
 * Binding для {@code R.layout.fragment_filters_date}.
 */
public final class FragmentFiltersDateBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind also passes this object as clMain, so the two fields share one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatEditText edtFrom;

  @NonNull
  public final AppCompatEditText edtTo;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgShadow;

  @NonNull
  public final LinearLayout llDates;

  /**
   * Typed as plain View, like llTo. Callers get no widget-specific methods without a cast of their
   * own.
   */
  @NonNull
  public final View llFrom;

  @NonNull
  public final View llTo;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TextView txtClear;

  @NonNull
  public final TextView txtToolbar;

  private FragmentFiltersDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatEditText edtFrom, @NonNull AppCompatEditText edtTo,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgShadow,
      @NonNull LinearLayout llDates, @NonNull View llFrom, @NonNull View llTo,
      @NonNull RelativeLayout rlToolbar, @NonNull RecyclerView rvMain,
      @NonNull ConstraintLayout tlButton, @NonNull TextView txtClear, @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.edtFrom = edtFrom;
    this.edtTo = edtTo;
    this.imgClose = imgClose;
    this.imgShadow = imgShadow;
    this.llDates = llDates;
    this.llFrom = llFrom;
    this.llTo = llTo;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.tlButton = tlButton;
    this.txtClear = txtClear;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentFiltersDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so bind receives the layout root and not
   * parent. The root is added to parent by hand only when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentFiltersDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.fragment_filters_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersDateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the first view found missing. The order of
    // the lookups below decides which id is reported when several are absent.
    int id;
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      // clMain gets no lookup of its own; this cast root is used for it. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.edtFrom;
      AppCompatEditText edtFrom = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtFrom == null) {
        break missingId;
      }

      id = R.id.edtTo;
      AppCompatEditText edtTo = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtTo == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgShadow;
      AppCompatImageView imgShadow = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.llDates;
      LinearLayout llDates = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llDates == null) {
        break missingId;
      }

      id = R.id.llFrom;
      // No cast here, matching the plain View field, so bind accepts any view class under this id
      // and only checks that it exists.
      View llFrom = ViewFinder.findChildViewById(id, rootView);
      if (llFrom == null) {
        break missingId;
      }

      id = R.id.llTo;
      View llTo = ViewFinder.findChildViewById(id, rootView);
      if (llTo == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.txtClear;
      TextView txtClear = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtClear == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // rootView_ fills both the root and the clMain parameters. Every other argument is a view
      // that passed its null check above.
      return new FragmentFiltersDateBinding(rootView_, btnSave, rootView_, edtFrom, edtTo, imgClose,
          imgShadow, llDates, llFrom, llTo, rlToolbar, rvMain, tlButton, txtClear, txtToolbar);
    }
    // Reached only after a break. getResourceName expands the numeric id to package:type/entry
    // form, so a missing edtTo yields a message ending in ":id/edtTo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
