/*
 * Wraps the v_debug_button layout, whose root is a single ImageButton exposed both by getRoot and
 * as btnDebug. bind does no lookups, only a null check and a cast.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.debug.R;

public final class VDebugButtonBinding implements ViewBinding {
  private final ImageButton rootView;

  public final ImageButton btnDebug;

  private VDebugButtonBinding(ImageButton rootView, ImageButton btnDebug) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
  }

  @Override
  public ImageButton getRoot() {
    return rootView;
  }

  public static VDebugButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VDebugButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_debug_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VDebugButtonBinding bind(View rootView) {
    // The explicit check gives a NullPointerException named after the argument. A root that is not
    // an ImageButton fails with ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btnDebug and the root are one object.
    ImageButton btnDebug = (ImageButton) rootView;

    return new VDebugButtonBinding((ImageButton) rootView, btnDebug);
  }
}
