/*
 * Maps the view_bottom_select_payment_type layout onto typed fields for its root and six required
 * child views. Both inflate overloads create the layout and pass it to bind. bind looks each child
 * up by ID and builds the binding only when every one is found; otherwise it fails with the
 * missing view's resource name. The root must itself be a ConstraintLayout, because bind casts it
 * directly.
 */
package ru.cyritec.ui_select_payment_type.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.ui_select_payment_type.R;

public final class ViewBottomSelectPaymentTypeBinding implements ViewBinding {
    /**
     * This field is private and is exposed only through getRoot, which returns it typed as
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final AppCompatButton btnSelect;
    public final AppCompatImageView imgClose;
    public final ConstraintLayout rlToolbar;
    public final ConstraintLayout tlButton;
    public final TextView txtToolbar;
    public final RadioGroup typesRadioGroup;

    private ViewBottomSelectPaymentTypeBinding(ConstraintLayout rootView, AppCompatButton btnSelect, AppCompatImageView imgClose, ConstraintLayout rlToolbar, ConstraintLayout tlButton, TextView txtToolbar, RadioGroup typesRadioGroup) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.imgClose = imgClose;
        this.rlToolbar = rlToolbar;
        this.tlButton = tlButton;
        this.txtToolbar = txtToolbar;
        this.typesRadioGroup = typesRadioGroup;
    }

    /**
     * Checks the six IDs in field order, and i always holds the ID currently being sought, so a
     * null lookup falls through the nested ifs and the exception names that ID. For example, if
     * btnSelect and imgClose are found but rlToolbar is not, i is R.id.rlToolbar at the throw.
     */
    public static ViewBottomSelectPaymentTypeBinding bind(View view) {
        int i = R.id.btnSelect;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, i);
        if (appCompatButton != null) {
            i = R.id.imgClose;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.rlToolbar;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (constraintLayout != null) {
                    i = R.id.tlButton;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (constraintLayout2 != null) {
                        i = R.id.txtToolbar;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.typesRadioGroup;
                            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, i);
                            if (radioGroup != null) {
                                return new ViewBottomSelectPaymentTypeBinding((ConstraintLayout) view, appCompatButton, appCompatImageView, constraintLayout, constraintLayout2, textView, radioGroup);
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only after a failed lookup, and getResourceName turns the ID held
        // in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewBottomSelectPaymentTypeBinding inflate(LayoutInflater layoutInflater) {
        // No parent is passed, so the inflated view gets no parent layout parameters and is not
        // attached.
        return inflate(layoutInflater, null, false);
    }

    public static ViewBottomSelectPaymentTypeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false lets viewGroup supply layout parameters without adding
        // the view. The view is then added by hand only on request, so a true attachToParent needs
        // a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.view_bottom_select_payment_type, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
