package ru.cyritec.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.notification.R;

public final class ViewDevicesLoaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout deviceLoader;

  @NonNull
  public final AppCompatImageView loaderIcon;

  /**
   * Typed only as View, so no switch-specific methods are reachable through this field.
   */
  @NonNull
  public final View loaderItemSwitch;

  @NonNull
  public final TextView loaderName;

  @NonNull
  public final TextView loaderSystemName;

  @NonNull
  public final View loaderTextDevices;

  private ViewDevicesLoaderBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout deviceLoader, @NonNull AppCompatImageView loaderIcon,
      @NonNull View loaderItemSwitch, @NonNull TextView loaderName,
      @NonNull TextView loaderSystemName, @NonNull View loaderTextDevices) {
    this.rootView = rootView;
    this.deviceLoader = deviceLoader;
    this.loaderIcon = loaderIcon;
    this.loaderItemSwitch = loaderItemSwitch;
    this.loaderName = loaderName;
    this.loaderSystemName = loaderSystemName;
    this.loaderTextDevices = loaderTextDevices;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDevicesLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDevicesLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching: parent, if given, only supplies layout params, and the addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_devices_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDevicesLoaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Labeled block: any null lookup breaks to the throw after it, leaving id on the failed view;
    // a complete set returns from inside.
    missingId: {
      // deviceLoader is searched first, so a layout missing it reports deviceLoader even if later
      // ids are absent too.
      id = R.id.deviceLoader;
      ConstraintLayout deviceLoader = ViewFinder.findChildView(id, rootView);
      if (deviceLoader == null) {
        break missingId;
      }

      id = R.id.loaderIcon;
      AppCompatImageView loaderIcon = ViewFinder.findChildView(id, rootView);
      if (loaderIcon == null) {
        break missingId;
      }

      id = R.id.loaderItemSwitch;
      View loaderItemSwitch = ViewFinder.findChildView(id, rootView);
      if (loaderItemSwitch == null) {
        break missingId;
      }

      id = R.id.loaderName;
      TextView loaderName = ViewFinder.findChildView(id, rootView);
      if (loaderName == null) {
        break missingId;
      }

      id = R.id.loaderSystemName;
      TextView loaderSystemName = ViewFinder.findChildView(id, rootView);
      if (loaderSystemName == null) {
        break missingId;
      }

      id = R.id.loaderTextDevices;
      View loaderTextDevices = ViewFinder.findChildView(id, rootView);
      if (loaderTextDevices == null) {
        break missingId;
      }

      // The root is cast to CardView; any other root class throws ClassCastException here, after
      // all six lookups succeed.
      return new ViewDevicesLoaderBinding((CardView) rootView, deviceLoader, loaderIcon,
          loaderItemSwitch, loaderName, loaderSystemName, loaderTextDevices);
    }
    // Example: if loaderName is absent, id was last set to R.id.loaderName, so the message ends in
    // id/loaderName and the last two views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
