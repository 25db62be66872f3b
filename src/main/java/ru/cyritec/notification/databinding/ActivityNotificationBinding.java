/*
 * Typed view holder for the notification activity layout, whose root is a single FrameLayout:
 * inflate builds the layout and hands it to bind, and getRoot and notificationContainer both
 * return that same view.
 */
package ru.cyritec.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.notification.R;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout notificationContainer;

  private ActivityNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout notificationContainer) {
    this.rootView = rootView;
    this.notificationContainer = notificationContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so attaching is done by addView below; the parent only
    // supplies layout parameters, and a true flag with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // There is no child lookup because the container is the root itself, so a root that is not a
    // FrameLayout fails here with ClassCastException.
    FrameLayout notificationContainer = (FrameLayout) rootView;

    return new ActivityNotificationBinding((FrameLayout) rootView, notificationContainer);
  }
}
