/*
 * Binds the fragment_use_biometric layout's button, image and three text views to typed fields on
 * one immutable holder. The inflate overloads inflate the layout and delegate to bind. bind looks
 * up each child through ViewFinder.find, one id at a time, and treats a null result as a missing
 * view. If all five are present, the root is cast to ConstraintLayout and stored with them. If any
 * is missing, construction is skipped and the missing view's resource name is thrown in a
 * NullPointerException.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class FragmentUseBiometricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUseBioMetric;

  @NonNull
  public final AppCompatImageView ivTouchId;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTuneLater;

  private FragmentUseBiometricBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUseBioMetric, @NonNull AppCompatImageView ivTouchId,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull TextView tvTuneLater) {
    this.rootView = rootView;
    this.btnUseBioMetric = btnUseBioMetric;
    this.ivTouchId = ivTouchId;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvTuneLater = tvTuneLater;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUseBiometricBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUseBiometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so the returned view is the layout root itself.
    // The parent only supplies layout params. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_use_biometric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUseBiometricBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first miss. So when two views are absent, only
    // the earlier one, e.g. btnUseBioMetric before tvTitle, is reported.
    missingId: {
      id = R.id.btnUseBioMetric;
      Button btnUseBioMetric = ViewFinder.find(id, rootView);
      if (btnUseBioMetric == null) {
        break missingId;
      }

      id = R.id.ivTouchId;
      AppCompatImageView ivTouchId = ViewFinder.find(id, rootView);
      if (ivTouchId == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewFinder.find(id, rootView);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewFinder.find(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTuneLater;
      TextView tvTuneLater = ViewFinder.find(id, rootView);
      if (tvTuneLater == null) {
        break missingId;
      }

      // The cast here is the only type check on the root. A root that is not a ConstraintLayout
      // gives ClassCastException instead of the missing-view message.
      return new FragmentUseBiometricBinding((ConstraintLayout) rootView, btnUseBioMetric,
          ivTouchId, tvDescription, tvTitle, tvTuneLater);
    }
    // id is the last value set before the break. With only tvTuneLater absent, it is
    // R.id.tvTuneLater.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
