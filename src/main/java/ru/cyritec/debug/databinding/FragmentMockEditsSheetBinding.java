/*
 * Holds typed references to the views of the fragment_mock_edits_sheet layout, whose root is a
 * ConstraintLayout. Either inflate overload creates the view tree and hands it to bind. A caller
 * that already has the inflated view can call bind directly. bind looks up eleven children by id
 * and builds a binding with all of them set, or throws rather than return a partly filled one. The
 * root is reachable both through getRoot and through the public clRoot field, since bind stores
 * the same object in both.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;
import ru.cyritec.mobile.kit.ui.buttons.ListButton;

public final class FragmentMockEditsSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it with the same object it also stores in clRoot.
   */
  private final ConstraintLayout rootView;

  public final View btnDivider1;

  public final View btnDivider2;

  public final AppCompatButton btnSave;

  public final ConstraintLayout clButton;

  public final ConstraintLayout clContent;

  /**
   * Not looked up by id: bind sets it to the root view itself, so clRoot and getRoot() are the
   * same object.
   */
  public final ConstraintLayout clRoot;

  public final TextInputEditText etMockDelay;

  public final AppCompatImageView ivClose;

  public final ListButton lbExportPreset;

  public final ListButton lbImportPreset;

  public final TextInputLayout tilMockDelay;

  public final TextView tvTitle;

  private FragmentMockEditsSheetBinding(ConstraintLayout rootView,
      View btnDivider1, View btnDivider2, AppCompatButton btnSave,
      ConstraintLayout clButton, ConstraintLayout clContent,
      ConstraintLayout clRoot, TextInputEditText etMockDelay,
      AppCompatImageView ivClose, ListButton lbExportPreset,
      ListButton lbImportPreset, TextInputLayout tilMockDelay,
      TextView tvTitle) {
    this.rootView = rootView;
    this.btnDivider1 = btnDivider1;
    this.btnDivider2 = btnDivider2;
    this.btnSave = btnSave;
    this.clButton = clButton;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.etMockDelay = etMockDelay;
    this.ivClose = ivClose;
    this.lbExportPreset = lbExportPreset;
    this.lbImportPreset = lbImportPreset;
    this.tilMockDelay = tilMockDelay;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, so the inflated root gets no layout
   * params from a parent.
   */
  public static FragmentMockEditsSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMockEditsSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false because inflate with true would return the parent, not the root that bind needs.
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mock_edits_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the ConstraintLayout root of this layout; the cast in the final
   * constructor call throws ClassCastException otherwise.
   */
  public static FragmentMockEditsSheetBinding bind(View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // Every break skips the return and lands on the throw below, so code after this block runs
    // only when a lookup failed. id is set just before each lookup, so after a break it holds the
    // id that came back null: if btnSave is absent, id is R.id.btnSave and the message names that
    // resource.
    missingId: {
      id = R.id.btnDivider1;
      View btnDivider1 = ViewFinder.findChildViewById(id, rootView);
      if (btnDivider1 == null) {
        break missingId;
      }

      id = R.id.btnDivider2;
      View btnDivider2 = ViewFinder.findChildViewById(id, rootView);
      if (btnDivider2 == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clButton;
      ConstraintLayout clButton = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      // The root itself, cast rather than searched for, so it can never be reported as missing.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.etMockDelay;
      TextInputEditText etMockDelay = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (etMockDelay == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lbExportPreset;
      ListButton lbExportPreset = (ListButton) ViewFinder.findChildViewById(id, rootView);
      if (lbExportPreset == null) {
        break missingId;
      }

      id = R.id.lbImportPreset;
      ListButton lbImportPreset = (ListButton) ViewFinder.findChildViewById(id, rootView);
      if (lbImportPreset == null) {
        break missingId;
      }

      id = R.id.tilMockDelay;
      TextInputLayout tilMockDelay = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (tilMockDelay == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. rootView is passed twice, once as the
      // private root and once, already cast, as clRoot.
      return new FragmentMockEditsSheetBinding((ConstraintLayout) rootView, btnDivider1,
          btnDivider2, btnSave, clButton, clContent, clRoot, etMockDelay, ivClose, lbExportPreset,
          lbImportPreset, tilMockDelay, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
