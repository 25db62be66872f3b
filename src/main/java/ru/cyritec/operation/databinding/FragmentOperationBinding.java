package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import k2.a_2;

import l7.e0_2;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.progress.ProgressOperationView;
import ru.cyritec.operation.R;

/**
 * Typed references to the views of the fragment_operation layout. Every field is required: bind
 * throws rather than leave any of them null.
 */
public final class FragmentOperationBinding implements a_2 {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final BottomMessage bmMessage;

    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnSave;

    @NonNull
    public final CoordinatorLayout clMain;

    @NonNull
    public final ImageView imgBg;

    @NonNull
    public final ImageView imgColorHeader;

    @NonNull
    public final ImageView imgHeader;

    @NonNull
    public final AppCompatImageView imgHistory;

    @NonNull
    public final AppCompatImageView imgOpen;

    @NonNull
    public final LinearLayout llButtonBottom;

    @NonNull
    public final ConstraintLayout llHeader;

    @NonNull
    public final MotionLayout mlRoot;

    @NonNull
    public final ProgressOperationView povProgress;

    @NonNull
    public final RecyclerView rvMain;

    @NonNull
    public final View sepButton;

    @NonNull
    public final View sepHeader;

    @NonNull
    public final ConstraintLayout tlButton;

    @NonNull
    public final TextView txtNumberDate;

    @NonNull
    public final TextView txtStatus;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtTitleSum;

    @NonNull
    public final View vDoted;

    @NonNull
    public final View vTop;

    /**
     * Fields are final and set once here. The constructor is private, so instances come only from
     * bind.
     */
    private FragmentOperationBinding(@NonNull CoordinatorLayout rootView, @NonNull BottomMessage bmMessage, @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSave, @NonNull CoordinatorLayout clMain, @NonNull ImageView imgBg, @NonNull ImageView imgColorHeader, @NonNull ImageView imgHeader, @NonNull AppCompatImageView imgHistory, @NonNull AppCompatImageView imgOpen, @NonNull LinearLayout llButtonBottom, @NonNull ConstraintLayout llHeader, @NonNull MotionLayout mlRoot, @NonNull ProgressOperationView povProgress, @NonNull RecyclerView rvMain, @NonNull View sepButton, @NonNull View sepHeader, @NonNull ConstraintLayout tlButton, @NonNull TextView txtNumberDate, @NonNull TextView txtStatus, @NonNull TextView txtTitle, @NonNull TextView txtTitleSum, @NonNull View vDoted, @NonNull View vTop) {
        this.rootView = rootView;
        this.bmMessage = bmMessage;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.clMain = clMain;
        this.imgBg = imgBg;
        this.imgColorHeader = imgColorHeader;
        this.imgHeader = imgHeader;
        this.imgHistory = imgHistory;
        this.imgOpen = imgOpen;
        this.llButtonBottom = llButtonBottom;
        this.llHeader = llHeader;
        this.mlRoot = mlRoot;
        this.povProgress = povProgress;
        this.rvMain = rvMain;
        this.sepButton = sepButton;
        this.sepHeader = sepHeader;
        this.tlButton = tlButton;
        this.txtNumberDate = txtNumberDate;
        this.txtStatus = txtStatus;
        this.txtTitle = txtTitle;
        this.txtTitleSum = txtTitleSum;
        this.vDoted = vDoted;
        this.vTop = vTop;
    }

    @NonNull
    public static FragmentOperationBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, when a lookup returns null, it still holds
        // the id that failed for the message below. Lookups run in field order and the first null
        // stops the chain.
        int id = R.id.bmMessage;
        BottomMessage bottomMessage = (BottomMessage) e0_2.Q(id, view);
        if (bottomMessage != null) {
            id = R.id.btnCancel;
            AppCompatButton cancelButton = (AppCompatButton) e0_2.Q(id, view);
            if (cancelButton != null) {
                id = R.id.btnSave;
                AppCompatButton saveButton = (AppCompatButton) e0_2.Q(id, view);
                if (saveButton != null) {
                    // The root cast happens only after the first three lookups succeed. A root of
                    // another type throws ClassCastException rather than the missing-view error,
                    // but only if those three views exist.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                    id = R.id.imgBg;
                    ImageView backgroundImage = (ImageView) e0_2.Q(id, view);
                    if (backgroundImage != null) {
                        id = R.id.imgColorHeader;
                        ImageView colorHeaderImage = (ImageView) e0_2.Q(id, view);
                        if (colorHeaderImage != null) {
                            id = R.id.imgHeader;
                            ImageView headerImage = (ImageView) e0_2.Q(id, view);
                            if (headerImage != null) {
                                id = R.id.imgHistory;
                                AppCompatImageView historyImage = (AppCompatImageView) e0_2.Q(id, view);
                                if (historyImage != null) {
                                    id = R.id.imgOpen;
                                    AppCompatImageView openImage = (AppCompatImageView) e0_2.Q(id, view);
                                    if (openImage != null) {
                                        id = R.id.llButtonBottom;
                                        LinearLayout linearLayout = (LinearLayout) e0_2.Q(id, view);
                                        if (linearLayout != null) {
                                            id = R.id.llHeader;
                                            ConstraintLayout headerLayout = (ConstraintLayout) e0_2.Q(id, view);
                                            if (headerLayout != null) {
                                                id = R.id.mlRoot;
                                                MotionLayout motionLayout = (MotionLayout) e0_2.Q(id, view);
                                                if (motionLayout != null) {
                                                    id = R.id.povProgress;
                                                    ProgressOperationView progressOperationView = (ProgressOperationView) e0_2.Q(id, view);
                                                    if (progressOperationView != null) {
                                                        id = R.id.rvMain;
                                                        RecyclerView recyclerView = (RecyclerView) e0_2.Q(id, view);
                                                        if (recyclerView != null) {
                                                            id = R.id.sepButton;
                                                            // The separators, vDoted and vTop are kept as plain
                                                            // View, so any view type with these ids is accepted.
                                                            // The other lookups are cast and throw
                                                            // ClassCastException on a type mismatch.
                                                            View buttonSeparator = e0_2.Q(id, view);
                                                            if (buttonSeparator != null) {
                                                                id = R.id.sepHeader;
                                                                View headerSeparator = e0_2.Q(id, view);
                                                                if (headerSeparator != null) {
                                                                    id = R.id.tlButton;
                                                                    ConstraintLayout buttonLayout = (ConstraintLayout) e0_2.Q(id, view);
                                                                    if (buttonLayout != null) {
                                                                        id = R.id.txtNumberDate;
                                                                        TextView numberDateText = (TextView) e0_2.Q(id, view);
                                                                        if (numberDateText != null) {
                                                                            id = R.id.txtStatus;
                                                                            TextView statusText = (TextView) e0_2.Q(id, view);
                                                                            if (statusText != null) {
                                                                                id = R.id.txtTitle;
                                                                                TextView titleText = (TextView) e0_2.Q(id, view);
                                                                                if (titleText != null) {
                                                                                    id = R.id.txtTitleSum;
                                                                                    TextView titleSumText = (TextView) e0_2.Q(id, view);
                                                                                    if (titleSumText != null) {
                                                                                        id = R.id.vDoted;
                                                                                        View dotedView = e0_2.Q(id, view);
                                                                                        if (dotedView != null) {
                                                                                            id = R.id.vTop;
                                                                                            View topView = e0_2.Q(id, view);
                                                                                            if (topView != null) {
                                                                                                // Arguments must follow the constructor's parameter
                                                                                                // order exactly. The same CoordinatorLayout goes in
                                                                                                // twice, as rootView and clMain. Several parameters
                                                                                                // share a type (three ImageView, four TextView, five
                                                                                                // View), so a swap still compiles but wires the
                                                                                                // wrong view to a field.
                                                                                                return new FragmentOperationBinding(coordinatorLayout, bottomMessage, cancelButton, saveButton, coordinatorLayout, backgroundImage, colorHeaderImage, headerImage, historyImage, openImage, linearLayout, headerLayout, motionLayout, progressOperationView, recyclerView, buttonSeparator, headerSeparator, buttonLayout, numberDateText, statusText, titleText, titleSumText, dotedView, topView);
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
        // Every null branch falls through to here. Example: if both bmMessage and btnSave are
        // absent, only bmMessage is reported, because the chain stops at the first miss.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentOperationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and never attaches; the caller is responsible for adding the
        // returned root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentOperationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // As in the activity binding, inflation never attaches. viewGroup must be non-null when
        // attachToParent is true, or addView throws NullPointerException.
        View root = layoutInflater.inflate(R.layout.fragment_operation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
