/*
 * View binding for the fragment_sms_items layout: inflate creates the layout and bind resolves
 * eleven required child views under its ConstraintLayout root, storing each in a public final
 * field. The constructor is reached only through bind, so a returned binding has every field
 * non-null. A missing child aborts with NullPointerException instead.
 */
package ru.cyritec.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.sms.R;

public final class FragmentSmsItemsBinding implements ViewBinding {
    public final BottomMessage bmMessage;
    public final AppCompatButton btnSaveSms;
    public final AppCompatImageView btnShadowSaveSms;
    public final AppCompatCheckBox chbTarif;
    public final RelativeLayout rlProgressSms;
    /**
     * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
     * than plain View.
     */
    private final ConstraintLayout rootView;
    public final RecyclerView rvMain;
    public final LinearLayout smsBottom;
    public final ConstraintLayout tlButtonSms;
    public final Toolbar toolbar;
    public final TextView tvTarif;
    /**
     * Typed as plain View, so bind stores whatever the lookup returns without a cast.
     */
    public final View vSep;

    /**
     * Private; bind is the only caller, and it calls only after checking every argument for null.
     */
    private FragmentSmsItemsBinding(ConstraintLayout constraintLayout, BottomMessage bottomMessage, AppCompatButton appCompatButton, AppCompatImageView appCompatImageView, AppCompatCheckBox appCompatCheckBox, RelativeLayout relativeLayout, RecyclerView recyclerView, LinearLayout linearLayout, ConstraintLayout constraintLayout2, Toolbar toolbar, TextView textView, View view) {
        this.rootView = constraintLayout;
        this.bmMessage = bottomMessage;
        this.btnSaveSms = appCompatButton;
        this.btnShadowSaveSms = appCompatImageView;
        this.chbTarif = appCompatCheckBox;
        this.rlProgressSms = relativeLayout;
        this.rvMain = recyclerView;
        this.smsBottom = linearLayout;
        this.tlButtonSms = constraintLayout2;
        this.toolbar = toolbar;
        this.tvTarif = textView;
        this.vSep = view;
    }

    /**
     * Children are looked up in a fixed order, each nested inside the previous null check, and id
     * is assigned just before each lookup so that after the first null it still holds that view's
     * ID. Example: if every lookup before toolbar succeeds and the toolbar lookup returns null,
     * control drops to the throw with id equal to R.id.toolbar.
     */
    public static FragmentSmsItemsBinding bind(View view) {
        int id = R.id.bmMessage;
        // A null result is treated as a missing view. A view that is present but of a different
        // class fails the cast with ClassCastException, not the NullPointerException below.
        BottomMessage bottomMessage = (BottomMessage) ViewFinder.findChildView(id, view);
        if (bottomMessage != null) {
            id = R.id.btnSaveSms;
            AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildView(id, view);
            if (appCompatButton != null) {
                id = R.id.btnShadowSaveSms;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildView(id, view);
                if (appCompatImageView != null) {
                    id = R.id.chbTarif;
                    AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewFinder.findChildView(id, view);
                    if (appCompatCheckBox != null) {
                        id = R.id.rlProgressSms;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildView(id, view);
                        if (relativeLayout != null) {
                            id = R.id.rvMain;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(id, view);
                            if (recyclerView != null) {
                                // The resource ID is sms_bottom while the field is smsBottom.
                                id = R.id.sms_bottom;
                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(id, view);
                                if (linearLayout != null) {
                                    id = R.id.tlButtonSms;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildView(id, view);
                                    if (constraintLayout != null) {
                                        id = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewFinder.findChildView(id, view);
                                        if (toolbar != null) {
                                            id = R.id.tvTarif;
                                            TextView textView = (TextView) ViewFinder.findChildView(id, view);
                                            if (textView != null) {
                                                id = R.id.vSep;
                                                View viewFindChildView = ViewFinder.findChildView(id, view);
                                                if (viewFindChildView != null) {
                                                    // The root view itself is cast to ConstraintLayout;
                                                    // tlButtonSms is a separate ConstraintLayout found
                                                    // by ID.
                                                    return new FragmentSmsItemsBinding((ConstraintLayout) view, bottomMessage, appCompatButton, appCompatImageView, appCompatCheckBox, relativeLayout, recyclerView, linearLayout, constraintLayout, toolbar, textView, viewFindChildView);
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
        // The message uses the resource name of the last ID tried, so it points at the first view
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent and does not attach, so the root gets no layout params derived from a
     * parent.
     */
    public static FragmentSmsItemsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSmsItemsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout params. Attaching happens next and needs a non-null viewGroup whenever
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.fragment_sms_items, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // Binding runs after any attach, so a layout missing a required view may already be in the
        // parent when bind throws.
        return bind(view);
    }
}
