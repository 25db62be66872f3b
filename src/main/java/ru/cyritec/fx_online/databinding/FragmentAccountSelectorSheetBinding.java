/*
 * Wraps the fragment_account_selector_sheet layout in a binding with typed fields for its content
 * container, close icon, account list and title. inflate builds the tree and hands it to bind,
 * which checks each required child in a fixed order. bind either returns a fully populated binding
 * or throws, naming the first missing id. The root is exposed twice, through getRoot and through
 * the clRoot field.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;

public final class FragmentAccountSelectorSheetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clContent;

  public final ConstraintLayout clRoot;

  public final AppCompatImageView ivClose;

  public final RecyclerView rvAccounts;

  public final TextView tvTitle;

  private FragmentAccountSelectorSheetBinding(ConstraintLayout rootView,
      ConstraintLayout clContent, ConstraintLayout clRoot,
      AppCompatImageView ivClose, RecyclerView rvAccounts,
      TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.rvAccounts = rvAccounts;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAccountSelectorSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAccountSelectorSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_selector_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAccountSelectorSheetBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      // clRoot is the root itself, taken by cast rather than looked up, so it has no id to record
      // and cannot be missing; a root that is not a ConstraintLayout fails here with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvAccounts;
      RecyclerView rvAccounts = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvAccounts == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and clRoot are the same object here, so getRoot() and clRoot refer to one view in
      // every binding.
      return new FragmentAccountSelectorSheetBinding((ConstraintLayout) rootView, clContent, clRoot,
          ivClose, rvAccounts, tvTitle);
    }
    // This is reached only through a break; id then holds the first lookup that returned null, for
    // example R.id.ivClose when clContent was found but the close icon was not, and later lookups
    // are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
