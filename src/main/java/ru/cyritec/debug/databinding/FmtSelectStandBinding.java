/*
 * Holds typed references to the fmt_select_stand layout, a ConstraintLayout root with a list of
 * stands and a toolbar. inflate builds the root unattached, optionally adds it to the parent, and
 * calls bind; bind finds both children by id and throws naming the first one that is missing.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtSelectStandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvStands;

  @NonNull
  public final Toolbar toolbar;

  private FmtSelectStandBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvStands, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvStands = rvStands;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtSelectStandBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtSelectStandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root is what bind receives; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fmt_select_stand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtSelectStandBinding bind(@NonNull View rootView) {
    int id;
    // rvStands is looked up first, so if both views are missing the error names rvStands.
    missingId: {
      id = R.id.rvStands;
      RecyclerView rvStands = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvStands == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FmtSelectStandBinding((ConstraintLayout) rootView, rvStands, toolbar);
    }
    // Example: a layout that has rvStands but no toolbar leaves id at R.id.toolbar, and the
    // message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
