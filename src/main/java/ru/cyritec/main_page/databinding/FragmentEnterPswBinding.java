/*
 * Inflates or binds the password entry layout and keeps typed references to its ConstraintLayout
 * root and its children: two buttons, a button container, a password text input with its layout, a
 * relative layout, an error text view and a separator view. Both inflate overloads end in bind,
 * which checks the children by id one at a time in field order. The root is also exposed as
 * clMain. Construction happens only once every lookup is non-null; otherwise a
 * NullPointerException names the first missing id.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;
import ru.cyritec.mobile.kit.ui.buttons.MkbButton;

public final class FragmentEnterPswBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MkbButton btnApply;

  public final MkbButton btnClose;

  public final ConstraintLayout clBtns;

  public final ConstraintLayout clMain;

  public final TextInputEditText edtPassword;

  public final RelativeLayout rlProgress;

  public final TextInputLayout tilPassword;

  public final TextView tvError;

  public final View vSep;

  private FragmentEnterPswBinding(ConstraintLayout rootView, MkbButton btnApply,
      MkbButton btnClose, ConstraintLayout clBtns,
      ConstraintLayout clMain, TextInputEditText edtPassword,
      RelativeLayout rlProgress, TextInputLayout tilPassword,
      TextView tvError, View vSep) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.clBtns = clBtns;
    this.clMain = clMain;
    this.edtPassword = edtPassword;
    this.rlProgress = rlProgress;
    this.tilPassword = tilPassword;
    this.tvError = tvError;
    this.vSep = vSep;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's XML layout params are not applied and the view is not
   * attached.
   */
  public static FragmentEnterPswBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEnterPswBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the inflated root, not the parent, reaches bind. Passing
    // parent still yields its layout params. A true attachToParent with a null parent cannot
    // succeed.
    View root = inflater.inflate(R.layout.fragment_enter_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEnterPswBinding bind(View rootView) {
    // The id of each lookup is kept so the first missing view can be reported by name.
    int id;
    // Each null lookup breaks to the code after this block, which throws. A full pass returns from
    // inside the block.
    missingId: {
      id = R.id.btnApply;
      MkbButton btnApply = (MkbButton) ViewFinder.findChildViewById(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MkbButton btnClose = (MkbButton) ViewFinder.findChildViewById(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.clBtns;
      ConstraintLayout clBtns = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clBtns == null) {
        break missingId;
      }

      // clMain is not looked up by id. It is the root itself cast to ConstraintLayout, so clMain
      // and getRoot() return the same object and this step never breaks out of the block. A root
      // of another type fails here with ClassCastException before the later lookups run.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.edtPassword;
      TextInputEditText edtPassword = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vSep;
      // No cast is applied because the separator is kept as a plain View, so a view of any type
      // with this id is accepted.
      View vSep = ViewFinder.findChildViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. It is the same object already
      // stored as clMain.
      return new FragmentEnterPswBinding((ConstraintLayout) rootView, btnApply, btnClose, clBtns,
          clMain, edtPassword, rlProgress, tilPassword, tvError, vSep);
    }
    // Lookups stop at the first null, so the message names only that view. For example, if both
    // tvError and vSep are absent, id still holds R.id.tvError and the message names tvError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
