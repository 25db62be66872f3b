/*
 * Contract for a month wheel that exposes the selected month, which can be set, and the current
 * month.
 */
package ru.cyritec.mobile.kit.ui.wheelPicker.interfaces;

public interface IWheelMonthPicker {
    public int getSelectedMonth();

    public void setSelectedMonth(int month);

    public int getCurrentMonth();
}
