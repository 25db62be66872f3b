/*
 * Binds the base_master_fragment layout to typed fields covering buttons, scroll and description
 * containers, the navigation panel, progress views and a nested ItemInputMasterBinding.
 * ItemActionRunnable, ItemDispatchRunnable and NdsChipClickListener hold an instance and pass it
 * on to input items, which reach into these fields. Both inflate overloads end in bind, which
 * checks 17 children in a fixed order, casting each to its declared type, and throws a
 * NullPointerException naming the first ID not found. The root ConstraintLayout is stored twice,
 * as the private root behind getRoot and as the public rootView field.
 */
package ru.cyritec.input_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.input_master.R;
import ru.cyritec.mobile.kit.ui.buttons.MkbButton;
import ru.cyritec.mobile.kit.ui.buttons.MkbImageButton;
import ru.cyritec.mobile.kit.ui.step_progress.LineProgressView;
import ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView;

/**
 * Класс, связывающий представление базового шаблона base_master_fragment.
 */
@SuppressWarnings("ALL")
public final class BaseMasterFragmentBinding implements ViewBinding {
    /**
     * Same object as the public rootView field; bind passes the cast root for both.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MkbButton buttonClose;

    @NonNull
    public final MkbButton buttonConfirm;

    @NonNull
    public final ConstraintLayout buttonContainer;

    /**
     * Declared only as View, so bind accepts any widget under this ID.
     */
    @NonNull
    public final View buttonSeparator;

    /**
     * An MkbImageButton, a different kit type from the close and confirm MkbButtons; the cast in
     * bind depends on it.
     */
    @NonNull
    public final MkbImageButton buttonUp;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Despite its name this is a TextView; the scroll container is inputItemDescriptionScrollView.
     */
    @NonNull
    public final TextView descriptionScrollView;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final LinearLayout inputItemContainer;

    @NonNull
    public final LinearLayout inputItemDescription;

    @NonNull
    public final ScrollView inputItemDescriptionScrollView;

    /**
     * Nested binding rather than a View; NdsChipClickListener passes it to
     * NdsInputItem.onItemClick.
     */
    @NonNull
    public final ItemInputMasterBinding itemInputMaster;

    @NonNull
    public final NavigationPanelView navigationPanelView;

    @NonNull
    public final ProgressBar pr;

    /**
     * A RelativeLayout found directly by ID here, not through IncludeActivityProgressBarBinding as
     * in ActivityBaseBinding.
     */
    @NonNull
    public final RelativeLayout progressRootView;

    /**
     * LineProgressView from the mobile kit's step_progress package, held alongside the separate
     * ProgressBar.
     */
    @NonNull
    public final LineProgressView progressView;

    /**
     * Public alias of root, filled from rootView_ in bind.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View topDivider;

    /**
     * Private, so instances come only from bind, where each argument has passed its null check.
     */
    private BaseMasterFragmentBinding(@NonNull ConstraintLayout root, @NonNull MkbButton buttonClose, @NonNull MkbButton buttonConfirm, @NonNull ConstraintLayout buttonContainer, @NonNull View buttonSeparator, @NonNull MkbImageButton buttonUp, @NonNull ConstraintLayout constraintLayout, @NonNull TextView descriptionScrollView, @NonNull FrameLayout footerContainer, @NonNull LinearLayout inputItemContainer, @NonNull LinearLayout inputItemDescription, @NonNull ScrollView inputItemDescriptionScrollView, @NonNull ItemInputMasterBinding itemInputMaster, @NonNull NavigationPanelView navigationPanelView, @NonNull ProgressBar pr, @NonNull RelativeLayout progressRootView, @NonNull LineProgressView progressView, @NonNull ConstraintLayout rootView, @NonNull View topDivider) {
        this.root = root;
        this.buttonClose = buttonClose;
        this.buttonConfirm = buttonConfirm;
        this.buttonContainer = buttonContainer;
        this.buttonSeparator = buttonSeparator;
        this.buttonUp = buttonUp;
        this.constraintLayout = constraintLayout;
        this.descriptionScrollView = descriptionScrollView;
        this.footerContainer = footerContainer;
        this.inputItemContainer = inputItemContainer;
        this.inputItemDescription = inputItemDescription;
        this.inputItemDescriptionScrollView = inputItemDescriptionScrollView;
        this.itemInputMaster = itemInputMaster;
        this.navigationPanelView = navigationPanelView;
        this.pr = pr;
        this.progressRootView = progressRootView;
        this.progressView = progressView;
        this.rootView = rootView;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BaseMasterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from one and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseMasterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the inflater returns the layout root itself, which bind needs;
        // addView attaches it afterwards when asked.
        View root = inflater.inflate(R.layout.base_master_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can be called directly on an already inflated base_master_fragment view; its root must be a
     * ConstraintLayout.
     */
    @NonNull
    public static BaseMasterFragmentBinding bind(@NonNull View rootView) {
        // Если обязательное представление не найдено, выходим из блока и бросаем исключение с его ID
        int id;
        missingId:
        {
            // id is updated before every lookup, so after a break it holds exactly the ID that
            // failed.
            id = R.id.buttonClose;
            // Each lookup casts to the declared type; a view of another class under this ID throws
            // ClassCastException instead of the missing-ID exception.
            MkbButton buttonClose = (MkbButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.buttonConfirm;
            MkbButton buttonConfirm = (MkbButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }

            id = R.id.buttonContainer;
            ConstraintLayout buttonContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.buttonSeparator;
            View buttonSeparator = ViewBindings.findChildViewById(rootView, id);
            if (buttonSeparator == null) {
                break missingId;
            }

            id = R.id.buttonUp;
            MkbImageButton buttonUp = (MkbImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonUp == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.descriptionScrollView;
            TextView descriptionScrollView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionScrollView == null) {
                break missingId;
            }

            id = R.id.footerContainer;
            FrameLayout footerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.inputItemContainer;
            LinearLayout inputItemContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputItemContainer == null) {
                break missingId;
            }

            id = R.id.inputItemDescription;
            LinearLayout inputItemDescription = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputItemDescription == null) {
                break missingId;
            }

            id = R.id.inputItemDescriptionScrollView;
            ScrollView inputItemDescriptionScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (inputItemDescriptionScrollView == null) {
                break missingId;
            }

            id = R.id.itemInputMaster;
            // Looked up as a plain View, then handed to ItemInputMasterBinding.bind, which can
            // throw for its own missing children.
            View itemInputMaster = ViewBindings.findChildViewById(rootView, id);
            if (itemInputMaster == null) {
                break missingId;
            }
            ItemInputMasterBinding binding_itemInputMaster = ItemInputMasterBinding.bind(itemInputMaster);

            id = R.id.navigationPanelView;
            NavigationPanelView navigationPanelView = (NavigationPanelView) ViewBindings.findChildViewById(rootView, id);
            if (navigationPanelView == null) {
                break missingId;
            }

            id = R.id.pr;
            ProgressBar pr = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pr == null) {
                break missingId;
            }

            id = R.id.progressRootView;
            RelativeLayout progressRootView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressRootView == null) {
                break missingId;
            }

            id = R.id.progressView;
            LineProgressView progressView = (LineProgressView) ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // The root cast sits between the progressView and topDivider checks, so a root that is
            // not a ConstraintLayout throws ClassCastException here even if topDivider is also
            // missing.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // Arguments are positional and must follow the constructor's parameter order; the
            // leading cast and rootView_ are the same object.
            return new BaseMasterFragmentBinding((ConstraintLayout) rootView, buttonClose, buttonConfirm,
                    buttonContainer, buttonSeparator, buttonUp, constraintLayout, descriptionScrollView,
                    footerContainer, inputItemContainer, inputItemDescription, inputItemDescriptionScrollView,
                    binding_itemInputMaster, navigationPanelView, pr, progressRootView, progressView,
                    rootView_, topDivider);
        }
        // getResourceName turns the int ID into its package:type/entry name; an ID with no
        // resource name would make it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
