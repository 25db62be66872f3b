/*
 * Binds the fragment_cabinets_selector_sheet layout, a root ConstraintLayout holding a content
 * container, a close icon, a restrictions list and a title. inflate produces the tree, and bind
 * resolves each required child in a fixed order. It builds the holder only when all four are
 * found, and otherwise throws NullPointerException naming the first missing id.
 */
package ru.cyritec.file_cabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.file_cabinet.R;

public final class FragmentCabinetsSelectorSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Same object as rootView: bind assigns the cast root here rather than looking it up by id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvRestrictions;

  @NonNull
  public final TextView tvTitle;

  private FragmentCabinetsSelectorSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvRestrictions,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.rvRestrictions = rvRestrictions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCabinetsSelectorSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCabinetsSelectorSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the layout's own root for bind; the explicit addView attaches
    // it afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cabinets_selector_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCabinetsSelectorSheetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id in id before searching, so a break carries the failing id out of
    // the block. Example: clContent and ivClose are found but rvRestrictions is absent, so the
    // message names R.id.rvRestrictions and tvTitle is never searched.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      // This cast runs only after clContent is found, so a missing clContent is reported before a
      // wrong root type would raise ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvRestrictions;
      RecyclerView rvRestrictions = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (rvRestrictions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentCabinetsSelectorSheetBinding((ConstraintLayout) rootView, clContent,
          clRoot, ivClose, rvRestrictions, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
