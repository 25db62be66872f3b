/*
 * Gives typed access to the fragment_account_operations_base layout: a ConstraintLayout root
 * holding a RecyclerView and a FindView. inflate inflates the layout unattached, attaches it only
 * on request, and delegates to bind. bind requires both children and throws, naming the missing
 * ID, if either is absent.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;
import ru.cyritec.mobile.kit.ui.search.FindView;

public final class FragmentAccountOperationsBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final FindView srvMain;

  private FragmentAccountOperationsBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull FindView srvMain) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.srvMain = srvMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountOperationsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, leaving the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountOperationsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_operations_base, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks rvMain before srvMain, so if both are missing only rvMain is named.
   */
  @NonNull
  public static FragmentAccountOperationsBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.srvMain;
      FindView srvMain = (FindView) ViewFinder.findChildView(id, rootView);
      if (srvMain == null) {
        break missingId;
      }

      // The root is not looked up; it must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new FragmentAccountOperationsBaseBinding((ConstraintLayout) rootView, rvMain, srvMain);
    }
    // id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
