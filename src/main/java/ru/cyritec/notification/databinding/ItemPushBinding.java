package ru.cyritec.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.notification.R;

public final class ItemPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  /**
   * A nested ConstraintLayout found by id, distinct from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final View read;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  private ItemPushBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull View divider, @NonNull ConstraintLayout info, @NonNull View read,
      @NonNull TextView status, @NonNull TextView time) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
    this.info = info;
    this.read = read;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching: parent only supplies layout params, and the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Labeled block: any null lookup breaks to the throw after it, while a complete set returns
    // from inside, so the error path runs only for a missing view.
    missingId: {
      id = R.id.description;
      TextView description = ViewFinder.findChildView(id, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findChildView(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info;
      ConstraintLayout info = ViewFinder.findChildView(id, rootView);
      if (info == null) {
        break missingId;
      }

      id = R.id.read;
      View read = ViewFinder.findChildView(id, rootView);
      if (read == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewFinder.findChildView(id, rootView);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewFinder.findChildView(id, rootView);
      if (time == null) {
        break missingId;
      }

      return new ItemPushBinding((ConstraintLayout) rootView, description, divider, info, read,
          status, time);
    }
    // Example: if description, divider and info exist but read does not, id holds R.id.read, and
    // status and time are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
