/*
 * Binds the rv_cabinet_section_item layout, whose ConstraintLayout root is also exposed as clMain,
 * to typed fields for a barrier, an open icon, two info texts, a title and a divider. bind looks
 * up six required children in order and throws NullPointerException naming the first missing id.
 * inflate produces the view tree and hands its root to bind.
 */
package ru.cyritec.file_cabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.file_cabinet.R;

public final class RvCabinetSectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind applies no cast to the barrier lookup result.
   */
  @NonNull
  public final View barrier;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for an id.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final TextView tvDocsInfo;

  @NonNull
  public final TextView tvDocsInfoUnPaid;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private RvCabinetSectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull View barrier,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivOpen, @NonNull TextView tvDocsInfo,
      @NonNull TextView tvDocsInfoUnPaid, @NonNull TextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.clMain = clMain;
    this.ivOpen = ivOpen;
    this.tvDocsInfo = tvDocsInfo;
    this.tvDocsInfoUnPaid = tvDocsInfoUnPaid;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvCabinetSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvCabinetSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the item layout's own root for bind; attachToParent true
    // requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.rv_cabinet_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvCabinetSectionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so the break reports the failing id. Example: barrier,
    // ivOpen and tvDocsInfo are found but tvDocsInfoUnPaid is missing, so the message names
    // R.id.tvDocsInfoUnPaid and tvTitle and viewDivider are never searched.
    missingId: {
      id = R.id.barrier;
      View barrier = ViewFinder.findChildView(id, rootView);
      if (barrier == null) {
        break missingId;
      }

      // This cast runs after the barrier lookup, so a missing barrier is reported before a root of
      // the wrong type would raise ClassCastException.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.ivOpen;
      ImageView ivOpen = (ImageView) ViewFinder.findChildView(id, rootView);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tvDocsInfo;
      TextView tvDocsInfo = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvDocsInfo == null) {
        break missingId;
      }

      id = R.id.tvDocsInfoUnPaid;
      TextView tvDocsInfoUnPaid = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvDocsInfoUnPaid == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewFinder.findChildView(id, rootView);
      if (viewDivider == null) {
        break missingId;
      }

      return new RvCabinetSectionItemBinding((ConstraintLayout) rootView, barrier, clMain, ivOpen,
          tvDocsInfo, tvDocsInfoUnPaid, tvTitle, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
