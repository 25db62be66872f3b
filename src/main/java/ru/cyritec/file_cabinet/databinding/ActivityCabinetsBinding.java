/*
 * Wraps the activity_cabinets layout in typed fields. Both inflate overloads inflate the layout
 * and pass its root to bind, which casts the root to FrameLayout, requires the
 * nav_base_host_fragment child and builds an immutable holder.
 */
package ru.cyritec.file_cabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.file_cabinet.R;

public final class ActivityCabinetsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout as rootView; bind does no separate lookup for it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  private ActivityCabinetsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FragmentContainerView navBaseHostFragment) {
    this.rootView = rootView;
    this.container = container;
    this.navBaseHostFragment = navBaseHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCabinetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCabinetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root, which bind casts; the
    // manual addView then attaches it. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_cabinets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCabinetsBinding bind(@NonNull View rootView) {
    FrameLayout container = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment =
          (FragmentContainerView) ViewFinder.findChildView(id, rootView);
      if (navBaseHostFragment == null) {
        // Exits the labeled block with id still set to the failing lookup, so the exception below
        // names that resource.
        break missingId;
      }

      return new ActivityCabinetsBinding((FrameLayout) rootView, container, navBaseHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
