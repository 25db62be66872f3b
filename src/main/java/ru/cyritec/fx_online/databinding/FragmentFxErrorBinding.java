/*
 * Binds the fragment_fx_error layout, giving typed access to a swipe-to-refresh container and an
 * error text view under a ConstraintLayout root. inflate builds the tree and passes it to bind,
 * which requires both views and throws naming the first absent one, so a returned binding has
 * neither field null.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;

public final class FragmentFxErrorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SwipeRefreshLayout srError;

  public final TextView tvError;

  private FragmentFxErrorBinding(ConstraintLayout rootView,
      SwipeRefreshLayout srError, TextView tvError) {
    this.rootView = rootView;
    this.srError = srError;
    this.tvError = tvError;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentFxErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFxErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fx_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFxErrorBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.srError;
      SwipeRefreshLayout srError = (SwipeRefreshLayout) ViewFinder.findView(id, rootView);
      if (srError == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewFinder.findView(id, rootView);
      if (tvError == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast still fails with ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new FragmentFxErrorBinding((ConstraintLayout) rootView, srError, tvError);
    }
    // If srError is missing, tvError is never looked up, and the message names srError alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
