/*
 * Wraps the view_logs_button layout, a FrameLayout that holds one button. inflate builds the tree
 * and passes the root to bind. bind looks up btnLogs and either returns a binding holding the root
 * and the button, or throws with the button's resource name.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class ViewLogsButtonBinding implements ViewBinding {
  /**
   * getRoot returns this field. btnLogs is a child of it, found by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnLogs;

  private ViewLogsButtonBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnLogs) {
    this.rootView = rootView;
    this.btnLogs = btnLogs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_logs_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogsButtonBinding bind(@NonNull View rootView) {
    // With only one required child, a plain if-check replaces the labeled block, and id stays
    // fixed at R.id.btnLogs.
    int id = R.id.btnLogs;
    AppCompatButton btnLogs = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
    if (btnLogs == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The FrameLayout cast runs only after the button is found. A root of another type throws
    // ClassCastException here.
    return new ViewLogsButtonBinding((FrameLayout) rootView, btnLogs);
  }
}
