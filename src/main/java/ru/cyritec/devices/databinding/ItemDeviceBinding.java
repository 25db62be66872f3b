/*
 * Binds one row of the device list, laid out in a ConstraintLayout, to typed fields for its icon
 * background, device icon, blocked marker, arrow, device name and the text view tv_fio. inflate
 * builds the row and calls bind, which requires all six children and throws naming the first one
 * it cannot find. Each bind call costs six lookups.
 */
package ru.cyritec.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.devices.R;

public final class ItemDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot as ConstraintLayout, matching the cast in bind.
   */
  private final ConstraintLayout rootView;

  public final ImageView arrowIcon;

  public final View bgIcon;

  public final ImageView icon;

  public final ImageView iconBlocked;

  public final TextView tvDeviceName;

  public final TextView tvFio;

  private ItemDeviceBinding(ConstraintLayout rootView, ImageView arrowIcon, View bgIcon,
      ImageView icon, ImageView iconBlocked, TextView tvDeviceName, TextView tvFio) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.bgIcon = bgIcon;
    this.icon = icon;
    this.iconBlocked = iconBlocked;
    this.tvDeviceName = tvDeviceName;
    this.tvFio = tvFio;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemDeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; the row is added to it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDeviceBinding bind(View rootView) {
    int id;
    // A null from ViewFinder at any step ends this block early; reaching the constructor means all
    // six children were found.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.bg_icon;
      View bgIcon = ViewFinder.findChildViewById(id, rootView);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (icon == null) {
        break missingId;
      }

      // The blocked marker is required to exist even on rows for unblocked devices, since its
      // absence aborts binding.
      id = R.id.icon_blocked;
      ImageView iconBlocked = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (iconBlocked == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_fio;
      TextView tvFio = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvFio == null) {
        break missingId;
      }

      return new ItemDeviceBinding((ConstraintLayout) rootView, arrowIcon, bgIcon, icon,
          iconBlocked, tvDeviceName, tvFio);
    }
    // By this point id still holds the failed lookup, so the message names that child and not the
    // last ID in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
