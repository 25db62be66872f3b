/*
 * Wraps the view_detail_spannable_text layout, which consists of one TextView. inflate builds that
 * view and bind wraps it without any child lookup, so getRoot and tvSpannableText return the same
 * object.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.uikit.R;

public final class ViewDetailSpannableTextBinding implements ViewBinding {
  /**
   * This is the same TextView instance as tvSpannableText, because bind passes the one root view
   * into both slots.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpannableText;

  private ViewDetailSpannableTextBinding(@NonNull TextView rootView,
      @NonNull TextView tvSpannableText) {
    this.rootView = rootView;
    this.tvSpannableText = tvSpannableText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailSpannableTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailSpannableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout parameters. When attachToParent is true,
    // addView adds the view, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_detail_spannable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailSpannableTextBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used directly as the text view. A root that is not a TextView makes this cast
    // throw ClassCastException.
    TextView tvSpannableText = (TextView) rootView;

    return new ViewDetailSpannableTextBinding((TextView) rootView, tvSpannableText);
  }
}
