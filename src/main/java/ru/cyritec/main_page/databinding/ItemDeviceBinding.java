/*
 * Binds the item_device layout: a ConstraintLayout root with three ImageViews, one plain View and
 * two TextViews. Its resource IDs use underscores, such as arrow_icon and tv_device_name, while
 * the fields use camelCase forms such as arrowIcon and tvDeviceName. inflate builds the layout and
 * calls bind. bind finds each child, throws on the first missing one, and returns a binding whose
 * fields are all non-null.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;

public final class ItemDeviceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView arrowIcon;

  /**
   * Kept as a plain View, so any view with the bg_icon ID satisfies bind.
   */
  public final View bgIcon;

  public final ImageView icon;

  public final ImageView iconBlocked;

  public final TextView tvDeviceName;

  public final TextView tvFio;

  private ItemDeviceBinding(ConstraintLayout rootView, ImageView arrowIcon,
      View bgIcon, ImageView icon, ImageView iconBlocked,
      TextView tvDeviceName, TextView tvFio) {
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

  /**
   * Passes false to the inflater so parent's layout params still apply, then calls addView only
   * when asked; that path requires a non-null parent.
   */
  public static ItemDeviceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks arrow_icon, bg_icon, icon, icon_blocked, tv_device_name, then tv_fio. For example, a
   * layout missing icon_blocked passes three checks and throws with the icon_blocked resource
   * name.
   */
  public static ItemDeviceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.bg_icon;
      View bgIcon = ViewBindings.findChildViewById(rootView, id);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_blocked;
      ImageView iconBlocked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBlocked == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_fio;
      TextView tvFio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFio == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed; a non-ConstraintLayout root fails
      // here with ClassCastException.
      return new ItemDeviceBinding((ConstraintLayout) rootView, arrowIcon, bgIcon, icon,
          iconBlocked, tvDeviceName, tvFio);
    }
    // id is left at the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
