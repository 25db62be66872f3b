/*
 * Binds the fragment_qr_scaner layout. inflate adds the root to a parent only on request and then
 * delegates to bind. bind finds the message, scanner and toolbar views by R.id and throws, naming
 * the ID, if any lookup is null. The root view is stored twice: privately as rootLayout for
 * getRoot, and publicly as rootView.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.scanner.presentation.ScannerView;

public final class FragmentQrScanerBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final BottomMessage bmMessage;

  public final ScannerView csvMain;

  /**
   * Same object as rootLayout, because bind passes the root view for both. It is therefore not
   * looked up by ID and needs no null check.
   */
  public final ConstraintLayout rootView;

  public final Toolbar toolbar;

  private FragmentQrScanerBinding(ConstraintLayout rootLayout,
      BottomMessage bmMessage, ScannerView csvMain,
      ConstraintLayout rootView, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.bmMessage = bmMessage;
    this.csvMain = csvMain;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static FragmentQrScanerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  public static FragmentQrScanerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_scaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentQrScanerBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildViewById(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.csvMain;
      ScannerView csvMain = (ScannerView) ViewFinder.findChildViewById(id, rootView);
      if (csvMain == null) {
        break missingId;
      }

      // The root is cast here, before the toolbar lookup. So a root that is not a ConstraintLayout
      // throws ClassCastException even if the toolbar is missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentQrScanerBinding((ConstraintLayout) rootView, bmMessage, csvMain,
          rootView_, toolbar);
    }
    // id holds whichever lookup failed first, for example R.id.toolbar when only the toolbar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
