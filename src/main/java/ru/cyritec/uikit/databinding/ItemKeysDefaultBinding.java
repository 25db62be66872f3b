/*
 * Binds the item_keys_default layout: it inflates the layout or wraps an existing view, then looks
 * up the required sepB child and holds it next to the LinearLayout root. If that child is missing,
 * bind throws instead of returning a partial binding.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.uikit.R;

public final class ItemKeysDefaultBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View sepB;

  private ItemKeysDefaultBinding(LinearLayout rootView, View sepB) {
    this.rootView = rootView;
    this.sepB = sepB;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemKeysDefaultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemKeysDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is left
    // to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_keys_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemKeysDefaultBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.sepB;
      View sepB = ViewBindings.findChildViewById(rootView, id);
      if (sepB == null) {
        break missingId;
      }

      return new ItemKeysDefaultBinding((LinearLayout) rootView, sepB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
