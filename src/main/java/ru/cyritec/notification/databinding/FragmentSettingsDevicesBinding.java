/*
 * Typed view holder for the notification devices settings screen: inflate creates the layout, and
 * bind gathers its cards, device list, two progress views, the service setting row with its
 * switch, two text views and the toolbar. All eleven children are required and are looked up by ID
 * under the root. The first missing one ends bind with a NullPointerException naming it, so a
 * returned binding has every field set.
 */
package ru.cyritec.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.notification.R;
import ru.cyritec.notification.presentation.settings.devices.NotificationDevicesLoadingView;

public final class FragmentSettingsDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardDevices;

  @NonNull
  public final CardView cardProgress;

  @NonNull
  public final CardView cardSetting;

  @NonNull
  public final RecyclerView devices;

  /**
   * progress is the devices screen's own loading view, while progressTop below is a platform
   * ProgressBar; they are separate views under different IDs.
   */
  @NonNull
  public final NotificationDevicesLoadingView progress;

  @NonNull
  public final ProgressBar progressTop;

  @NonNull
  public final LinearLayout serviceSetting;

  /**
   * Typed as the framework android.widget.Switch, so the view under R.id.switchSetting must be
   * that class or a subclass of it; a SwitchCompat would fail the cast.
   */
  @NonNull
  public final Switch switchSetting;

  @NonNull
  public final TextView textDevices;

  @NonNull
  public final TextView textPhonePermissionDisable;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSettingsDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardDevices, @NonNull CardView cardProgress, @NonNull CardView cardSetting,
      @NonNull RecyclerView devices, @NonNull NotificationDevicesLoadingView progress,
      @NonNull ProgressBar progressTop, @NonNull LinearLayout serviceSetting,
      @NonNull Switch switchSetting, @NonNull TextView textDevices,
      @NonNull TextView textPhonePermissionDisable, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardDevices = cardDevices;
    this.cardProgress = cardProgress;
    this.cardSetting = cardSetting;
    this.devices = devices;
    this.progress = progress;
    this.progressTop = progressTop;
    this.serviceSetting = serviceSetting;
    this.switchSetting = switchSetting;
    this.textDevices = textDevices;
    this.textPhonePermissionDisable = textPhonePermissionDisable;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent only provides layout parameters,
    // and attaching happens through addView below.
    View root = inflater.inflate(R.layout.fragment_settings_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDevicesBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit for failures: each step records its ID in id, searches,
    // and breaks on null, so id then names the missing view; success returns from inside.
    missingId: {
      // Lookups go in a fixed order starting with cardDevices, so if several views are absent only
      // the first in this order is reported.
      id = R.id.cardDevices;
      CardView cardDevices = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cardDevices == null) {
        break missingId;
      }

      id = R.id.cardProgress;
      CardView cardProgress = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cardProgress == null) {
        break missingId;
      }

      id = R.id.cardSetting;
      CardView cardSetting = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (cardSetting == null) {
        break missingId;
      }

      id = R.id.devices;
      RecyclerView devices = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (devices == null) {
        break missingId;
      }

      // The ID names progress and toolbar also appear in the other screens' bindings; here they
      // must resolve to NotificationDevicesLoadingView and the kit Toolbar.
      id = R.id.progress;
      NotificationDevicesLoadingView progress = (NotificationDevicesLoadingView) ViewFinder.findChildViewById(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressTop;
      ProgressBar progressTop = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (progressTop == null) {
        break missingId;
      }

      id = R.id.serviceSetting;
      LinearLayout serviceSetting = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (serviceSetting == null) {
        break missingId;
      }

      id = R.id.switchSetting;
      Switch switchSetting = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (switchSetting == null) {
        break missingId;
      }

      id = R.id.textDevices;
      TextView textDevices = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textDevices == null) {
        break missingId;
      }

      id = R.id.textPhonePermissionDisable;
      TextView textPhonePermissionDisable = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textPhonePermissionDisable == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all eleven lookups pass; a
      // root of another type throws ClassCastException rather than the missing-ID error.
      return new FragmentSettingsDevicesBinding((ConstraintLayout) rootView, cardDevices,
          cardProgress, cardSetting, devices, progress, progressTop, serviceSetting, switchSetting,
          textDevices, textPhonePermissionDisable, toolbar);
    }
    // getResourceName maps the stored integer back to a name that becomes the exception message,
    // e.g. one ending in id/textDevices if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
