/*
 * Holds the item_sms_progress layout's ConstraintLayout root and its single ProgressSmsView child.
 * inflate passes the root to bind. bind finds that child by id and casts it, throwing a
 * NullPointerException with the resource name if it is absent, then casts the root.
 */
package ru.cyritec.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sms.R;
import ru.cyritec.sms.presentation.view.ProgressSmsView;

public final class ItemSmsProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressSmsView progressView;

  private ItemSmsProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressSmsView progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmsProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sms_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmsProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With one child, the labelled block has a single exit: a null result breaks out with id set
    // to R.id.progressView.
    missingId: {
      id = R.id.progressView;
      ProgressSmsView progressView = (ProgressSmsView) ViewFinder.findChildViewById(id, rootView);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the child is found; a root of another type
      // throws ClassCastException.
      return new ItemSmsProgressBinding((ConstraintLayout) rootView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
