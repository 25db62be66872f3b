/*
 * Holds a typed reference to the single progressView of the item_progress_view layout. The inflate
 * methods inflate the layout and pass its root to bind, which returns the binding or throws when
 * that view is not found.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.common_ui_operation_adapter.R;
import ru.cyritec.mobile.kit.ui.progress.ProgressOperationsView;

public final class ItemProgressViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressOperationsView progressView;

  private ItemProgressViewBinding(ConstraintLayout rootView,
      ProgressOperationsView progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemProgressViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemProgressViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one lookup happens here. If it returns null, the id still holds R.id.progressView, and
   * the thrown message gives that id's resource name.
   */
  public static ItemProgressViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progressView;
      ProgressOperationsView progressView = (ProgressOperationsView) ViewFinder.find(id, rootView);
      if (progressView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. progressView
      // is non-null whenever this line runs.
      return new ItemProgressViewBinding((ConstraintLayout) rootView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
