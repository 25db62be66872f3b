package ru.cyritec.notification.databinding;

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

import ru.cyritec.notification.R;

public final class ItemDeviceLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Typed only as View, so no switch-specific methods are reachable through this field.
   */
  @NonNull
  public final View itemSwitch;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView systemName;

  private ItemDeviceLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull View itemSwitch, @NonNull TextView name,
      @NonNull TextView systemName) {
    this.rootView = rootView;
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
  public static ItemDeviceLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching: parent, if given, only supplies layout params, and the addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceLoaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Labeled block: each null lookup breaks out to the error code after it, and a full set of
    // views returns from inside, so the throw is reached only when a view is missing.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewFinder.findChildView(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemSwitch;
      View itemSwitch = ViewFinder.findChildView(id, rootView);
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all four lookups have passed.
      return new ItemDeviceLoaderBinding((ConstraintLayout) rootView, icon, itemSwitch, name,
          systemName);
    }
    // Example: if name is absent, id still equals R.id.name, so the message reads "Missing
    // required view with ID: package:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
