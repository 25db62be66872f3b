/*
 * Binds the fmt_debug_events layout: a remove button, a RecyclerView of events, a progress bar and
 * a toolbar under a ConstraintLayout root. inflate creates the tree without attaching it,
 * optionally adds it to the parent, and passes the root to bind, which resolves the four children
 * by id and either builds the holder or throws naming the first absent view.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtDebugEventsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FloatingActionButton bntRemove;

  public final RecyclerView events;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  private FmtDebugEventsBinding(final ConstraintLayout rootView,
      final FloatingActionButton bntRemove, final RecyclerView events,
      final ProgressBar progressBar, final Toolbar toolbar) {
    this.rootView = rootView;
    this.bntRemove = bntRemove;
    this.events = events;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FmtDebugEventsBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FmtDebugEventsBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fmt_debug_events, parent, false);
    if (attachToParent) {
      // Adding the root by hand, after inflating with false, keeps the returned root equal to the
      // layout's own view.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FmtDebugEventsBinding bind(final View rootView) {
    int id;
    // Every null lookup jumps past the constructor to the error path. Order matters for the
    // message: with bntRemove found and events missing, events is reported even if toolbar is also
    // absent.
    missingId: {
      id = R.id.bntRemove;
      // The field name bntRemove is taken from the layout id, so renaming either one requires
      // changing the other.
      final FloatingActionButton bntRemove = (FloatingActionButton) ViewFinder.findChildViewById(id, rootView);
      if (bntRemove == null) {
        break missingId;
      }

      id = R.id.events;
      final RecyclerView events = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (events == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The cast of the root fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FmtDebugEventsBinding((ConstraintLayout) rootView, bntRemove, events, progressBar, toolbar);
    }
    // Converts the remembered id into a resource name for the NullPointerException text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
