/*
 * Binds the fragment_make_info_value_sheet layout to typed fields for its value editor, save
 * button, close icon and text labels. An inflate overload creates the view tree and hands it to
 * bind, which can also take a tree built elsewhere. bind finds the required children in order. It
 * either throws with the resource name of the first one missing or passes them all to the private
 * constructor. The top view is a LinearLayout, returned by getRoot and not kept in any public
 * field.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;

public final class FragmentMakeInfoValueSheetBinding implements ViewBinding {
  /**
   * The only holder of the top view; no public field exposes it, so callers reach it through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatEditText edtValue;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Declared as ConstraintLayout, so the view with this ID must be one or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llMenu;

  @NonNull
  public final ConstraintLayout rlToolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView txtAboutTitle;

  @NonNull
  public final TextView txtTitle;

  private FragmentMakeInfoValueSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatEditText edtValue,
      @NonNull AppCompatImageView imgClose, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llContent, @NonNull ConstraintLayout llMenu,
      @NonNull ConstraintLayout rlToolbar, @NonNull TextView tvContent,
      @NonNull TextView txtAboutTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtValue = edtValue;
    this.imgClose = imgClose;
    this.llBtn = llBtn;
    this.llContent = llContent;
    this.llMenu = llMenu;
    this.rlToolbar = rlToolbar;
    this.tvContent = tvContent;
    this.txtAboutTitle = txtAboutTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not generated until a container adds it.
   */
  @NonNull
  public static FragmentMakeInfoValueSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach and uses parent only for layout params; the add is done
   * here when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentMakeInfoValueSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_make_info_value_sheet, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentMakeInfoValueSheetBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and goes to the throw with id holding the failed ID; if
    // edtValue's lookup returns null, for example, id is R.id.edtValue and the remaining eight
    // lookups are skipped.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtValue;
      AppCompatEditText edtValue = (AppCompatEditText) ViewFinder.findView(id, rootView);
      if (edtValue == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout llBtn = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llMenu;
      ConstraintLayout llMenu = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewFinder.findView(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.txtAboutTitle;
      TextView txtAboutTitle = (TextView) ViewFinder.findView(id, rootView);
      if (txtAboutTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findView(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all ten lookups. With a missing child
      // the NullPointerException comes first, and with all children found a root of another type
      // throws ClassCastException.
      return new FragmentMakeInfoValueSheetBinding((LinearLayout) rootView, btnSave, edtValue,
          imgClose, llBtn, llContent, llMenu, rlToolbar, tvContent, txtAboutTitle, txtTitle);
    }
    // Resolves the failed numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is raised at bind time as NullPointerException, so no binding is created with a
    // view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
