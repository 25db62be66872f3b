/*
 * Binds the currencies filter screen: a RelativeLayout root holding a close image, a toolbar
 * container with title text, and a RecyclerView. inflate always inflates detached, optionally adds
 * the result to parent, and then passes the tree to bind. bind resolves the four child views in a
 * fixed order and stops at the first absent one. clMain is not looked up at all, because it is the
 * root view itself.
 */
package ru.cyritec.currencies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.currencies.R;

public final class FragmentCurrenciesFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clMain;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView txtToolbar;

  private FragmentCurrenciesFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clMain, @NonNull AppCompatImageView imgClose,
      @NonNull ConstraintLayout rlToolbar, @NonNull RecyclerView rvMain,
      @NonNull TextView txtToolbar) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.imgClose = imgClose;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.txtToolbar = txtToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrenciesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrenciesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the attach, when requested, is the explicit addView
    // below.
    View root = inflater.inflate(R.layout.fragment_currencies_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrenciesFilterBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException even when every child exists.
    RelativeLayout clMain = (RelativeLayout) rootView;

    int id;
    // The lookup order decides which id gets reported. If both rlToolbar and rvMain are absent,
    // the message names rlToolbar, since id still holds that value when the block is left.
    missingId: {
      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      return new FragmentCurrenciesFilterBinding((RelativeLayout) rootView, clMain, imgClose,
          rlToolbar, rvMain, txtToolbar);
    }
    // getResourceName turns the int id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
