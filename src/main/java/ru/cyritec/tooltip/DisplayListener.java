/*
 * Single-method callback that receives a view and a displayed flag.
 */
package ru.cyritec.tooltip;

import android.view.View;

public interface DisplayListener {
    void onDisplay(View view, boolean displayed);
}
