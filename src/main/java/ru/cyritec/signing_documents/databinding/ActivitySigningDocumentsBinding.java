/*
 * Wraps the inflated activity_signing_documents layout, whose root must be a ConstraintLayout, and
 * exposes its one required child, the fragment host container. Both inflate overloads end in bind,
 * which looks that child up under the root and throws a NullPointerException naming the resource
 * if it is absent.
 */
package ru.cyritec.signing_documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.signing_documents.R;

public final class ActivitySigningDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  /**
   * Private, so instances come only from bind, after both views have been found.
   */
  private ActivitySigningDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navBaseHostFragment) {
    this.rootView = rootView;
    this.navBaseHostFragment = navBaseHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigningDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigningDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; attaching is
    // done explicitly below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signing_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigningDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls to the throw, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment = (FragmentContainerView) ViewFinder.findChildViewById(id, rootView);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySigningDocumentsBinding((ConstraintLayout) rootView, navBaseHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
