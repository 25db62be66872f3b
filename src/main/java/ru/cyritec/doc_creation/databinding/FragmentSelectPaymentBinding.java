/*
 * Typed view holder for fragment_select_payment, holding a full-screen progress view from the UI
 * kit and a list next to the ConstraintLayout root. inflate builds the layout and passes it to
 * bind, which finds both children by ID and returns an instance, or throws naming the first child
 * it could not find.
 */
package ru.cyritec.doc_creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.doc_creation.R;
import ru.cyritec.mobile.kit.ui.progress.ProgressFullView;

public final class FragmentSelectPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressFullView progress;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSelectPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressFullView progress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The progress view is checked before the list, so when both are absent the message names
    // progress alone; id always holds the ID of the lookup that failed.
    missingId: {
      id = R.id.progress;
      ProgressFullView progress = (ProgressFullView) ViewFinder.findOptionalView(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findOptionalView(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null, so every field of the new instance is
      // set.
      return new FragmentSelectPaymentBinding((ConstraintLayout) rootView, progress, recyclerView);
    }
    // Turns the failing ID into its resource name so the exception says which view the layout is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
