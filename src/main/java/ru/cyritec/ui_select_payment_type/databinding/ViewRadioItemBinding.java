/*
 * Wraps the view_radio_item layout, whose root is itself an AppCompatRadioButton with no child
 * views bound. inflate creates the layout and hands it to bind, which checks for null and casts.
 */
package ru.cyritec.ui_select_payment_type.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.ui_select_payment_type.R;

public final class ViewRadioItemBinding implements ViewBinding {
    private final AppCompatRadioButton rootView;

    private ViewRadioItemBinding(AppCompatRadioButton rootView) {
        this.rootView = rootView;
    }

    public static ViewRadioItemBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the given view is not an AppCompatRadioButton, so
        // bind suits only roots of this layout or views of that type.
        return new ViewRadioItemBinding((AppCompatRadioButton) view);
    }

    public static ViewRadioItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewRadioItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_radio_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public AppCompatRadioButton getRoot() {
        return this.rootView;
    }
}
