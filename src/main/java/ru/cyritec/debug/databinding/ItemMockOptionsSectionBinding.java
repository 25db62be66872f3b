/*
 * Wraps the item_mock_options_section layout, whose root is a single TextView exposed both through
 * getRoot and as tvName. bind does no child lookup; it only checks for null and casts.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.debug.R;

public final class ItemMockOptionsSectionBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvName;

  private ItemMockOptionsSectionBinding(TextView rootView, TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemMockOptionsSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMockOptionsSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mock_options_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMockOptionsSectionBinding bind(View rootView) {
    // The explicit check gives a NullPointerException named after the argument. A root that is not
    // a TextView fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvName is the root itself, so getRoot() and tvName are one object.
    TextView tvName = (TextView) rootView;

    return new ItemMockOptionsSectionBinding((TextView) rootView, tvName);
  }
}
