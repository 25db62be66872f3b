/*
 * Binds the view_bottom_select_qr_type layout, with eleven children including a RadioGroup, two
 * RadioButtons and a button, to final fields. inflate builds the tree and calls bind, which looks
 * each view up by id in a fixed order and throws a NullPointerException naming the first id that
 * comes back null. Only when all eleven are found is the root cast to ConstraintLayout and the
 * instance built. Callers reach the views through the public fields and the root through getRoot.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sbp.R;

public final class ViewBottomSelectQrTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnSelect;

    @NonNull
    public final FrameLayout closeView;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final AppCompatImageView imgClose;

    @NonNull
    public final RadioButton radioConstant;

    @NonNull
    public final RadioButton radioOneTime;

    @NonNull
    public final TextView textView;

    /**
     * Holds the view with id title; bind and the constructor carry it under the name pagerTitle
     * before it reaches this field.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout tlButton;

    @NonNull
    public final RadioGroup typesRadioGroup;

    /**
     * Arguments are positional and several share a type (four TextView-typed slots, two
     * RadioButtons, two Views), so the order in bind must match this list exactly for each field
     * to get the right view.
     */
    private ViewBottomSelectQrTypeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnSelect,
            @NonNull FrameLayout closeView,
            @NonNull View divider1,
            @NonNull View divider2,
            @NonNull AppCompatImageView imgClose,
            @NonNull RadioButton radioConstant,
            @NonNull RadioButton radioOneTime,
            @NonNull TextView textView,
            @NonNull TextView pagerTitle,
            @NonNull ConstraintLayout tlButton,
            @NonNull RadioGroup typesRadioGroup
    ) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.closeView = closeView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.imgClose = imgClose;
        this.radioConstant = radioConstant;
        this.radioOneTime = radioOneTime;
        this.textView = textView;
        // The pagerTitle parameter is stored in the title field.
        this.title = pagerTitle;
        this.tlButton = tlButton;
        this.typesRadioGroup = typesRadioGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBottomSelectQrTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form leaves the new view detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBottomSelectQrTypeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false returns the new root itself; a non-null parent only supplies layout
        // parameters before the optional addView.
        View root = inflater.inflate(R.layout.view_bottom_select_qr_type, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBottomSelectQrTypeBinding bind(@NonNull View rootView) {
        // id holds the id of the current lookup; a null result exits the missingId block with that
        // id still set for the error message.
        int id;
        missingId:
        {
            id = R.id.btnSelect;
            // btnSelect is cast to AppCompatButton, so its element must inflate to that class or a
            // subclass of it.
            AppCompatButton btnSelect = (AppCompatButton) ViewFinder.findChildView(id, rootView);
            if (btnSelect != null) {
                id = R.id.closeView;
                FrameLayout closeView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                if (closeView != null) {
                    id = R.id.divider1;
                    View divider1 = ViewFinder.findChildView(id, rootView);
                    if (divider1 != null) {
                        id = R.id.divider2;
                        View divider2 = ViewFinder.findChildView(id, rootView);
                        if (divider2 != null) {
                            id = R.id.imgClose;
                            AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
                            if (imgClose != null) {
                                id = R.id.radioConstant;
                                // Both radio buttons are looked up from rootView, just like
                                // typesRadioGroup, and bind does not check how they are nested.
                                RadioButton radioConstant = (RadioButton) ViewFinder.findChildView(id, rootView);
                                if (radioConstant != null) {
                                    id = R.id.radioOneTime;
                                    RadioButton radioOneTime = (RadioButton) ViewFinder.findChildView(id, rootView);
                                    if (radioOneTime != null) {
                                        id = R.id.textView;
                                        TextView textView = (TextView) ViewFinder.findChildView(id, rootView);
                                        if (textView != null) {
                                            id = R.id.title;
                                            // The local is named pagerTitle, but the id looked up
                                            // is title, so a miss here reports title's resource
                                            // name.
                                            TextView pagerTitle = (TextView) ViewFinder.findChildView(id, rootView);
                                            if (pagerTitle != null) {
                                                id = R.id.tlButton;
                                                ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
                                                if (tlButton != null) {
                                                    id = R.id.typesRadioGroup;
                                                    RadioGroup typesRadioGroup = (RadioGroup) ViewFinder.findChildView(id, rootView);
                                                    if (typesRadioGroup != null) {
                                                        // Reached only when all eleven lookups return
                                                        // non-null; pagerTitle goes into the title slot.
                                                        return new ViewBottomSelectQrTypeBinding(
                                                                (ConstraintLayout) rootView,
                                                                btnSelect,
                                                                closeView,
                                                                divider1,
                                                                divider2,
                                                                imgClose,
                                                                radioConstant,
                                                                radioOneTime,
                                                                textView,
                                                                pagerTitle,
                                                                tlButton,
                                                                typesRadioGroup
                                                        );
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
        // For example, if radioOneTime is absent, the lookups from btnSelect through radioConstant
        // succeed, id is left at radioOneTime's id, and its full resource name is put in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
