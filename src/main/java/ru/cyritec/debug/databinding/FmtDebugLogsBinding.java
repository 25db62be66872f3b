/*
 * Holds typed references to the views of the fmt_debug_logs layout: a ConstraintLayout root with a
 * remove button, a progress bar, a log list and a toolbar. Callers either call inflate, which
 * always ends in bind, or pass an already inflated root straight to bind. bind looks up each child
 * by id in a fixed order and builds a binding only when all four are found, so every public field
 * of an instance is non-null.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtDebugLogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fbRemove;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final Toolbar toolbar;

  private FmtDebugLogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fbRemove, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvLogs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fbRemove = fbRemove;
    this.progressBar = progressBar;
    this.rvLogs = rvLogs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtDebugLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtDebugLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand below, so bind receives the
    // layout's own root and not the parent; a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.fmt_debug_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtDebugLogsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on any break it still holds the id that failed; the first
    // missing view ends the search.
    missingId: {
      id = R.id.fb_remove;
      FloatingActionButton fbRemove = (FloatingActionButton) ViewFinder.find(id, rootView);
      if (fbRemove == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.find(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_logs;
      RecyclerView rvLogs = (RecyclerView) ViewFinder.find(id, rootView);
      if (rvLogs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new FmtDebugLogsBinding((ConstraintLayout) rootView, fbRemove, progressBar, rvLogs,
          toolbar);
    }
    // Example: if fb_remove is found but progressBar is not, id still equals R.id.progressBar and
    // the message ends with that id's full resource name in Android's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
