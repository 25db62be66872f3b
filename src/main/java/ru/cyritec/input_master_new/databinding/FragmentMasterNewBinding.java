/*
 * View binding for the fragment_master_new layout, which holds close, confirm and up buttons,
 * content and footer frames, progress views and a nested progress-bar include. inflate creates the
 * tree and calls bind, which walks eleven required child ids in a fixed order, stops at the first
 * one not found, and builds an immutable holder from the results. The nested include is bound
 * through IncludeActivityProgressBarBinding.bind, so its rules apply here too.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.input_master_new.R;
import ru.cyritec.mobile.kit.ui.buttons.MkbButton;
import ru.cyritec.mobile.kit.ui.buttons.MkbImageButton;
import ru.cyritec.mobile.kit.ui.step_progress.LineProgressView;
import ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView;

import ru.cyritec.base.util.ViewFinder;

public final class FragmentMasterNewBinding implements ViewBinding {
    /**
     * Same object as constraintLayout, because bind passes the root view for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MkbButton buttonClose;

    @NonNull
    public final MkbButton buttonConfirm;

    @NonNull
    public final ConstraintLayout buttonContainer;

    @NonNull
    public final View buttonSeparator;

    @NonNull
    public final MkbImageButton buttonUp;

    /**
     * Not a child lookup: this is the root view itself, cast in bind.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final FrameLayout flowContainer;

    @NonNull
    public final FrameLayout footerContainer;

    /**
     * Binding of the included progress layout rather than a plain view; its root is the view found
     * under masterProgress.
     */
    @NonNull
    public final IncludeActivityProgressBarBinding masterProgress;

    @NonNull
    public final NavigationPanelView navigationPanelView;

    @NonNull
    public final LineProgressView progressView;

    @NonNull
    public final View topDivider;

    private FragmentMasterNewBinding(@NonNull ConstraintLayout rootView, @NonNull MkbButton buttonClose, @NonNull MkbButton buttonConfirm, @NonNull ConstraintLayout buttonContainer, @NonNull View buttonSeparator, @NonNull MkbImageButton buttonUp, @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout flowContainer, @NonNull FrameLayout footerContainer, @NonNull IncludeActivityProgressBarBinding masterProgress, @NonNull NavigationPanelView navigationPanelView, @NonNull LineProgressView progressView, @NonNull View topDivider) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonConfirm = buttonConfirm;
        this.buttonContainer = buttonContainer;
        this.buttonSeparator = buttonSeparator;
        this.buttonUp = buttonUp;
        this.constraintLayout = constraintLayout;
        this.flowContainer = flowContainer;
        this.footerContainer = footerContainer;
        this.masterProgress = masterProgress;
        this.navigationPanelView = navigationPanelView;
        this.progressView = progressView;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMasterNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentMasterNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the parent only lends layout params. When attachToParent is
        // true, addView below requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_master_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentMasterNewBinding bind(@NonNull View view) {
        // Each step stores the next id in id before looking it up, so on failure id is that of the
        // first missing view. For example, if buttonClose through buttonUp and flowContainer exist
        // but footerContainer does not, the message names footerContainer.
        int id = R.id.buttonClose;
        MkbButton buttonClose = (MkbButton) ViewFinder.findChildViewById(id, view);
        if (buttonClose != null) {
            id = R.id.buttonConfirm;
            MkbButton buttonConfirm = (MkbButton) ViewFinder.findChildViewById(id, view);
            if (buttonConfirm != null) {
                id = R.id.buttonContainer;
                ConstraintLayout buttonContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                if (buttonContainer != null) {
                    id = R.id.buttonSeparator;
                    View buttonSeparator = ViewFinder.findChildViewById(id, view);
                    if (buttonSeparator != null) {
                        id = R.id.buttonUp;
                        MkbImageButton buttonUp = (MkbImageButton) ViewFinder.findChildViewById(id, view);
                        if (buttonUp != null) {
                            // The root cast sits in the middle of the chain. Once the first five
                            // children are found, a root that is not a ConstraintLayout throws
                            // ClassCastException here, before the remaining ids are checked.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            id = R.id.flowContainer;
                            FrameLayout flowContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
                            if (flowContainer != null) {
                                id = R.id.footerContainer;
                                FrameLayout footerContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
                                if (footerContainer != null) {
                                    id = R.id.masterProgress;
                                    View masterProgressView = ViewFinder.findChildViewById(id, view);
                                    if (masterProgressView != null) {
                                        // The found view must itself be a FrameLayout containing
                                        // pr. If pr is absent, this nested bind throws with pr's
                                        // name rather than masterProgress.
                                        IncludeActivityProgressBarBinding masterProgress = IncludeActivityProgressBarBinding.bind(masterProgressView);
                                        id = R.id.navigationPanelView;
                                        NavigationPanelView navigationPanelView = (NavigationPanelView) ViewFinder.findChildViewById(id, view);
                                        if (navigationPanelView != null) {
                                            id = R.id.progressView;
                                            LineProgressView progressView = (LineProgressView) ViewFinder.findChildViewById(id, view);
                                            if (progressView != null) {
                                                id = R.id.topDivider;
                                                View topDivider = ViewFinder.findChildViewById(id, view);
                                                if (topDivider != null) {
                                                    // The root appears twice, as rootView and as
                                                    // constraintLayout.
                                                    return new FragmentMasterNewBinding(constraintLayout, buttonClose, buttonConfirm, buttonContainer, buttonSeparator, buttonUp, constraintLayout, flowContainer, footerContainer, masterProgress, navigationPanelView, progressView, topDivider);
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
        // Reached only through a failed lookup; getResourceName turns the stored id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
