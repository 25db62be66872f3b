/*
 * Binds the fmt_debug_info layout: a token update button, a progress overlay, a push token input
 * and a toolbar under a ConstraintLayout root. inflate creates the tree unattached, adds it to the
 * parent if requested, and calls bind. bind finds the four children by id in a fixed order and
 * throws on the first one that is absent, naming it.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FmtDebugInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnUpdateToken;

  public final RelativeLayout progress;

  public final TextInputLayout pushToken;

  public final Toolbar toolbar;

  private FmtDebugInfoBinding(final ConstraintLayout rootView,
      final AppCompatButton btnUpdateToken, final RelativeLayout progress,
      final TextInputLayout pushToken, final Toolbar toolbar) {
    this.rootView = rootView;
    this.btnUpdateToken = btnUpdateToken;
    this.progress = progress;
    this.pushToken = pushToken;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FmtDebugInfoBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FmtDebugInfoBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fmt_debug_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the one-argument inflate
      // avoids this by passing null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FmtDebugInfoBinding bind(final View rootView) {
    // Records which id is being resolved so that the error path can report it.
    int id;
    // A break leaves the block at the first null lookup; for example, if progress is missing,
    // pushToken and toolbar are never looked up.
    missingId: {
      id = R.id.btnUpdateToken;
      final AppCompatButton btnUpdateToken = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnUpdateToken == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress is bound as a RelativeLayout, so the view with this id must be that type or the
      // cast throws.
      final RelativeLayout progress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.pushToken;
      // pushToken is the TextInputLayout wrapper itself, not its inner text field.
      final TextInputLayout pushToken = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (pushToken == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached once all four children have been found; the root must be a ConstraintLayout
      // for the cast to succeed.
      return new FmtDebugInfoBinding((ConstraintLayout) rootView, btnUpdateToken, progress, pushToken, toolbar);
    }
    // Looks up the readable resource name of the failing id for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
