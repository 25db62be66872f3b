/*
 * Holds only the root ConstraintLayout of fragment_cabinets_selector; no children are bound, so
 * bind performs no id lookups and never throws the missing-view exception.
 */
package ru.cyritec.file_cabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.file_cabinet.R;

public final class FragmentCabinetsSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentCabinetsSelectorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCabinetsSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCabinetsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so root is the inflated layout itself; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cabinets_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCabinetsSelectorBinding bind(@NonNull View rootView) {
    // The explicit null check gives a named NullPointerException; a root that is not a
    // ConstraintLayout fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentCabinetsSelectorBinding((ConstraintLayout) rootView);
  }
}
