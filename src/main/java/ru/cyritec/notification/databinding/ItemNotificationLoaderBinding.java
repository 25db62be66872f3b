package ru.cyritec.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.notification.R;

public final class ItemNotificationLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View description;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * Not a child lookup: bind fills it by casting the root itself, so no view with a rootView id is
   * searched for.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View title;

  private ItemNotificationLoaderBinding(@NonNull ConstraintLayout root,
      @NonNull View description, @NonNull View divider, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull ConstraintLayout rootView, @NonNull View title) {
    this.root = root;
    this.description = description;
    this.divider = divider;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemNotificationLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching: parent only supplies layout params here, and the addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationLoaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Labeled block: a null lookup breaks to the throw after it, with id still naming that view;
    // only a complete set returns from inside.
    missingId: {
      id = R.id.description;
      View description = ViewFinder.findChildView(id, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findChildView(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewFinder.findChildView(id, rootView);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewFinder.findChildView(id, rootView);
      if (guideline3 == null) {
        break missingId;
      }

      // This cast runs before title is looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException even when title is also absent.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.title;
      View title = ViewFinder.findChildView(id, rootView);
      if (title == null) {
        break missingId;
      }

      return new ItemNotificationLoaderBinding((ConstraintLayout) rootView, description, divider,
          guideline2, guideline3, rootView_, title);
    }
    // Example: with both guidelines present but title absent, id was last set to R.id.title, so
    // the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
