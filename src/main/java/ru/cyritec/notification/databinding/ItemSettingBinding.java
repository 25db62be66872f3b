package ru.cyritec.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.notification.R;

public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * A child found by R.id.llRoot inside the root, not the ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ItemSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout llRoot, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.llRoot = llRoot;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching: parent only supplies layout params, and the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Labeled block: a null lookup breaks to the throw after it, with id still set to that view's
    // id; only a complete set returns.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewFinder.findChildView(id, rootView);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewFinder.findChildView(id, rootView);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewFinder.findChildView(id, rootView);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewFinder.findChildView(id, rootView);
      if (title == null) {
        break missingId;
      }

      return new ItemSettingBinding((ConstraintLayout) rootView, arrow, llRoot, subTitle, title);
    }
    // Example: a layout lacking subTitle leaves id at R.id.subTitle, and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
