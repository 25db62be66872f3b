/*
 * Binds the item_web_enter_subtitle layout, whose top view is a single TextView. bind does no
 * child lookup: the root itself serves as both rootView and txtSubTitle, so both fields refer to
 * the same object.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.paycontrol.R;

public final class ItemWebEnterSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtSubTitle;

  private ItemWebEnterSubtitleBinding(@NonNull TextView rootView, @NonNull TextView txtSubTitle) {
    this.rootView = rootView;
    this.txtSubTitle = txtSubTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebEnterSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebEnterSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_web_enter_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebEnterSubtitleBinding bind(@NonNull View rootView) {
    // Unlike a lookup failure in the other bindings, a null root fails at once with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the subtitle view.
    TextView txtSubTitle = (TextView) rootView;

    // The cast throws ClassCastException if the root view is not a TextView.
    return new ItemWebEnterSubtitleBinding((TextView) rootView, txtSubTitle);
  }
}
