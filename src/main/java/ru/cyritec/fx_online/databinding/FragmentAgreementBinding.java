/*
 * Binds the fragment_agreement layout: six looked-up child views plus the root again as clRoot.
 * bind resolves the children one by one in declaration order, setting id before each lookup, and
 * returns only when all six are present. Otherwise it throws with the resource name of the first
 * missing one. The two inflate overloads differ only in whether the inflated root is then added to
 * a parent.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;

public final class FragmentAgreementBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnAccept;

  public final ConstraintLayout clContent;

  public final ConstraintLayout clRoot;

  public final AppCompatImageView createShadow;

  public final ImageView ivPicture;

  public final ProgressBar pBarLoading;

  public final TextView tvMessageText;

  private FragmentAgreementBinding(ConstraintLayout rootView,
      AppCompatButton btnAccept, ConstraintLayout clContent,
      ConstraintLayout clRoot, AppCompatImageView createShadow,
      ImageView ivPicture, ProgressBar pBarLoading,
      TextView tvMessageText) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.createShadow = createShadow;
    this.ivPicture = ivPicture;
    this.pBarLoading = pBarLoading;
    this.tvMessageText = tvMessageText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAgreementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAgreementBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAgreementBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnAccept;
      // A view found under this id but of another type fails the cast with ClassCastException
      // before the null check, so the missing-view message only covers ids that return null.
      AppCompatButton btnAccept = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      // The root doubles as clRoot without a lookup and without touching id, so this step can fail
      // only by cast when the root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.createShadow;
      AppCompatImageView createShadow = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = (ImageView) ViewFinder.findView(id, rootView);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.pBarLoading;
      ProgressBar pBarLoading = (ProgressBar) ViewFinder.findView(id, rootView);
      if (pBarLoading == null) {
        break missingId;
      }

      id = R.id.tvMessageText;
      TextView tvMessageText = (TextView) ViewFinder.findView(id, rootView);
      if (tvMessageText == null) {
        break missingId;
      }

      return new FragmentAgreementBinding((ConstraintLayout) rootView, btnAccept, clContent, clRoot,
          createShadow, ivPicture, pBarLoading, tvMessageText);
    }
    // getResourceName turns the int id into a package:type/entry string for the message; a layout
    // without tvMessageText yields "Missing required view with ID: " followed by that resource
    // name, and an id unknown to the resources makes getResourceName itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
