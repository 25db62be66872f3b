/*
 * Binds the item_accounts_empty layout, a LinearLayout root with one required child, sepB. inflate
 * delegates to bind, which searches for that child and throws a NullPointerException naming it
 * when it is absent.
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

@SuppressWarnings("all")
public final class ItemAccountsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so bind does no cast on it and accepts any view type with this id.
   */
  @NonNull
  public final View sepB;

  private ItemAccountsEmptyBinding(@NonNull LinearLayout rootView, @NonNull View sepB) {
    this.rootView = rootView;
    this.sepB = sepB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_accounts_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sepB;
      View sepB = ViewFinder.findChildViewById(id, rootView);
      if (sepB == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAccountsEmptyBinding((LinearLayout) rootView, sepB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
