/*
 * Binds the hint item layout, a FrameLayout root holding one text view, through the same
 * inflate-then-bind path: inflate builds the tree, and bind returns a binding or throws naming the
 * ID of the missing tvText.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;

public final class InpuitItemHintBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView tvText;

  private InpuitItemHintBinding(FrameLayout rootView, TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static InpuitItemHintBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InpuitItemHintBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the item root that bind needs; the optional
    // addView follows.
    View root = inflater.inflate(R.layout.inpuit_item_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InpuitItemHintBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvText;
      TextView tvText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast, not looked up, and must be a FrameLayout or this line throws
      // ClassCastException.
      return new InpuitItemHintBinding((FrameLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
