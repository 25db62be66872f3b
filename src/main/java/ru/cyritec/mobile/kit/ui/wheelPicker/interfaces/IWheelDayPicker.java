/*
 * Contract for a day wheel: get or set the selected day, and set the year and month singly or
 * together, plus read the current day.
 */
package ru.cyritec.mobile.kit.ui.wheelPicker.interfaces;

public interface IWheelDayPicker {
    public int getSelectedDay();

    public void setSelectedDay(int day);

    public int getYear();

    public void setYear(int year);

    public int getMonth();

    public void setMonth(int month);

    public void setYearAndMonth(int year, int month);

    public int getCurrentDay();
}
