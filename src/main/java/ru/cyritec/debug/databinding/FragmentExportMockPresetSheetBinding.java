/*
 * Holds typed references to the fragment_export_mock_preset_sheet layout: a ConstraintLayout root
 * with a save button, a share checkbox, two inner layouts, a name field, a close icon and a title.
 * inflate builds the root unattached, optionally adds it to the parent, and passes it to bind.
 * bind finds seven children by id in a fixed order and throws for the first one missing. clRoot is
 * not looked up: it is the root view itself, so it is not checked by id and can never be the view
 * named in the error.
 */
package ru.cyritec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.debug.R;

/**
 * clRoot and rootView refer to the same object, so clRoot and getRoot return the same view.
 */
public final class FragmentExportMockPresetSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final CheckBox cbShare;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText etName;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind builds instances, after checking each looked-up view for null.
   */
  private FragmentExportMockPresetSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull CheckBox cbShare,
      @NonNull ConstraintLayout clButton, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clRoot, @NonNull EditText etName,
      @NonNull AppCompatImageView ivClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cbShare = cbShare;
    this.clButton = clButton;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.etName = etName;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportMockPresetSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportMockPresetSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so bind receives the layout root; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_export_mock_preset_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportMockPresetSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it naming the view not found; the clRoot step
    // does not change id.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbShare;
      CheckBox cbShare = (CheckBox) ViewFinder.find(id, rootView);
      if (cbShare == null) {
        break missingId;
      }

      id = R.id.clButton;
      ConstraintLayout clButton = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      // The root layout itself is the clRoot view.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Because clRoot came from the root cast and not from a lookup, a root that is not a
      // ConstraintLayout fails there with ClassCastException before etName is looked up.
      id = R.id.etName;
      EditText etName = (EditText) ViewFinder.find(id, rootView);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.find(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as clRoot.
      return new FragmentExportMockPresetSheetBinding((ConstraintLayout) rootView, btnSave, cbShare,
          clButton, clContent, clRoot, etName, ivClose, tvTitle);
    }
    // Example: if every view up to etName is found but ivClose is not, id equals R.id.ivClose and
    // the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
