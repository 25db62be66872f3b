/*
 * Binds the footer_about layout: a ConstraintLayout root and its btnMain button. Inflation always
 * goes through bind. bind requires btnMain under the root, and otherwise throws a
 * NullPointerException naming that id.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;

public final class FooterAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnMain;

  private FooterAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnMain) {
    this.rootView = rootView;
    this.btnMain = btnMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, while
    // parent still supplies layout params; attaching is a separate step.
    View root = inflater.inflate(R.layout.footer_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterAboutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // id is assigned before the lookup so that, when the break fires, the code after the block
      // reports this id. For example, a layout lacking btnMain ends in "Missing required view with
      // ID: " followed by the full resource name of btnMain.
      id = R.id.btnMain;
      AppCompatButton btnMain = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnMain == null) {
        break missingId;
      }

      // The root is cast only after the child lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FooterAboutBinding((ConstraintLayout) rootView, btnMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
