/*
 * Wraps view_periodic_statement_day_item, a LinearLayout with one TextView child, and stores the
 * root twice: privately as root, which getRoot returns, and publicly as the field named rootView.
 * bind, reached directly or through inflate, casts the root, finds the text view by ID and builds
 * the holder. If the text view is absent, bind throws with the ID's name.
 */
package ru.cyritec.statement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.statement.R;

public final class ViewPeriodicStatementDayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * This is a public alias of the same LinearLayout held in root; both fields always refer to one
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private ViewPeriodicStatementDayItemBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.root = root;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPeriodicStatementDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPeriodicStatementDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView below only when attachToParent is true, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.view_periodic_statement_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPeriodicStatementDayItemBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when the title is present.
    LinearLayout root = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // root is passed as both constructor arguments, which is what makes getRoot() and the
      // rootView field the same instance.
      return new ViewPeriodicStatementDayItemBinding(root, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
