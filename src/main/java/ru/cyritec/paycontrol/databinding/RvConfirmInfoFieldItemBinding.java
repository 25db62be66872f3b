/*
 * Binds the rv_confirm_info_field_item layout: a ConstraintLayout root exposed both as rootView
 * and as clRoot, plus TextViews tvContent and tvTitle. inflate builds the tree and passes it to
 * bind, which casts the root, then looks up tvContent and tvTitle in that order. It builds the
 * binding only when both are found; if one is missing, its resource name is put in a
 * NullPointerException.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

public final class RvConfirmInfoFieldItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private RvConfirmInfoFieldItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvConfirmInfoFieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvConfirmInfoFieldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the view afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.rv_confirm_info_field_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvConfirmInfoFieldItemBinding bind(@NonNull View rootView) {
    // clRoot is the root view itself, not a child, so getRoot() and clRoot return the same object;
    // the cast runs before any lookup, so a root of another type fails with ClassCastException
    // before ids are checked.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewFinder.findChildViewById(R.id.tvContent, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(R.id.tvTitle, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new RvConfirmInfoFieldItemBinding((ConstraintLayout) rootView, clRoot, tvContent,
          tvTitle);
    }
    // Reached only through a break; id then holds the first of tvContent and tvTitle that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
