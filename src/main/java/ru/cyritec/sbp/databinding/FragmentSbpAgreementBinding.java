/*
 * Gives typed access to the views of the fragment_sbp_agreement layout. Either inflate overload
 * inflates the layout and hands its root to bind. bind resolves eight ids one after another and
 * returns a binding only if none is null. On the first miss it throws a NullPointerException
 * carrying that id's resource name.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.sbp.R;

public final class FragmentSbpAgreementBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot(); it is the very view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConnect;

  @NonNull
  public final TextView comment;

  @NonNull
  public final AppCompatImageView createShadow;

  @NonNull
  public final TextView forInfo;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that construction goes through bind and its null checks.
   */
  private FragmentSbpAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConnect, @NonNull TextView comment,
      @NonNull AppCompatImageView createShadow, @NonNull TextView forInfo,
      @NonNull ImageView imgLogo, @NonNull LinearLayout linearLayout, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.comment = comment;
    this.createShadow = createShadow;
    this.forInfo = forInfo;
    this.imgLogo = imgLogo;
    this.linearLayout = linearLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when asked, so parent only shapes the root's layout params. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_sbp_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpAgreementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id it failed on.
    int id;
    missingId: {
      // The order of the checks fixes which id is reported. If both comment and toolbar are
      // missing, comment comes first and is the one named.
      id = R.id.btnConnect;
      AppCompatButton btnConnect = ViewFinder.find(id, rootView);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewFinder.find(id, rootView);
      if (comment == null) {
        break missingId;
      }

      id = R.id.createShadow;
      AppCompatImageView createShadow = ViewFinder.find(id, rootView);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.forInfo;
      TextView forInfo = ViewFinder.find(id, rootView);
      if (forInfo == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewFinder.find(id, rootView);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewFinder.find(id, rootView);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewFinder.find(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens after every lookup has passed, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentSbpAgreementBinding((ConstraintLayout) rootView, btnConnect, comment,
          createShadow, forInfo, imgLogo, linearLayout, title, toolbar);
    }
    // getResourceName yields the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
