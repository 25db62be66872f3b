/*
 * Binds the footer_progress layout, a LinearLayout root that holds one required ProgressBar. Both
 * inflate overloads route through bind, which looks up the progress bar and throws a
 * NullPointerException with the resource name when it is missing.
 */
package ru.cyritec.signing_documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.signing_documents.R;

public final class FooterProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final LinearLayout progressLayout;

  private FooterProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pBar,
      @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.pBar = pBar;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens in the next step, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.footer_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so a failure reports this view's name.
      id = R.id.pBar;
      ProgressBar pBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (pBar == null) {
        break missingId;
      }

      // progressLayout is the root itself, not a looked-up child, so it can never be the missing
      // view; it and rootView are the same object.
      LinearLayout progressLayout = (LinearLayout) rootView;

      return new FooterProgressBinding((LinearLayout) rootView, pBar, progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
