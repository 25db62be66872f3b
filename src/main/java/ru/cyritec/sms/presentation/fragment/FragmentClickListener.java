/*
 * Sends a dialog button press to one of three static handlers chosen by the type code: 0 and 1 go
 * to SmsListFragment handlers, and any other value goes to the remove confirmation for
 * SmsSheetFragment.
 */
package ru.cyritec.sms.presentation.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener implements DialogInterface.OnClickListener {
  public final int type_;
  public final Fragment fragment_;

  public FragmentClickListener(Fragment fragment, int type) {
    type_ = type;
    fragment_ = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int button) {
    // Each branch casts the stored fragment, so the code must match its class; for example, type 0
    // with a SmsSheetFragment throws ClassCastException.
    switch (type_) {
      case 0:
        SmsListFragment.onSubsNoKeyDialogClick((SmsListFragment) fragment_, dialog, button);
        break;
      case 1:
        SmsListFragment.onChangeStatusDialogClick((SmsListFragment) fragment_, dialog, button);
        break;
      default:
        SmsSheetFragment$initListener$1$5.confirmRemove((SmsSheetFragment) fragment_, dialog, button);
        break;
    }
  }
}
