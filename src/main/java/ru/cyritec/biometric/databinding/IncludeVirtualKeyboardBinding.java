/*
 * Binds the virtual keyboard layout: a back image, ten digit keys and an exit key become typed
 * fields of one immutable object. inflate loads the layout and passes its root to bind. bind looks
 * up the twelve children in a fixed order and throws at the first one that is absent. It casts the
 * root to ConstraintLayout only once every child is found. FragmentShortPinEnterBinding uses the
 * same bind directly for the keyboard it includes.
 */
package ru.cyritec.biometric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.biometric.R;

public final class IncludeVirtualKeyboardBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the very view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final AppCompatImageView btnBackFinger;
    public final TextView button0;
    /**
     * Unlike the other digit keys, this field is typed AppCompatTextView, so bind casts the view
     * found for R.id.button1 to that narrower class and throws ClassCastException if the view
     * found is not one.
     */
    public final AppCompatTextView button1;
    public final TextView button2;
    public final TextView button3;
    public final TextView button4;
    public final TextView button5;
    public final TextView button6;
    public final TextView button7;
    public final TextView button8;
    public final TextView button9;
    public final TextView buttonExit;

    /**
     * Parameters follow field order: textView is button0 and appCompatTextView is button1.
     * textView2 through textView9 fill button2 to button9, and textView10 is buttonExit. Since
     * most share one type, reordering them would swap keys without any error.
     */
    private IncludeVirtualKeyboardBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, TextView textView, AppCompatTextView appCompatTextView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10) {
        this.rootView = constraintLayout;
        this.btnBackFinger = appCompatImageView;
        this.button0 = textView;
        this.button1 = appCompatTextView;
        this.button2 = textView2;
        this.button3 = textView3;
        this.button4 = textView4;
        this.button5 = textView5;
        this.button6 = textView6;
        this.button7 = textView7;
        this.button8 = textView8;
        this.button9 = textView9;
        this.buttonExit = textView10;
    }

    public static IncludeVirtualKeyboardBinding bind(View view) {
        // i tracks the id under lookup so the final exception can name the first absent view.
        int i = R.id.btnBackFinger;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (appCompatImageView != null) {
            i = R.id.button0;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.button1;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (appCompatTextView != null) {
                    i = R.id.button2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.button3;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = R.id.button4;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView4 != null) {
                                i = R.id.button5;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView5 != null) {
                                    i = R.id.button6;
                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView6 != null) {
                                        i = R.id.button7;
                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView7 != null) {
                                            i = R.id.button8;
                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView8 != null) {
                                                i = R.id.button9;
                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView9 != null) {
                                                    i = R.id.buttonExit;
                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView10 != null) {
                                                        // Built only after all twelve lookups succeed; the
                                                        // root cast happens here, last, so a missing child
                                                        // is reported before any ClassCastException from a
                                                        // wrong root type.
                                                        return new IncludeVirtualKeyboardBinding((ConstraintLayout) view, appCompatImageView, textView, appCompatTextView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if button7 cannot be found, i equals R.id.button7 and the message reads
        // "Missing required view with ID:" followed by that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static IncludeVirtualKeyboardBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the view is inflated detached and is not added anywhere.
        return inflate(layoutInflater, null, false);
    }

    public static IncludeVirtualKeyboardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here; the boolean z decides whether the view is added to
        // viewGroup by hand, which requires a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.include_virtual_keyboard, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
