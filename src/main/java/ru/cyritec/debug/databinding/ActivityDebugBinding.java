/*
 * Binds the activity_debug layout, whose root FrameLayout also serves as the debug container, so
 * both fields refer to the same view. inflate builds the tree unattached, adds it to parent only
 * on request, and passes it to bind.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.debug.R;

public final class ActivityDebugBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout debugContainer;

  private ActivityDebugBinding(final FrameLayout rootView,
      final FrameLayout debugContainer) {
    this.rootView = rootView;
    this.debugContainer = debugContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityDebugBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDebugBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the one-argument inflate passes null
      // together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDebugBinding bind(final View rootView) {
    // No child lookup is needed because the root is the container; a root of another type fails at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final FrameLayout debugContainer = (FrameLayout) rootView;

    return new ActivityDebugBinding((FrameLayout) rootView, debugContainer);
  }
}
