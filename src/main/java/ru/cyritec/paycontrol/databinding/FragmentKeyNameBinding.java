/*
 * Inflates the fragment_key_name layout and keeps its ConstraintLayout root and a fixed set of
 * child views in final fields, so callers reach them without further lookups. Both inflate
 * overloads produce the root view and pass it to bind. bind resolves each required id in a fixed
 * order and hands the results to the private constructor. bind can also be called on a view
 * inflated elsewhere. An instance never changes after construction, and bind throws rather than
 * return one with any field left unset.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.edit.EdtPreIme;
import ru.cyritec.paycontrol.R;

public final class FragmentKeyNameBinding implements ViewBinding {
  /**
   * Value returned by getRoot. bind passes the same cast root here as it passes for the public
   * rootView field, so both refer to one object.
   */
  private final ConstraintLayout root;

  public final AppCompatButton btnActivate;

  public final ConstraintLayout btnActivateContainer;

  public final AppCompatImageView btnActivateShadow;

  public final Group contentGroup;

  public final EdtPreIme edtCode;

  public final TextInputLayout etPasswordLayout;

  public final AppCompatImageView imgClose;

  public final LinearLayout llKeyboardClip;

  public final RelativeLayout rlOtpProgress;

  public final RelativeLayout rlToolbar;

  /**
   * Not looked up by id. bind fills it with the root view itself, cast to ConstraintLayout, so it
   * is always the same instance as getRoot().
   */
  public final ConstraintLayout rootView;

  public final TextView txtSubTitle;

  public final TextView txtToolbar;

  /**
   * Private, so instances come only from bind, which has already rejected a null result for every
   * looked-up view before calling this.
   */
  private FragmentKeyNameBinding(ConstraintLayout root, AppCompatButton btnActivate,
      ConstraintLayout btnActivateContainer, AppCompatImageView btnActivateShadow,
      Group contentGroup, EdtPreIme edtCode,
      TextInputLayout etPasswordLayout, AppCompatImageView imgClose,
      LinearLayout llKeyboardClip, RelativeLayout rlOtpProgress,
      RelativeLayout rlToolbar, ConstraintLayout rootView,
      TextView txtSubTitle, TextView txtToolbar) {
    this.root = root;
    this.btnActivate = btnActivate;
    this.btnActivateContainer = btnActivateContainer;
    this.btnActivateShadow = btnActivateShadow;
    this.contentGroup = contentGroup;
    this.edtCode = edtCode;
    this.etPasswordLayout = etPasswordLayout;
    this.imgClose = imgClose;
    this.llKeyboardClip = llKeyboardClip;
    this.rlOtpProgress = rlOtpProgress;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.txtSubTitle = txtSubTitle;
    this.txtToolbar = txtToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  public static FragmentKeyNameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentKeyNameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below lets the parent shape the root's layout params while
    // attachment is decided separately. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_key_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing-view exception arrives when the root is already in
    // the parent.
    return bind(root);
  }

  /**
   * Expects the top-level view of fragment_key_name. The root is cast to ConstraintLayout, so a
   * view of another type ends in ClassCastException rather than the missing-view message.
   */
  public static FragmentKeyNameBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned just before each lookup, so at a break it still holds the id that failed.
    // For example, if btnActivate is found but btnActivateContainer is not, the block is left with
    // id equal to R.id.btnActivateContainer, and none of the later views are looked up.
    missingId: {
      id = R.id.btnActivate;
      AppCompatButton btnActivate = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btnActivateContainer;
      ConstraintLayout btnActivateContainer = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (btnActivateContainer == null) {
        break missingId;
      }

      id = R.id.btnActivateShadow;
      AppCompatImageView btnActivateShadow = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (btnActivateShadow == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = (Group) ViewFinder.find(id, rootView);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.edtCode;
      EdtPreIme edtCode = (EdtPreIme) ViewFinder.find(id, rootView);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.etPasswordLayout;
      TextInputLayout etPasswordLayout = (TextInputLayout) ViewFinder.find(id, rootView);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llKeyboardClip;
      LinearLayout llKeyboardClip = (LinearLayout) ViewFinder.find(id, rootView);
      if (llKeyboardClip == null) {
        break missingId;
      }

      id = R.id.rlOtpProgress;
      RelativeLayout rlOtpProgress = (RelativeLayout) ViewFinder.find(id, rootView);
      if (rlOtpProgress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.find(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      // This cast comes after the ten lookups from btnActivate to rlToolbar. A root of the wrong
      // type therefore fails here, before txtSubTitle is checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;
      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewFinder.find(id, rootView);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.find(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is passed twice: once as
      // getRoot's value and once as the public rootView field.
      return new FragmentKeyNameBinding((ConstraintLayout) rootView, btnActivate,
          btnActivateContainer, btnActivateShadow, contentGroup, edtCode, etPasswordLayout,
          imgClose, llKeyboardClip, rlOtpProgress, rlToolbar, rootView2, txtSubTitle, txtToolbar);
    }
    // Resources.getResourceName turns the numeric id into a package:type/entry name for the
    // message. It throws Resources.NotFoundException if the id has no entry in the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning an instance with null fields, so a layout lacking a required
    // view fails at bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
