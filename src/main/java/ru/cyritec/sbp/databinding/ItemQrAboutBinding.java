/*
 * Binds the item_qr_about row layout to a holder of an image, three text views and the row root.
 * bind looks up the children by ID and reuses the root itself for the public rootView field. The
 * private rootView_ backs getRoot(), so both fields refer to the same ConstraintLayout.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sbp.R;

public final class ItemQrAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView itemSecondHintTextView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private ItemQrAboutBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView image,
      @NonNull TextView itemSecondHintTextView, @NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView_ = rootView_;
    this.image = image;
    this.itemSecondHintTextView = itemSecondHintTextView;
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemQrAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qr_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewFinder.findChildView(R.id.image, rootView);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemSecondHintTextView;
      TextView itemSecondHintTextView = (TextView) ViewFinder.findChildView(R.id.itemSecondHintTextView, rootView);
      if (itemSecondHintTextView == null) {
        break missingId;
      }

      // Inside bind the parameter rootView is the untyped root and rootView_ is its cast; the
      // constructor arguments are crossed to match the field names, yet both carry the same view.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildView(R.id.title, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = (TextView) ViewFinder.findChildView(R.id.value, rootView);
      if (value == null) {
        break missingId;
      }

      return new ItemQrAboutBinding((ConstraintLayout) rootView, image, itemSecondHintTextView,
          rootView_, title, value);
    }
    // Example: if title is missing, image and itemSecondHintTextView were found, id holds
    // R.id.title, and value is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
