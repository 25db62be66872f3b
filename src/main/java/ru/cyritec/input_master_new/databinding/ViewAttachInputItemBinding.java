/*
 * View binding for the view_attach_input_item layout: a ConstraintLayout root holding file and
 * close images, a close frame and an attachment name text. inflate builds the tree and calls bind,
 * which checks four required children in order and throws on the first one missing.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.input_master_new.R;

import ru.cyritec.base.util.ViewFinder;

public final class ViewAttachInputItemBinding implements ViewBinding {
    /**
     * Same instance as clAttach.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id; bind stores the root itself here.
     */
    @NonNull
    public final ConstraintLayout clAttach;

    @NonNull
    public final AppCompatImageView imgClose;

    @NonNull
    public final AppCompatImageView imgFile;

    @NonNull
    public final FrameLayout rlClose;

    @NonNull
    public final TextView txtAttachName;

    private ViewAttachInputItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAttach, @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgFile, @NonNull FrameLayout rlClose, @NonNull TextView txtAttachName) {
        this.rootView = rootView;
        this.clAttach = clAttach;
        this.imgClose = imgClose;
        this.imgFile = imgFile;
        this.rlClose = rlClose;
        this.txtAttachName = txtAttachName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewAttachInputItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewAttachInputItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the view is added to the parent explicitly below; that step
        // needs a non-null parent whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.view_attach_input_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ViewAttachInputItemBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException ahead of any missing-view error.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id follows the lookup in progress. If imgClose and imgFile exist but rlClose does not,
        // the thrown message names rlClose and txtAttachName is never looked up.
        int id = R.id.imgClose;
        AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
        if (imgClose != null) {
            id = R.id.imgFile;
            AppCompatImageView imgFile = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (imgFile != null) {
                id = R.id.rlClose;
                FrameLayout rlClose = (FrameLayout) ViewFinder.findChildViewById(id, view);
                if (rlClose != null) {
                    id = R.id.txtAttachName;
                    TextView txtAttachName = (TextView) ViewFinder.findChildViewById(id, view);
                    if (txtAttachName != null) {
                        // The root is passed twice, filling both rootView and clAttach.
                        return new ViewAttachInputItemBinding(constraintLayout, constraintLayout, imgClose, imgFile, rlClose, txtAttachName);
                    }
                }
            }
        }
        // getResourceName converts the id of the first missing child into its full resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
