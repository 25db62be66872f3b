/*
 * Maps the views of an inflated layout onto typed fields: a search input with its wrapping
 * TextInputLayout, a list, progress and toolbar containers, and an included item exposed through
 * its own nested binding. inflate builds the hierarchy and passes its root to bind. bind resolves
 * each child in the order written and wraps the included item as soon as it is found. It then
 * returns a complete instance, or throws naming the first id it could not find.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;

/**
 * Binding для {@code R.layout.fragment_filters_contractor}.
 */
public final class FragmentFiltersContractorBinding implements ViewBinding {

  /**
   * Returned by getRoot and also handed out as clMain, since bind passes the same root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatEditText edtSearch;

  /**
   * A nested binding over an included layout rather than a plain view. Its own child views are
   * reached through this object, not through fields here.
   */
  @NonNull
  public final ItemFiltersRadioBinding iaAll;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextInputLayout tilSearch;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtToolbar;

  private FragmentFiltersContractorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull AppCompatEditText edtSearch,
      @NonNull ItemFiltersRadioBinding iaAll, @NonNull AppCompatImageView imgClose,
      @NonNull RelativeLayout rlProgress, @NonNull RelativeLayout rlToolbar,
      @NonNull RecyclerView rvMain, @NonNull TextInputLayout tilSearch, @NonNull TextView txtEmpty,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.edtSearch = edtSearch;
    this.iaAll = iaAll;
    this.imgClose = imgClose;
    this.rlProgress = rlProgress;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.tilSearch = tilSearch;
    this.txtEmpty = txtEmpty;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersContractorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so bind always sees the layout root. The root
   * is added to parent by hand only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static FragmentFiltersContractorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.fragment_filters_contractor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersContractorBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so that a break leaves the first missing id here for the error
    // message.
    int id;
    missingId: {
      // The root is cast first and reused as clMain, so clMain needs no lookup. A root of another
      // type throws ClassCastException before any id is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iaAll;
      // Fetched untyped: only its presence is checked here, before it is handed to the nested
      // binding.
      View iaAll = ViewFinder.findChildViewById(id, rootView);
      if (iaAll == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before the remaining lookups run. A
      // failure inside ItemFiltersRadioBinding.bind therefore surfaces before later ids here are
      // checked.
      ItemFiltersRadioBinding binding_iaAll = ItemFiltersRadioBinding.bind(iaAll);

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlProgress == null) {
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

      id = R.id.tilSearch;
      TextInputLayout tilSearch = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (tilSearch == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // rootView_ goes in twice, as root and as clMain, and the nested binding takes the place of
      // the raw iaAll view.
      return new FragmentFiltersContractorBinding(rootView_, rootView_, edtSearch, binding_iaAll,
          imgClose, rlProgress, rlToolbar, rvMain, tilSearch, txtEmpty, txtToolbar);
    }
    // Reached only through a break. The id is turned into its resource name, so a missing
    // tilSearch gives a message ending in ":id/tilSearch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
