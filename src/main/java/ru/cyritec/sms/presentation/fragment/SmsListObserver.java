/*
 * Forwards lifecycle Observer updates to SmsListFragment: type 0 casts the value to SmsItems for
 * the data handler, and any other code casts it to Boolean for the visibility rule handler.
 */
package ru.cyritec.sms.presentation.fragment;

import androidx.lifecycle.Observer;

import ru.cyritec.sms.entities.SmsItems;

public final class SmsListObserver implements Observer {
  public final int type_;
  public final SmsListFragment fragment_;

  public SmsListObserver(SmsListFragment fragment, int type) {
    type_ = type;
    fragment_ = fragment;
  }

  @Override
  public final void onChanged(Object object) {
    switch (type_) {
      case 0: {
        SmsListFragment.onObsDataChanged(fragment_, (SmsItems) object);
        break;
      }
      default:
        SmsListFragment.onVisibleRuleChanged(fragment_, (Boolean) object);
    }
  }
}
