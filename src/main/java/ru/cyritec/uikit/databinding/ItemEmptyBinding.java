/*
 * Binds the item_empty layout: a LinearLayout root with one required child View, vSepProgress.
 * bind looks that child up by id and builds the binding only if it is found. A null lookup leaves
 * the labeled block and throws a NullPointerException naming the resource.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ItemEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vSepProgress;

  private ItemEmptyBinding(@NonNull LinearLayout rootView, @NonNull View vSepProgress) {
    this.rootView = rootView;
    this.vSepProgress = vSepProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // With a single lookup, a break always leaves id equal to R.id.vSepProgress.
    missingId: {
      id = R.id.vSepProgress;
      View vSepProgress = ViewFinder.findView(id, rootView);
      if (vSepProgress == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after the child is found.
      return new ItemEmptyBinding((LinearLayout) rootView, vSepProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
