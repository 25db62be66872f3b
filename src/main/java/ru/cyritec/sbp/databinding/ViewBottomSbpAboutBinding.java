/*
 * Binds the view_bottom_sbp_about layout, a ConstraintLayout root holding a BottomMessage view, a
 * close image, a toolbar layout with its text, and a RecyclerView, into final fields in one pass
 * of id lookups. inflate creates the tree and delegates to bind, which stops at the first id that
 * yields null and throws a NullPointerException carrying that id's resource name.
 */
package ru.cyritec.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.sbp.R;

public final class ViewBottomSbpAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomMessage bmMessage;

    @NonNull
    public final AppCompatImageView imgClose;

    @NonNull
    public final ConstraintLayout rlToolbar;

    @NonNull
    public final RecyclerView rvInfo;

    @NonNull
    public final TextView txtToolbar;

    /**
     * Private so that instances come only from bind, after every child has been found.
     */
    private ViewBottomSbpAboutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BottomMessage bmMessage,
            @NonNull AppCompatImageView imgClose,
            @NonNull ConstraintLayout rlToolbar,
            @NonNull RecyclerView rvInfo,
            @NonNull TextView txtToolbar
    ) {
        this.rootView = rootView;
        this.bmMessage = bmMessage;
        this.imgClose = imgClose;
        this.rlToolbar = rlToolbar;
        this.rvInfo = rvInfo;
        this.txtToolbar = txtToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBottomSbpAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, so the caller must add the returned root to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBottomSbpAboutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the returned view as the layout's own root; parent, when given, only
        // supplies its layout parameters.
        View root = inflater.inflate(R.layout.view_bottom_sbp_about, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBottomSbpAboutBinding bind(@NonNull View rootView) {
        // id records which lookup is running, so the message after the block names the child that
        // was not found.
        int id;
        missingId:
        {
            id = R.id.bmMessage;
            // The result is cast to BottomMessage, so the element with this id must be that class
            // or a subclass of it.
            BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildView(id, rootView);
            if (bmMessage != null) {
                id = R.id.imgClose;
                AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
                if (imgClose != null) {
                    id = R.id.rlToolbar;
                    // rlToolbar must inflate to a ConstraintLayout for this cast to pass.
                    ConstraintLayout rlToolbar = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
                    if (rlToolbar != null) {
                        id = R.id.rvInfo;
                        RecyclerView rvInfo = (RecyclerView) ViewFinder.findChildView(id, rootView);
                        if (rvInfo != null) {
                            id = R.id.txtToolbar;
                            TextView txtToolbar = (TextView) ViewFinder.findChildView(id, rootView);
                            if (txtToolbar != null) {
                                // The root is cast to ConstraintLayout only once all five children
                                // are in hand.
                                return new ViewBottomSbpAboutBinding(
                                        (ConstraintLayout) rootView,
                                        bmMessage,
                                        imgClose,
                                        rlToolbar,
                                        rvInfo,
                                        txtToolbar
                                );
                            }
                        }
                    }
                }

            }
        }
        // For example, a missing rvInfo leaves id at rvInfo's id after bmMessage, imgClose and
        // rlToolbar were found, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
