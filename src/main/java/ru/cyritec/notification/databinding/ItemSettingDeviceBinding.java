package ru.cyritec.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.notification.R;

public final class ItemSettingDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The platform Switch, so callers can read and set its checked state directly through this
   * field.
   */
  @NonNull
  public final Switch itemSwitch;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView systemName;

  private ItemSettingDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView icon, @NonNull Switch itemSwitch, @NonNull TextView name,
      @NonNull TextView systemName) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.itemSwitch = itemSwitch;
    this.name = name;
    this.systemName = systemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching: parent only supplies layout params, and the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_setting_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Labeled block: each null lookup breaks to the throw after it, and a complete set returns
    // from inside, so id always names the view that failed.
    missingId: {
      // divider is checked first here, so a layout missing both divider and icon reports divider.
      id = R.id.divider;
      View divider = ViewFinder.findChildView(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewFinder.findChildView(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemSwitch;
      Switch itemSwitch = ViewFinder.findChildView(id, rootView);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewFinder.findChildView(id, rootView);
      if (name == null) {
        break missingId;
      }

      id = R.id.systemName;
      TextView systemName = ViewFinder.findChildView(id, rootView);
      if (systemName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if it is not a ConstraintLayout, and it runs only
      // after all five lookups succeed.
      return new ItemSettingDeviceBinding((ConstraintLayout) rootView, divider, icon, itemSwitch,
          name, systemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
