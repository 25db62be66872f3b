/*
 * Binds the item_attacment layout, whose root is itself a TextView, so no child lookups are needed
 * and getRoot and txtFile refer to the same object.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.paycontrol.R;

public final class ItemAttacmentBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView txtFile;

  private ItemAttacmentBinding(TextView rootView, TextView txtFile) {
    this.rootView = rootView;
    this.txtFile = txtFile;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemAttacmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAttacmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_attacment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With nothing to search for by id, the only checks are this explicit null test and the cast
   * below, which throws ClassCastException if the root is not a TextView.
   */
  public static ItemAttacmentBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // txtFile is the root itself; the same reference is stored twice, once as rootView and once as
    // txtFile.
    TextView textView = (TextView) rootView;
    return new ItemAttacmentBinding((TextView) rootView, textView);
  }
}
