/*
 * Binds the rv_tsp_item layout by looking up seven children by id in a fixed order and keeping
 * them in final fields. The root ConstraintLayout is stored twice: privately as rootView_,
 * returned by getRoot, and publicly as rootView, both pointing to the same view. The first lookup
 * that yields null stops binding with a NullPointerException naming that id. Unlike the other
 * lookups, the root cast happens in the middle of the chain, just after ivIcon is found.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.sbp.R;

public final class RvTspItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Public alias of the root; bind passes the same cast view for both root slots, so this field
     * and getRoot() are the same view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewDivider;

    private RvTspItemBinding(
            @NonNull ConstraintLayout rootView_,
            @NonNull ConstraintLayout clContent,
            @NonNull ImageView ivArrow,
            @NonNull ImageView ivIcon,
            @NonNull ConstraintLayout rootView,
            @NonNull TextView tvAdd,
            @NonNull TextView tvDescription,
            @NonNull TextView tvTitle,
            @NonNull View viewDivider
    ) {
        // Both root fields receive the same reference from bind, so neither can differ from the
        // other after construction.
        this.rootView_ = rootView_;
        this.clContent = clContent;
        this.ivArrow = ivArrow;
        this.ivIcon = ivIcon;
        this.rootView = rootView;
        this.tvAdd = tvAdd;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static RvTspItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree detached, with no parent; the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvTspItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false returns the new root itself, and parent, when given, supplies layout
        // parameters for it.
        View root = inflater.inflate(R.layout.rv_tsp_item, parent, false);
        // A true flag with a null parent throws, since addView is called on parent directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvTspItemBinding bind(@NonNull View rootView) {
        // id names the lookup in progress, so the message after the block reports the first child
        // that was not found.
        int id;
        missingId:
        {
            id = R.id.clContent;
            ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
            if (clContent != null) {
                id = R.id.ivArrow;
                ImageView ivArrow = (ImageView) ViewFinder.findChildView(id, rootView);
                if (ivArrow != null) {
                    id = R.id.ivIcon;
                    ImageView ivIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                    if (ivIcon != null) {
                        // The root is cast here, before tvAdd is looked up, so a root that is not
                        // a ConstraintLayout throws ClassCastException once clContent, ivArrow and
                        // ivIcon are found, even if later children are missing.
                        ConstraintLayout rootView_ = (ConstraintLayout) rootView;
                        id = R.id.tvAdd;
                        TextView tvAdd = (TextView) ViewFinder.findChildView(id, rootView);
                        if (tvAdd != null) {
                            id = R.id.tvDescription;
                            TextView tvDescription = (TextView) ViewFinder.findChildView(id, rootView);
                            if (tvDescription != null) {
                                id = R.id.tvTitle;
                                TextView tvTitle = (TextView) ViewFinder.findChildView(id, rootView);
                                if (tvTitle != null) {
                                    id = R.id.viewDivider;
                                    View viewDivider = ViewFinder.findChildView(id, rootView);
                                    if (viewDivider != null) {
                                        // rootView_ fills both the first and the fifth argument,
                                        // which is why getRoot() and the public rootView field
                                        // refer to one view.
                                        return new RvTspItemBinding(
                                                rootView_,
                                                clContent,
                                                ivArrow,
                                                ivIcon,
                                                rootView_,
                                                tvAdd,
                                                tvDescription,
                                                tvTitle,
                                                viewDivider
                                        );
                                    }
                                }
                            }
                        }

                    }
                }

            }
        }
        // For example, if only viewDivider is missing, id still holds viewDivider's id and its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
