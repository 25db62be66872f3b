/*
 * Binds the fragment_sign_in layout to typed fields for its input, button, text and progress
 * views. inflate creates the view tree and hands its root to bind. bind finds each required child
 * by ID and throws NullPointerException naming the first absent one. The root ConstraintLayout is
 * stored twice, privately as root for getRoot and publicly as rootView, and both are the same
 * object.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final ConstraintLayout clBody;

  @NonNull
  public final TextInputEditText edtLogin;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final Guideline glBody;

  @NonNull
  public final AppCompatImageView ivHelp;

  @NonNull
  public final RelativeLayout rlProgress;

  /**
   * Not looked up by ID. bind assigns the root view itself here, so this field and getRoot return
   * the same instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout tilLogin;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView txtDemo;

  @NonNull
  public final TextView txtRestore;

  /**
   * Private. Only bind creates instances, after confirming every argument is non-null.
   */
  private FragmentSignInBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton btnLogin,
      @NonNull ConstraintLayout clBody, @NonNull TextInputEditText edtLogin,
      @NonNull TextInputEditText edtPassword, @NonNull Guideline glBody,
      @NonNull AppCompatImageView ivHelp, @NonNull RelativeLayout rlProgress,
      @NonNull ConstraintLayout rootView, @NonNull TextInputLayout tilLogin,
      @NonNull TextInputLayout tilPassword, @NonNull TextView txtDemo, @NonNull TextView txtRestore) {
    this.root = root;
    this.btnLogin = btnLogin;
    this.clBody = clBody;
    this.edtLogin = edtLogin;
    this.edtPassword = edtPassword;
    this.glBody = glBody;
    this.ivHelp = ivHelp;
    this.rlProgress = rlProgress;
    this.rootView = rootView;
    this.tilLogin = tilLogin;
    this.tilPassword = tilPassword;
    this.txtDemo = txtDemo;
    this.txtRestore = txtRestore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, and parent only supplies layout params. The
    // addView below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up the 11 required children in field order. Each ID is recorded in id before its lookup,
   * so a break out of the labeled block leaves id pointing at the first missing view.
   */
  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLogin;
      AppCompatButton btnLogin = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.clBody;
      ConstraintLayout clBody = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clBody == null) {
        break missingId;
      }

      id = R.id.edtLogin;
      TextInputEditText edtLogin = (TextInputEditText) ViewFinder.findChildView(id, rootView);
      if (edtLogin == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = (TextInputEditText) ViewFinder.findChildView(id, rootView);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.glBody;
      Guideline glBody = (Guideline) ViewFinder.findChildView(id, rootView);
      if (glBody == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      AppCompatImageView ivHelp = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      // The root is taken as rootView_ without a lookup, and the trailing underscore keeps it
      // apart from the rootView parameter. A root that is not a ConstraintLayout throws
      // ClassCastException here once the seven earlier lookups pass.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tilLogin;
      TextInputLayout tilLogin = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (tilLogin == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.txtDemo;
      TextView txtDemo = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtDemo == null) {
        break missingId;
      }

      id = R.id.txtRestore;
      TextView txtRestore = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtRestore == null) {
        break missingId;
      }

      return new FragmentSignInBinding((ConstraintLayout) rootView, btnLogin, clBody, edtLogin,
          edtPassword, glBody, ivHelp, rlProgress, rootView_, tilLogin, tilPassword, txtDemo,
          txtRestore);
    }
    // For example, if tilPassword is absent, the first eight lookups succeed and id is
    // R.id.tilPassword here. The message carries its full resource name, and txtDemo and
    // txtRestore are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
