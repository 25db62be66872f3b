/*
 * Binds the account-selector layout to typed references for its views. inflate builds the view
 * tree from R.layout.view_account_selector and hands the root to bind. bind looks up each required
 * child by id, returns a binding that holds them all, or throws naming the first id it could not
 * find. The root must be a MotionLayout, because bind casts it and stores it twice, as rootView
 * and as motionLayout. Every field is final and set once by the private constructor, so bind is
 * the only way to build an instance.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;

public final class ViewAccountSelectorBinding implements ViewBinding {
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final FrameLayout flExpand;

    @NonNull
    public final AppCompatImageView ivExpand;

    /**
     * Same object as rootView: bind passes the cast root for both, so this is not a separate child
     * found by id.
     */
    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final View viewDivider;

    private ViewAccountSelectorBinding(@NonNull MotionLayout rootView, @NonNull FrameLayout flExpand,
            @NonNull AppCompatImageView ivExpand, @NonNull MotionLayout motionLayout,
            @NonNull TextView tvBalance, @NonNull TextView tvHint, @NonNull TextView tvText,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.flExpand = flExpand;
        this.ivExpand = ivExpand;
        this.motionLayout = motionLayout;
        this.tvBalance = tvBalance;
        this.tvHint = tvHint;
        this.tvText = tvText;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAccountSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAccountSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater take layout params from it, while attaching is left to
        // the step below; when attachToParent is true parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_account_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAccountSelectorBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so after a break it names exactly the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.flExpand;
            FrameLayout flExpand = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (flExpand == null) {
                break missingId;
            }

            id = R.id.ivExpand;
            AppCompatImageView ivExpand = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivExpand == null) {
                break missingId;
            }

            // The root itself serves as motionLayout, so no lookup is needed; a root that is not a
            // MotionLayout throws ClassCastException here.
            MotionLayout motionLayout = (MotionLayout) rootView;

            id = R.id.tvBalance;
            TextView tvBalance = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewFinder.findChildViewById(id, rootView);
            if (viewDivider == null) {
                break missingId;
            }

            return new ViewAccountSelectorBinding((MotionLayout) rootView, flExpand, ivExpand,
                    motionLayout, tvBalance, tvHint, tvText, viewDivider);
        }
        // Example: if flExpand, ivExpand and tvBalance are found but tvHint is not, id is left at
        // R.id.tvHint and the message ends with that id's full resource name in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
