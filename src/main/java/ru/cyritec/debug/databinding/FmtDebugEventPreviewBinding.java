/*
 * Binds the fmt_debug_event_preview layout: five LogItemView rows, a progress bar and a toolbar,
 * all required under a ConstraintLayout root. inflate builds the tree unattached, adds it to a
 * parent if requested, then calls bind. bind looks up each child by id in a fixed order and stops
 * at the first one that is absent, turning it into an exception that names the resource.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.debug.presentation.logs_preview.LogItemView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtDebugEventPreviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LogItemView dataView;

  public final LogItemView errorView;

  public final LogItemView nameView;

  public final ProgressBar progressBar;

  public final LogItemView startDataView;

  public final LogItemView startEndView;

  public final Toolbar toolbar;

  private FmtDebugEventPreviewBinding(final ConstraintLayout rootView,
      final LogItemView dataView, final LogItemView errorView,
      final LogItemView nameView, final ProgressBar progressBar,
      final LogItemView startDataView, final LogItemView startEndView,
      final Toolbar toolbar) {
    this.rootView = rootView;
    this.dataView = dataView;
    this.errorView = errorView;
    this.nameView = nameView;
    this.progressBar = progressBar;
    this.startDataView = startDataView;
    this.startEndView = startEndView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FmtDebugEventPreviewBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FmtDebugEventPreviewBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fmt_debug_event_preview, parent, false);
    // A null parent together with attachToParent true would fail here; the single-argument
    // overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FmtDebugEventPreviewBinding bind(final View rootView) {
    // Updated before each lookup so that, after a break, it identifies the failed view.
    int id;
    // Lookups run in declaration order from dataView to toolbar; if startDataView and toolbar were
    // both absent, only startDataView would appear in the error.
    missingId: {
      id = R.id.dataView;
      // The cast assumes the layout declares this id as a LogItemView; a different view type with
      // this id throws ClassCastException instead of the missing-view error.
      final LogItemView dataView = (LogItemView) ViewFinder.findChildViewById(id, rootView);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.errorView;
      final LogItemView errorView = (LogItemView) ViewFinder.findChildViewById(id, rootView);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.nameView;
      final LogItemView nameView = (LogItemView) ViewFinder.findChildViewById(id, rootView);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.startDataView;
      final LogItemView startDataView = (LogItemView) ViewFinder.findChildViewById(id, rootView);
      if (startDataView == null) {
        break missingId;
      }

      id = R.id.startEndView;
      final LogItemView startEndView = (LogItemView) ViewFinder.findChildViewById(id, rootView);
      if (startEndView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new FmtDebugEventPreviewBinding((ConstraintLayout) rootView, dataView, errorView, nameView, progressBar, startDataView, startEndView, toolbar);
    }
    // Resolves the failing id to its resource name so the message shows a readable identifier.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
