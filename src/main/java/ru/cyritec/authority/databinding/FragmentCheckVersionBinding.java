/*
 * Binds the fragment_check_version layout, which has a progress button, a content container, a
 * logo and four text views. inflate creates the tree and gives the root to bind. bind resolves the
 * seven ids in order and constructs the binding only when all exist; the first missing id becomes
 * a NullPointerException naming that resource.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.buttons.ButtonProgress;

public final class FragmentCheckVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the mobile kit ButtonProgress, so bind requires the view at btnUpdate to be that
   * class.
   */
  @NonNull
  public final ButtonProgress btnUpdate;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final TextView tvLate;

  @NonNull
  public final TextView tvReleaseNotes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersionTitle;

  private FragmentCheckVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgress btnUpdate, @NonNull ConstraintLayout clContent,
      @NonNull AppCompatImageView imgLogo, @NonNull TextView tvLate,
      @NonNull TextView tvReleaseNotes, @NonNull TextView tvTitle,
      @NonNull TextView tvVersionTitle) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.clContent = clContent;
    this.imgLogo = imgLogo;
    this.tvLate = tvLate;
    this.tvReleaseNotes = tvReleaseNotes;
    this.tvTitle = tvTitle;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached, with the parent only providing LayoutParams; addView attaches it and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_check_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btnUpdate is resolved first; if the view exists but is not a ButtonProgress, the cast
      // throws ClassCastException rather than the missing-id error.
      id = R.id.btnUpdate;
      ButtonProgress btnUpdate = (ButtonProgress) ViewFinder.findChildView(id, rootView);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.clContent;
      // clContent is a child found by id, distinct from the root, which is also a
      // ConstraintLayout.
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      AppCompatImageView imgLogo = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tvLate;
      TextView tvLate = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvLate == null) {
        break missingId;
      }

      id = R.id.tvReleaseNotes;
      TextView tvReleaseNotes = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvReleaseNotes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVersionTitle;
      TextView tvVersionTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens here, after all seven lookups have succeeded.
      return new FragmentCheckVersionBinding((ConstraintLayout) rootView, btnUpdate, clContent,
          imgLogo, tvLate, tvReleaseNotes, tvTitle, tvVersionTitle);
    }
    // For example, with tvLate and tvTitle both absent, the chain breaks at tvLate, so only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
