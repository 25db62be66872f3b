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

import k2.a_2;

import l7.e0_2;

import ru.cyritec.input_master.R;
import ru.cyritec.mobile.kit.ui.buttons.MkbButton;
import ru.cyritec.mobile.kit.ui.buttons.MkbImageButton;
import ru.cyritec.mobile.kit.ui.step_progress.LineProgressView;
import ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView;

/**
 * Класс, связывающий представление базового шаблона base_master_fragment.
 */
@SuppressWarnings("ALL")
public final class BaseMasterFragmentBinding implements a_2 {
    /**
     * getRoot returns this field. bind passes the same cast root here and as the public rootView,
     * so both refer to one object.
     */
    @NonNull
    private final ConstraintLayout root;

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

    @NonNull
    public final ConstraintLayout constraintLayout;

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

    @NonNull
    public final ItemInputMasterBinding itemInputMaster;

    @NonNull
    public final NavigationPanelView navigationPanelView;

    @NonNull
    public final ProgressBar pr;

    @NonNull
    public final RelativeLayout progressRootView;

    @NonNull
    public final LineProgressView progressView;

    /**
     * This is not looked up by id: it is the layout root itself, identical to what getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View topDivider;

    /**
     * The constructor is private, so instances come only from bind. bind reaches it only after
     * every required view was found non-null.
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
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseMasterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params apply. Attachment is left to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.base_master_fragment, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseMasterFragmentBinding bind(@NonNull View rootView) {
        // Если обязательное представление не найдено, выходим из блока и бросаем исключение с его ID
        int id;
        missingId:
        {
            // The checks run in this fixed order. The first missing view stops the chain and its
            // id goes into the exception, so views missing further down are not reported.
            id = R.id.buttonClose;
            MkbButton buttonClose = (MkbButton) e0_2.Q(id, rootView);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.buttonConfirm;
            MkbButton buttonConfirm = (MkbButton) e0_2.Q(id, rootView);
            if (buttonConfirm == null) {
                break missingId;
            }

            id = R.id.buttonContainer;
            ConstraintLayout buttonContainer = (ConstraintLayout) e0_2.Q(id, rootView);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.buttonSeparator;
            View buttonSeparator = e0_2.Q(id, rootView);
            if (buttonSeparator == null) {
                break missingId;
            }

            id = R.id.buttonUp;
            MkbImageButton buttonUp = (MkbImageButton) e0_2.Q(id, rootView);
            if (buttonUp == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) e0_2.Q(id, rootView);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.descriptionScrollView;
            TextView descriptionScrollView = (TextView) e0_2.Q(id, rootView);
            if (descriptionScrollView == null) {
                break missingId;
            }

            id = R.id.footerContainer;
            FrameLayout footerContainer = (FrameLayout) e0_2.Q(id, rootView);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.inputItemContainer;
            LinearLayout inputItemContainer = (LinearLayout) e0_2.Q(id, rootView);
            if (inputItemContainer == null) {
                break missingId;
            }

            id = R.id.inputItemDescription;
            LinearLayout inputItemDescription = (LinearLayout) e0_2.Q(id, rootView);
            if (inputItemDescription == null) {
                break missingId;
            }

            id = R.id.inputItemDescriptionScrollView;
            ScrollView inputItemDescriptionScrollView = (ScrollView) e0_2.Q(id, rootView);
            if (inputItemDescriptionScrollView == null) {
                break missingId;
            }

            id = R.id.itemInputMaster;
            View itemInputMaster = e0_2.Q(id, rootView);
            if (itemInputMaster == null) {
                break missingId;
            }
            // The nested binding is created only after its view is found. Its own bind throws with
            // the id of whichever view is missing inside the include.
            ItemInputMasterBinding binding_itemInputMaster = ItemInputMasterBinding.bind(itemInputMaster);

            id = R.id.navigationPanelView;
            NavigationPanelView navigationPanelView = (NavigationPanelView) e0_2.Q(id, rootView);
            if (navigationPanelView == null) {
                break missingId;
            }

            id = R.id.pr;
            ProgressBar pr = (ProgressBar) e0_2.Q(id, rootView);
            if (pr == null) {
                break missingId;
            }

            id = R.id.progressRootView;
            RelativeLayout progressRootView = (RelativeLayout) e0_2.Q(id, rootView);
            if (progressRootView == null) {
                break missingId;
            }

            id = R.id.progressView;
            LineProgressView progressView = (LineProgressView) e0_2.Q(id, rootView);
            if (progressView == null) {
                break missingId;
            }

            // The root is cast before the topDivider lookup. A root that is not a ConstraintLayout
            // throws ClassCastException here, even if topDivider is also missing.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.topDivider;
            View topDivider = e0_2.Q(id, rootView);
            if (topDivider == null) {
                break missingId;
            }

            // The root appears twice in the arguments: once for the private root and once as
            // rootView_.
            return new BaseMasterFragmentBinding((ConstraintLayout) rootView, buttonClose, buttonConfirm,
                    buttonContainer, buttonSeparator, buttonUp, constraintLayout, descriptionScrollView,
                    footerContainer, inputItemContainer, inputItemDescription, inputItemDescriptionScrollView,
                    binding_itemInputMaster, navigationPanelView, pr, progressRootView, progressView,
                    rootView_, topDivider);
        }
        // The message carries the package:type/name form of the first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
