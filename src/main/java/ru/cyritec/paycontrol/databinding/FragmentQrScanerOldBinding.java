/*
 * Inflates the fragment_qr_scaner_old layout and binds its ConstraintLayout root together with a
 * ScannerView, a RelativeLayout and a Toolbar. Inflation ends in bind, which looks up the three
 * ids in order and either constructs the instance or throws, naming the first one it could not
 * find.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.paycontrol.R;
import ru.cyritec.scanner.presentation.ScannerView;

public final class FragmentQrScanerOldBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this document, the root has no public field here. Only getRoot
   * exposes it.
   */
  private final ConstraintLayout rootView;

  public final ScannerView csvMain;

  public final RelativeLayout rlProgress;

  public final Toolbar toolbar;

  private FragmentQrScanerOldBinding(ConstraintLayout rootView,
      ScannerView csvMain, RelativeLayout rlProgress,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.csvMain = csvMain;
    this.rlProgress = rlProgress;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentQrScanerOldBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentQrScanerOldBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. Attachment happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qr_scaner_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only in the constructor call, after all three lookups
   * succeed. A wrong root type therefore surfaces as ClassCastException only when no view is
   * missing.
   */
  public static FragmentQrScanerOldBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.csvMain;
      ScannerView csvMain = (ScannerView) ViewFinder.find(id, rootView);
      if (csvMain == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.find(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentQrScanerOldBinding((ConstraintLayout) rootView, csvMain, rlProgress,
          toolbar);
    }
    // With csvMain found but rlProgress missing, id is R.id.rlProgress here and toolbar was never
    // looked up. getResourceName throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
