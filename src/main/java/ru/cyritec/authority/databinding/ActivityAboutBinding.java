/*
 * Binds the activity_about layout to typed fields so callers can reach its views without their own
 * lookups. inflate builds the view tree and passes it to bind. bind looks up each required child
 * by id and builds the binding only when every lookup succeeds; the first missing view stops the
 * process with a NullPointerException that names its id. clMain is not looked up but taken from
 * the root itself, so it is the same view that getRoot returns.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.buttons.ButtonProgress;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same object in as clMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonProgress btnUpdate;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final LinearLayout llVersionInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBank;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDeviceInfo;

  @NonNull
  public final TextView txtPushToken;

  @NonNull
  public final TextView txtTerms;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUuid;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView txtVersionCheck;

  @NonNull
  public final TextView txtVersionInfo;

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * argument.
   */
  private ActivityAboutBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ButtonProgress btnUpdate, @NonNull final ConstraintLayout clMain,
      @NonNull final AppCompatImageView imgLogo, @NonNull final LinearLayout llVersionInfo,
      @NonNull final Toolbar toolbar, @NonNull final TextView txtBank, @NonNull final TextView txtDate,
      @NonNull final TextView txtDeviceInfo, @NonNull final TextView txtPushToken,
      @NonNull final TextView txtTerms, @NonNull final TextView txtTitle,
      @NonNull final TextView txtUuid, @NonNull final TextView txtVersion,
      @NonNull final TextView txtVersionCheck, @NonNull final TextView txtVersionInfo) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.clMain = clMain;
    this.imgLogo = imgLogo;
    this.llVersionInfo = llVersionInfo;
    this.toolbar = toolbar;
    this.txtBank = txtBank;
    this.txtDate = txtDate;
    this.txtDeviceInfo = txtDeviceInfo;
    this.txtPushToken = txtPushToken;
    this.txtTerms = txtTerms;
    this.txtTitle = txtTitle;
    this.txtUuid = txtUuid;
    this.txtVersion = txtVersion;
    this.txtVersionCheck = txtVersionCheck;
    this.txtVersionInfo = txtVersionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result anywhere.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards. When attachToParent
    // is true, parent must be non-null or addView fails with a NullPointerException.
    final View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull final View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A complete run of lookups reaches the return inside this block. Any break skips that return
    // and falls to the error below, with id still holding the view that was not found.
    missingId: {
      id = R.id.btnUpdate;
      final ButtonProgress btnUpdate = ViewFinder.findChildViewById(id, rootView);
      if (btnUpdate == null) {
        break missingId;
      }
      // The root view itself, cast without a lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      final ConstraintLayout clMain = (ConstraintLayout) rootView;
      id = R.id.imgLogo;
      final AppCompatImageView imgLogo = ViewFinder.findChildViewById(id, rootView);
      if (imgLogo == null) {
        break missingId;
      }
      id = R.id.llVersionInfo;
      final LinearLayout llVersionInfo = ViewFinder.findChildViewById(id, rootView);
      if (llVersionInfo == null) {
        break missingId;
      }
      id = R.id.toolbar;
      final Toolbar toolbar = ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.txtBank;
      final TextView txtBank = ViewFinder.findChildViewById(id, rootView);
      if (txtBank == null) {
        break missingId;
      }
      id = R.id.txtDate;
      final TextView txtDate = ViewFinder.findChildViewById(id, rootView);
      if (txtDate == null) {
        break missingId;
      }
      id = R.id.txtDeviceInfo;
      final TextView txtDeviceInfo = ViewFinder.findChildViewById(id, rootView);
      if (txtDeviceInfo == null) {
        break missingId;
      }
      id = R.id.txtPushToken;
      final TextView txtPushToken = ViewFinder.findChildViewById(id, rootView);
      if (txtPushToken == null) {
        break missingId;
      }
      id = R.id.txtTerms;
      final TextView txtTerms = ViewFinder.findChildViewById(id, rootView);
      if (txtTerms == null) {
        break missingId;
      }
      id = R.id.txtTitle;
      final TextView txtTitle = ViewFinder.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }
      id = R.id.txtUuid;
      final TextView txtUuid = ViewFinder.findChildViewById(id, rootView);
      if (txtUuid == null) {
        break missingId;
      }
      id = R.id.txtVersion;
      final TextView txtVersion = ViewFinder.findChildViewById(id, rootView);
      if (txtVersion == null) {
        break missingId;
      }
      id = R.id.txtVersionCheck;
      final TextView txtVersionCheck = ViewFinder.findChildViewById(id, rootView);
      if (txtVersionCheck == null) {
        break missingId;
      }
      id = R.id.txtVersionInfo;
      final TextView txtVersionInfo = ViewFinder.findChildViewById(id, rootView);
      if (txtVersionInfo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new ActivityAboutBinding((ConstraintLayout) rootView, btnUpdate, clMain, imgLogo,
          llVersionInfo, toolbar, txtBank, txtDate, txtDeviceInfo, txtPushToken, txtTerms, txtTitle,
          txtUuid, txtVersion, txtVersionCheck, txtVersionInfo);
    }
    // Turns the numeric id into its resource name for the message. For example, if every view up
    // to txtTerms is found but txtTitle is absent, the message names txtTitle.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
