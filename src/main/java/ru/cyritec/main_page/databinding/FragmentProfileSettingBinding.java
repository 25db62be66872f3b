/*
 * Inflates the fragment_profile_setting layout and holds typed references to its seven named views
 * through the same inflate-then-bind path, where bind returns only after every lookup succeeds and
 * reports the first missing id as a NullPointerException.
 */
package ru.cyritec.main_page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.main_page.R;
import ru.cyritec.mobile.kit.ui.buttons.SectionBadgeButton;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FragmentProfileSettingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * bmMessage, toolbar and txtMobileSubs use the kit package's own view classes, and Toolbar here
   * is the kit class imported above rather than the androidx one, so the layout must use those
   * classes for the casts in bind to pass.
   */
  public final BottomMessage bmMessage;

  public final SwitchCompat chbTouch;

  public final RelativeLayout rlProgress;

  public final Toolbar toolbar;

  public final TextView txtChangeCode;

  public final TextView txtChangePsw;

  /**
   * Named like a text field but typed as SectionBadgeButton; bind casts to that type, so changing
   * only the layout or only this field breaks the cast.
   */
  public final SectionBadgeButton txtMobileSubs;

  private FragmentProfileSettingBinding(ConstraintLayout rootView, BottomMessage bmMessage,
      SwitchCompat chbTouch, RelativeLayout rlProgress, Toolbar toolbar, TextView txtChangeCode,
      TextView txtChangePsw, SectionBadgeButton txtMobileSubs) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.chbTouch = chbTouch;
    this.rlProgress = rlProgress;
    this.toolbar = toolbar;
    this.txtChangeCode = txtChangeCode;
    this.txtChangePsw = txtChangePsw;
    this.txtMobileSubs = txtMobileSubs;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentProfileSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then attaches by hand so bind receives the
    // new root; a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_profile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProfileSettingBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // The lookups run in field order; the first null ends the block with id still holding that
    // view's id, and the root is cast to ConstraintLayout only after all seven are found.
    missingId: {
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildViewById(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.chbTouch;
      SwitchCompat chbTouch = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (chbTouch == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtChangeCode;
      TextView txtChangeCode = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtChangeCode == null) {
        break missingId;
      }

      id = R.id.txtChangePsw;
      TextView txtChangePsw = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtChangePsw == null) {
        break missingId;
      }

      id = R.id.txtMobileSubs;
      SectionBadgeButton txtMobileSubs = (SectionBadgeButton) ViewFinder.findChildViewById(id, rootView);
      if (txtMobileSubs == null) {
        break missingId;
      }

      return new FragmentProfileSettingBinding((ConstraintLayout) rootView, bmMessage, chbTouch,
          rlProgress, toolbar, txtChangeCode, txtChangePsw, txtMobileSubs);
    }
    // getResourceName supplies the full name of the failed id for the message, and throws
    // Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
