/*
 * Binds the operation fragment layout to twenty-three public view fields, one of which is the
 * CoordinatorLayout root itself. Either inflate overload creates the tree and passes it to bind.
 * Bind looks up each required child in a fixed order and either returns a fully populated binding
 * or throws, so callers never receive a binding with a missing view. Every field is final and set
 * once in the constructor, and afterwards the object only hands back references.
 */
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

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.progress.ProgressOperationView;
import ru.cyritec.operation.R;

public final class FragmentOperationBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as clMain, since bind passes the cast root for
     * both.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * First in the lookup order, so a layout missing it reports this id even when later views are
     * also absent.
     */
    @NonNull
    public final BottomMessage bmMessage;

    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnSave;

    /**
     * Not looked up by id: it is the root view itself, so changing the layout's root type means
     * changing this field's type too.
     */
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

    /**
     * Separators and marker views are typed as plain View, so bind does no cast for them and
     * accepts any view class under these ids.
     */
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
     * Parameters follow field order, and bind passes the root twice, as rootView and as clMain.
     * Many parameters share a type (three ImageView, four TextView, four View), so swapping two of
     * them at the call would still compile and silently misassign fields.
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

    /**
     * Each required child is fetched in turn, and the next lookup runs only if the previous one
     * succeeded. Because id is overwritten before every lookup, it still holds the first id that
     * was not found when the chain falls through. For example, if btnCancel is missing, the chain
     * stops at that check with id equal to R.id.btnCancel, and the exception names it.
     */
    @NonNull
    public static FragmentOperationBinding bind(@NonNull View view) {
        int id = R.id.bmMessage;
        BottomMessage bottomMessage = (BottomMessage) ViewBindings.findChildViewById(view, id);
        if (bottomMessage != null) {
            // Reusing one id variable, rather than a fresh local per lookup, is what lets the
            // single throw at the end report whichever lookup failed.
            id = R.id.btnCancel;
            AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (cancelButton != null) {
                id = R.id.btnSave;
                AppCompatButton saveButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                if (saveButton != null) {
                    // The root is cast rather than looked up; a root that is not a
                    // CoordinatorLayout throws ClassCastException instead of the missing-view
                    // exception.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                    id = R.id.imgBg;
                    // Each cast applies to whatever view sits under the id, so a view of the wrong
                    // class fails here with ClassCastException rather than reaching the
                    // missing-view throw.
                    ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (backgroundImage != null) {
                        id = R.id.imgColorHeader;
                        ImageView colorHeaderImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (colorHeaderImage != null) {
                            id = R.id.imgHeader;
                            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (headerImage != null) {
                                id = R.id.imgHistory;
                                AppCompatImageView historyImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                if (historyImage != null) {
                                    id = R.id.imgOpen;
                                    AppCompatImageView openImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                    if (openImage != null) {
                                        id = R.id.llButtonBottom;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout != null) {
                                            id = R.id.llHeader;
                                            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                            if (headerLayout != null) {
                                                id = R.id.mlRoot;
                                                // Despite its name, mlRoot is a child looked up by
                                                // id, not the binding root, which remains the
                                                // CoordinatorLayout.
                                                MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(view, id);
                                                if (motionLayout != null) {
                                                    id = R.id.povProgress;
                                                    ProgressOperationView progressOperationView = (ProgressOperationView) ViewBindings.findChildViewById(view, id);
                                                    if (progressOperationView != null) {
                                                        id = R.id.rvMain;
                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                        if (recyclerView != null) {
                                                            id = R.id.sepButton;
                                                            // No cast here, matching the plain View type of the
                                                            // separator fields.
                                                            View buttonSeparator = ViewBindings.findChildViewById(view, id);
                                                            if (buttonSeparator != null) {
                                                                id = R.id.sepHeader;
                                                                View headerSeparator = ViewBindings.findChildViewById(view, id);
                                                                if (headerSeparator != null) {
                                                                    id = R.id.tlButton;
                                                                    ConstraintLayout buttonLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (buttonLayout != null) {
                                                                        id = R.id.txtNumberDate;
                                                                        TextView numberDateText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (numberDateText != null) {
                                                                            id = R.id.txtStatus;
                                                                            TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (statusText != null) {
                                                                                id = R.id.txtTitle;
                                                                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (titleText != null) {
                                                                                    id = R.id.txtTitleSum;
                                                                                    TextView titleSumText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (titleSumText != null) {
                                                                                        id = R.id.vDoted;
                                                                                        View dotedView = ViewBindings.findChildViewById(view, id);
                                                                                        if (dotedView != null) {
                                                                                            id = R.id.vTop;
                                                                                            View topView = ViewBindings.findChildViewById(view, id);
                                                                                            if (topView != null) {
                                                                                                // Reached only when all twenty-two lookups
                                                                                                // succeeded; coordinatorLayout fills both the
                                                                                                // rootView and clMain slots.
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
        // Every failed null check falls through to here, and the message uses the resource name of
        // id. For example, it names imgOpen when that is the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentOperationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentOperationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params; when
        // attachToParent is true the root is added explicitly, which needs viewGroup to be
        // non-null.
        View root = layoutInflater.inflate(R.layout.fragment_operation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same CoordinatorLayout exposed as clMain.
        return this.rootView;
    }
}
