/*
 * Wraps the item_sms_empty_data layout, whose root is a single TextView with no children to
 * search. bind does no id lookup: it casts the root and uses that same object for both the root
 * and txtEmpty. Text set through txtEmpty therefore changes the root view itself.
 */
package ru.cyritec.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.sms.R;

public final class ItemSmsEmptyDataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtEmpty;

  private ItemSmsEmptyDataBinding(@NonNull TextView rootView, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmsEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmsEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sms_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmsEmptyDataBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail here with the message "rootView". Otherwise the
    // casts below would pass null through into the fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView txtEmpty = (TextView) rootView;

    return new ItemSmsEmptyDataBinding((TextView) rootView, txtEmpty);
  }
}
