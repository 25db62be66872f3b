/*
 * Contract for a year wheel: get or set the selected year, read the current year, and set the
 * start and end bounds singly or together through setYearFrame.
 */
package ru.cyritec.mobile.kit.ui.wheelPicker.interfaces;

public interface IWheelYearPicker {
    public int getSelectedYear();

    public void setSelectedYear(int year);

    public int getCurrentYear();

    public int getYearStart();

    public void setYearStart(int start);

    public int getYearEnd();

    public void setYearEnd(int end);

    public void setYearFrame(int start, int end);
}
