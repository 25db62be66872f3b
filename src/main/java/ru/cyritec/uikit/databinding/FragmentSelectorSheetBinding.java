/*
 * Binds the fragment_selector_sheet layout: a ConstraintLayout root, also held as clRoot, plus
 * btnSelect, the clButton and clContent containers, an ivClose icon, the RecyclerView
 * rvSelections, and the tvEmpty and tvTitle text views. Every instance is created through bind,
 * directly or via inflate. bind returns only when all seven searched children are present.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

@SuppressWarnings("all")
public final class FragmentSelectorSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSelect;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * The same object as the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvSelections;

  /**
   * bind treats tvEmpty as required like every other field, so removing it from the layout makes
   * bind throw.
   */
  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  private FragmentSelectorSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSelect, @NonNull ConstraintLayout clButton,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvSelections,
      @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.clButton = clButton;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.rvSelections = rvSelections;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectorSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectorSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given. The parent only supplies
    // layout parameters, and addView below attaches the view when requested.
    View root = inflater.inflate(R.layout.fragment_selector_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectorSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. If both btnSelect and tvEmpty are
    // missing, only btnSelect is named in the exception.
    missingId: {
      id = R.id.btnSelect;
      AppCompatButton btnSelect = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.clButton;
      ConstraintLayout clButton = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      // Unlike the other fields, clRoot is the root itself cast to ConstraintLayout, so it needs
      // no null check.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvSelections;
      RecyclerView rvSelections = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvSelections == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice: as the private rootView behind getRoot() and as the public
      // clRoot.
      return new FragmentSelectorSheetBinding((ConstraintLayout) rootView, btnSelect, clButton,
          clContent, clRoot, ivClose, rvSelections, tvEmpty, tvTitle);
    }
    // Resources.getResourceName turns the saved numeric id into its readable resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
