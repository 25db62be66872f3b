/*
 * Binds the dialog_item_docs layout, exposing its ConstraintLayout root and two required TextViews
 * for content and title. An inflate overload inflates the layout and hands the root to bind. bind
 * checks both views before building the binding and throws naming the first ID it cannot resolve.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class DialogItemDocsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogItemDocsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemDocsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the optional addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_item_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemDocsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With both views absent, the order of checks means the exception names tvContent, not
    // tvTitle.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new DialogItemDocsBinding((ConstraintLayout) rootView, tvContent, tvTitle);
    }
    // Reached only via a break; for example, a missing tvTitle yields a message ending in
    // id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
