/*
 * Binds the item_filter_checkbox layout to typed fields: inflate builds the view tree and hands it
 * to bind, which looks up the check box and wraps it together with the root. The root
 * RelativeLayout also serves as llMain, so llMain and getRoot return the same view.
 */
package ru.cyritec.filters.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.filters.R;

public final class ItemFilterCheckboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox chbMain;

  @NonNull
  public final RelativeLayout llMain;

  private ItemFilterCheckboxBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox chbMain, @NonNull RelativeLayout llMain) {
    this.rootView = rootView;
    this.chbMain = chbMain;
    this.llMain = llMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is done
    // by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_filter_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chbMain;
      AppCompatCheckBox chbMain = (AppCompatCheckBox) ViewFinder.find(id, rootView);
      if (chbMain == null) {
        break missingId;
      }

      // llMain is not looked up but is the root itself; a root of another type throws
      // ClassCastException here.
      RelativeLayout llMain = (RelativeLayout) rootView;

      return new ItemFilterCheckboxBinding((RelativeLayout) rootView, chbMain, llMain);
    }
    // id still holds the lookup that came back null, so the message names that resource, such as
    // R.id.chbMain when the check box is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
