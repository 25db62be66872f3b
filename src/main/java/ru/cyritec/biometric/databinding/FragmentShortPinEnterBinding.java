/*
 * Binds the short PIN entry layout to typed fields: inflate loads the layout and hands its root to
 * bind, which looks up each required child by id and builds the binding only when all are present.
 * The nested virtual keyboard is bound through IncludeVirtualKeyboardBinding.bind, so a missing
 * key inside it fails there with its own id. Once built, the fields never change and refer to the
 * views of that one inflated tree.
 */
package ru.cyritec.biometric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.biometric.R;
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator;

public final class FragmentShortPinEnterBinding implements ViewBinding {
    /**
     * Backing field for getRoot; the constructor receives the same ConstraintLayout for this field
     * and for the public rootView field.
     */
    private final ConstraintLayout rootView_;
    public final View fullScreenShadow;
    public final AppCompatImageView imgClose;
    public final AppCompatImageView imgLogo;
    /**
     * A nested binding that wraps the included keyboard layout rather than a plain view.
     */
    public final IncludeVirtualKeyboardBinding keyboard;
    public final PinIndicator pinIndicator;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootView;
    public final Group screenProgress;
    public final TextView tvTitle;
    public final TextView txtToolbar;

    private FragmentShortPinEnterBinding(ConstraintLayout constraintLayout, View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, IncludeVirtualKeyboardBinding includeVirtualKeyboardBinding, PinIndicator pinIndicator, ProgressBar progressBar, ConstraintLayout constraintLayout2, Group group, TextView textView, TextView textView2) {
        this.rootView_ = constraintLayout;
        this.fullScreenShadow = view;
        this.imgClose = appCompatImageView;
        this.imgLogo = appCompatImageView2;
        this.keyboard = includeVirtualKeyboardBinding;
        this.pinIndicator = pinIndicator;
        this.progressBar = progressBar;
        this.rootView = constraintLayout2;
        this.screenProgress = group;
        this.tvTitle = textView;
        this.txtToolbar = textView2;
    }

    public static FragmentShortPinEnterBinding bind(View view) {
        View keyboardView;
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception at the end names exactly that id.
        int i = R.id.fullScreenShadow;
        View shadowView = ViewBindings.findChildViewById(view, i);
        if (shadowView != null) {
            i = R.id.imgClose;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.imgLogo;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                // Both checks share one test. If imgLogo is missing, short-circuit evaluation
                // leaves i at R.id.imgLogo. Only when imgLogo is found is i moved to
                // R.id.keyboard, so the error still names the right view.
                if (appCompatImageView2 != null && (keyboardView = ViewBindings.findChildViewById(view, (i = R.id.keyboard))) != null) {
                    IncludeVirtualKeyboardBinding includeVirtualKeyboardBindingBind = IncludeVirtualKeyboardBinding.bind(keyboardView);
                    i = R.id.pinIndicator;
                    PinIndicator pinIndicator = (PinIndicator) ViewBindings.findChildViewById(view, i);
                    if (pinIndicator != null) {
                        i = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                        if (progressBar != null) {
                            // The root itself is cast rather than looked up, so a root that is not
                            // a ConstraintLayout throws ClassCastException here, before
                            // screenProgress is checked.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            i = R.id.screenProgress;
                            Group group = (Group) ViewBindings.findChildViewById(view, i);
                            if (group != null) {
                                i = R.id.tvTitle;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView != null) {
                                    i = R.id.txtToolbar;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView2 != null) {
                                        return new FragmentShortPinEnterBinding(constraintLayout, shadowView, appCompatImageView, appCompatImageView2, includeVirtualKeyboardBindingBind, pinIndicator, progressBar, constraintLayout, group, textView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; for example, if tvTitle is absent, i equals
        // R.id.tvTitle and its resource name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentShortPinEnterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentShortPinEnterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater is never asked to attach; attaching is done by hand below, and viewGroup
        // must be non-null when z is true or addView throws NullPointerException.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_short_pin_enter, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView_;
    }
}
