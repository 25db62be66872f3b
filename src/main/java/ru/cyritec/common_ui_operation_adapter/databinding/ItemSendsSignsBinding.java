/*
 * Binds one item_sends_signs layout, whose root must be a LinearLayout, to typed fields for its
 * child views. Both inflate overloads end in bind, which looks up four children by id and throws a
 * NullPointerException naming the first id that yields null. The root itself also serves as the
 * llSS field, so rootView and llSS refer to the same object.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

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

import ru.cyritec.common_ui_operation_adapter.R;

public final class ItemSendsSignsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgForSignSend;

  @NonNull
  public final LinearLayout llSS;

  @NonNull
  public final ConstraintLayout rlForSignSend;

  @NonNull
  public final TextView tvForSignSendTitle;

  @NonNull
  public final TextView txtForSignSend;

  private ItemSendsSignsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgForSignSend,
      @NonNull LinearLayout llSS, @NonNull ConstraintLayout rlForSignSend,
      @NonNull TextView tvForSignSendTitle, @NonNull TextView txtForSignSend) {
    this.rootView = rootView;
    this.imgForSignSend = imgForSignSend;
    this.llSS = llSS;
    this.rlForSignSend = rlForSignSend;
    this.tvForSignSendTitle = tvForSignSendTitle;
    this.txtForSignSend = txtForSignSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendsSignsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendsSignsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the next step so that the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_sends_signs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSendsSignsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgForSignSend;
      ImageView imgForSignSend = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgForSignSend == null) {
        break missingId;
      }

      // No lookup is made for llSS: it is the root view cast, so it can't be null and this step
      // never breaks. A root that is not a LinearLayout throws ClassCastException here, after
      // imgForSignSend has been found but before the remaining lookups.
      LinearLayout llSS = (LinearLayout) rootView;

      id = R.id.rlForSignSend;
      ConstraintLayout rlForSignSend = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlForSignSend == null) {
        break missingId;
      }

      id = R.id.tvForSignSendTitle;
      TextView tvForSignSendTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvForSignSendTitle == null) {
        break missingId;
      }

      id = R.id.txtForSignSend;
      TextView txtForSignSend = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtForSignSend == null) {
        break missingId;
      }

      return new ItemSendsSignsBinding((LinearLayout) rootView, imgForSignSend, llSS,
          rlForSignSend, tvForSignSendTitle, txtForSignSend);
    }
    // id still holds the last value set before the break; for example, it is R.id.rlForSignSend if
    // that lookup returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
