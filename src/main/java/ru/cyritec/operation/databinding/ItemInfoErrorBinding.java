/*
 * Binds the item_info_error layout, whose root LinearLayout holds one required text view. inflate
 * builds the layout and passes it to bind, which looks up that single child and throws with its
 * resource name if it is absent.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.operation.R;

public final class ItemInfoErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView txtInfoError;

  /**
   * llRoot and rootView receive the same object from bind, so getRoot and llRoot are
   * interchangeable.
   */
  private ItemInfoErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull TextView txtInfoError) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.txtInfoError = txtInfoError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not the parent, comes back. The parent only supplies
    // layout params, and adding the root to it is done on its own below.
    View root = inflater.inflate(R.layout.item_info_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root must be a LinearLayout, or this cast throws ClassCastException before the
      // txtInfoError lookup.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.txtInfoError;
      TextView txtInfoError = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtInfoError == null) {
        break missingId;
      }

      return new ItemInfoErrorBinding((LinearLayout) rootView, llRoot, txtInfoError);
    }
    // This point is reached only when txtInfoError was not found, so id here is always
    // R.id.txtInfoError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
