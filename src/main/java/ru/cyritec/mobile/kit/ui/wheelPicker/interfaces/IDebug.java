/*
 * Contract for switching a wheel picker's debug flag on or off.
 */
package ru.cyritec.mobile.kit.ui.wheelPicker.interfaces;

public interface IDebug {
    public void setDebug(boolean debug);
}
