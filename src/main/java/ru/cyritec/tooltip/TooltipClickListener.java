/*
 * Single-method callback that is given the clicked view and its Tooltip.
 */
package ru.cyritec.tooltip;

import android.view.View;

public interface TooltipClickListener {
    void onClick(View view, Tooltip tooltip);
}
