/*
 * Sends a dialog button press on SmsListFragment to one of two static handlers: type 0 goes to the
 * save dialog handler, and every other code, not only 1, goes to the back dialog handler.
 */
package ru.cyritec.sms.presentation.fragment;

import android.content.DialogInterface;

public final class SmsListClickListener implements DialogInterface.OnClickListener {
  public final int type_;
  public final SmsListFragment fragment_;

  public SmsListClickListener(SmsListFragment fragment, int type) {
    type_ = type;
    fragment_ = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int button) {
    switch (type_) {
      case 0:
        SmsListFragment.onSaveSmsDialogClick(fragment_, dialog, button);
        break;
      default:
        SmsListFragment.onBackDialogClick(fragment_, dialog, button);
        break;
    }
  }
}
