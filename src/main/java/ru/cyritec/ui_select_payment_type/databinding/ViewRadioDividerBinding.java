/*
 * Wraps the root view of the view_radio_divider layout, which has no child views bound, so bind
 * only rejects a null view and inflate creates the layout and passes it to bind.
 */
package ru.cyritec.ui_select_payment_type.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.ui_select_payment_type.R;

public final class ViewRadioDividerBinding implements ViewBinding {
    private final View rootView;

    private ViewRadioDividerBinding(View rootView) {
        this.rootView = rootView;
    }

    public static ViewRadioDividerBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewRadioDividerBinding(view);
    }

    public static ViewRadioDividerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The view is inflated unattached and added to viewGroup only when attachToParent is true,
     * which then requires a non-null viewGroup.
     */
    public static ViewRadioDividerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_radio_divider, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
