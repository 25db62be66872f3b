/*
 * Gives typed access to the three wheel picker views of the wheel_date_picker_view layout, whose
 * root is a LinearLayout. inflate builds the tree from that layout and passes its root to bind.
 * bind fetches the day, month and year pickers by id through ViewFinder and casts each to its
 * picker class. When all three are found they are wrapped with the root. Otherwise bind throws a
 * NullPointerException naming the first id it could not find.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.wheelPicker.support.WheelDayPicker;
import ru.cyritec.mobile.kit.ui.wheelPicker.support.WheelMonthPicker;
import ru.cyritec.mobile.kit.ui.wheelPicker.support.WheelYearPicker;
import ru.cyritec.uikit.R;

public final class WheelDatePickerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camel case while the resource ids use underscores; for example,
   * wheel_date_picker_day maps to wheelDatePickerDay.
   */
  @NonNull
  public final WheelDayPicker wheelDatePickerDay;

  @NonNull
  public final WheelMonthPicker wheelDatePickerMonth;

  @NonNull
  public final WheelYearPicker wheelDatePickerYear;

  private WheelDatePickerViewBinding(@NonNull LinearLayout rootView,
      @NonNull WheelDayPicker wheelDatePickerDay,
      @NonNull WheelMonthPicker wheelDatePickerMonth,
      @NonNull WheelYearPicker wheelDatePickerYear) {
    this.rootView = rootView;
    this.wheelDatePickerDay = wheelDatePickerDay;
    this.wheelDatePickerMonth = wheelDatePickerMonth;
    this.wheelDatePickerYear = wheelDatePickerYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelDatePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelDatePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. With attachToParent true the root is added
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.wheel_date_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelDatePickerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id naming the missing picker. Day is checked before month and month before
    // year, so if month and year are both absent, the message names wheel_date_picker_month.
    missingId: {
      id = R.id.wheel_date_picker_day;
      // A view found under this id but of another class throws ClassCastException here, not the
      // missing-view NullPointerException. A null result passes the cast and is caught on the next
      // line.
      WheelDayPicker wheelDatePickerDay = (WheelDayPicker) ViewFinder.find(id, rootView);
      if (wheelDatePickerDay == null) {
        break missingId;
      }

      id = R.id.wheel_date_picker_month;
      WheelMonthPicker wheelDatePickerMonth = (WheelMonthPicker) ViewFinder.find(id, rootView);
      if (wheelDatePickerMonth == null) {
        break missingId;
      }

      id = R.id.wheel_date_picker_year;
      WheelYearPicker wheelDatePickerYear = (WheelYearPicker) ViewFinder.find(id, rootView);
      if (wheelDatePickerYear == null) {
        break missingId;
      }

      return new WheelDatePickerViewBinding((LinearLayout) rootView, wheelDatePickerDay,
          wheelDatePickerMonth, wheelDatePickerYear);
    }
    // getResourceName expands the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
