/*
 * Binds the item_find layout: a RelativeLayout root, also exposed as rlMain, holding a filter
 * button, a search field, a filters container, three TextViews and four plain Views. inflate
 * creates the tree and passes it to bind, which resolves ten ids in a fixed order. The first null
 * lookup breaks out of the labeled block, and its resource name goes into a NullPointerException.
 * Only when every lookup succeeds are all eleven references stored in a new binding.
 */
package ru.cyritec.uikit.databinding;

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

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ItemFindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnFilters;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ConstraintLayout rlFilters;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtFilters;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vClearFilter;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vFooter;

  @NonNull
  public final View vHeader;

  private ItemFindBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnFilters, @NonNull AppCompatEditText edtSearch,
      @NonNull ConstraintLayout rlFilters, @NonNull RelativeLayout rlMain, @NonNull TextView txtCancel,
      @NonNull TextView txtFilters, @NonNull TextView txtTitle, @NonNull View vClearFilter,
      @NonNull View vDivider, @NonNull View vFooter, @NonNull View vHeader) {
    this.rootView = rootView;
    this.btnFilters = btnFilters;
    this.edtSearch = edtSearch;
    this.rlFilters = rlFilters;
    this.rlMain = rlMain;
    this.txtCancel = txtCancel;
    this.txtFilters = txtFilters;
    this.txtTitle = txtTitle;
    this.vClearFilter = vClearFilter;
    this.vDivider = vDivider;
    this.vFooter = vFooter;
    this.vHeader = vHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // The reported id is the first missing one in the order btnFilters, edtSearch, rlFilters,
    // txtCancel, txtFilters, txtTitle, vClearFilter, vDivider, vFooter, vHeader. For example, a
    // layout missing both txtTitle and vHeader breaks at txtTitle, and vHeader is never checked.
    missingId: {
      id = R.id.btnFilters;
      // Each cast assumes the widget type in the layout matches; a mismatch throws
      // ClassCastException at that step instead of the missing-view error.
      AppCompatImageView btnFilters = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (btnFilters == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = (AppCompatEditText) ViewFinder.findView(id, rootView);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.rlFilters;
      ConstraintLayout rlFilters = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (rlFilters == null) {
        break missingId;
      }

      // rlMain is the root itself rather than a looked-up child, and it needs no id. A
      // non-RelativeLayout root fails here, after the first three lookups but before the rest.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.txtCancel;
      TextView txtCancel = (TextView) ViewFinder.findView(id, rootView);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtFilters;
      TextView txtFilters = (TextView) ViewFinder.findView(id, rootView);
      if (txtFilters == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findView(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vClearFilter;
      // The four plain Views are stored without a cast, so only their presence is checked.
      View vClearFilter = ViewFinder.findView(id, rootView);
      if (vClearFilter == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewFinder.findView(id, rootView);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vFooter;
      View vFooter = ViewFinder.findView(id, rootView);
      if (vFooter == null) {
        break missingId;
      }

      id = R.id.vHeader;
      View vHeader = ViewFinder.findView(id, rootView);
      if (vHeader == null) {
        break missingId;
      }

      return new ItemFindBinding((RelativeLayout) rootView, btnFilters, edtSearch, rlFilters,
          rlMain, txtCancel, txtFilters, txtTitle, vClearFilter, vDivider, vFooter, vHeader);
    }
    // id is set before every break, so it always names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
