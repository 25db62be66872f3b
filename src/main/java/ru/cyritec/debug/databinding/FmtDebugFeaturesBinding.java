/*
 * Binds the fmt_debug_features layout, which requires only a RecyclerView and a toolbar under a
 * ConstraintLayout root. inflate builds the tree unattached, attaches it on request, and bind
 * resolves both children by id, failing with the name of the first one not found.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtDebugFeaturesBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvFeatures;

  public final Toolbar toolbar;

  private FmtDebugFeaturesBinding(final ConstraintLayout rootView,
      final RecyclerView rvFeatures, final Toolbar toolbar) {
    this.rootView = rootView;
    this.rvFeatures = rvFeatures;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FmtDebugFeaturesBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FmtDebugFeaturesBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fmt_debug_features, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FmtDebugFeaturesBinding bind(final View rootView) {
    int id;
    // rvFeatures is checked first, so a layout lacking both views reports rvFeatures.
    missingId: {
      id = R.id.rvFeatures;
      final RecyclerView rvFeatures = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Both children are present here; a root that is not a ConstraintLayout still fails at this
      // cast.
      return new FmtDebugFeaturesBinding((ConstraintLayout) rootView, rvFeatures, toolbar);
    }
    // The id of the failed lookup becomes a resource name in the error message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
