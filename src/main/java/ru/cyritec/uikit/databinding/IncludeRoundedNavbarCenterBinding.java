/*
 * Binds the include_rounded_navbar_center layout, whose RelativeLayout root holds an ImageView
 * payIcon and a TextView payText. inflate builds the view tree and bind collects the two children.
 * If one is missing, bind throws NullPointerException with the resource name of the first one it
 * cannot find.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

@SuppressWarnings("all")
public final class IncludeRoundedNavbarCenterBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot() returns that type and bind requires the root to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView payIcon;

  @NonNull
  public final TextView payText;

  private IncludeRoundedNavbarCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView payIcon, @NonNull TextView payText) {
    this.rootView = rootView;
    this.payIcon = payIcon;
    this.payText = payText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRoundedNavbarCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRoundedNavbarCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_rounded_navbar_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRoundedNavbarCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids are snake_case (pay_icon, pay_text) while the fields are camelCase.
      // Renaming on either side means this lookup must be updated to match.
      id = R.id.pay_icon;
      ImageView payIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (payIcon == null) {
        break missingId;
      }

      id = R.id.pay_text;
      TextView payText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (payText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated or supplied root is not a
      // RelativeLayout.
      return new IncludeRoundedNavbarCenterBinding((RelativeLayout) rootView, payIcon, payText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
