/*
 * Holds typed references to the views of the R.layout.item_sender layout, so callers can fill the
 * sender block without looking up ids each time. Either inflate overload builds the view tree and
 * hands its root to bind. bind resolves each child id in a fixed order and throws on the first one
 * that is absent. Otherwise it passes every view to the private constructor, whose final fields
 * never change afterwards. getRoot returns the same LinearLayout that also backs the llSender
 * field.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.operation.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Each binding stays tied to the single view tree it was built from.
 */
public final class ItemSenderBinding implements ViewBinding {
    /**
     * The top-level view of the layout. It is the same object as llSender, so both names refer to
     * one LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public LinearLayout except llSender is found in bind by the id of the same name. None
     * of these fields can be null once bind returns.
     */
    @NonNull
    public final LinearLayout llAddressOther;
    @NonNull
    public final LinearLayout llBenPrivateBirthday;
    @NonNull
    public final LinearLayout llBenPrivateInn;
    @NonNull
    public final LinearLayout llBenPrivateName;
    @NonNull
    public final LinearLayout llBenPrivateReason;
    @NonNull
    public final LinearLayout llBenPrivateType;
    @NonNull
    public final LinearLayout llDateOther;
    @NonNull
    public final LinearLayout llInnOther;
    @NonNull
    public final LinearLayout llKppOther;
    @NonNull
    public final LinearLayout llNameOther;
    @NonNull
    public final LinearLayout llNumberOther;
    @NonNull
    public final LinearLayout llResident;
    /**
     * Not looked up by id: bind assigns the root view itself here. Changing visibility or padding
     * on llSender therefore affects the whole item, exactly as changing getRoot() would.
     */
    @NonNull
    public final LinearLayout llSender;
    @NonNull
    public final LinearLayout llSenderAccount;
    @NonNull
    public final LinearLayout llSenderCountry;
    @NonNull
    public final LinearLayout llSenderDeclarant;
    @NonNull
    public final LinearLayout llSenderKpp;
    @NonNull
    public final LinearLayout llSenderName;
    @NonNull
    public final LinearLayout llSenderTaxCode;
    @NonNull
    public final LinearLayout llTypeOther;

    /**
     * The TextViews are resolved in bind only after all the LinearLayouts. A missing TextView is
     * reported only if every LinearLayout lookup has already succeeded.
     */
    @NonNull
    public final TextView txtAddressOther;
    @NonNull
    public final TextView txtBenPrivateBirthday;
    @NonNull
    public final TextView txtBenPrivateInn;
    @NonNull
    public final TextView txtBenPrivateName;
    @NonNull
    public final TextView txtBenPrivateReason;
    @NonNull
    public final TextView txtBenPrivateType;
    @NonNull
    public final TextView txtDateOther;
    @NonNull
    public final TextView txtInnOther;
    @NonNull
    public final TextView txtKppOther;
    @NonNull
    public final TextView txtNameOther;
    @NonNull
    public final TextView txtNumberOther;
    @NonNull
    public final TextView txtResident;
    @NonNull
    public final TextView txtSenderAccount;
    @NonNull
    public final TextView txtSenderAccountTitle;
    @NonNull
    public final TextView txtSenderBill;
    @NonNull
    public final TextView txtSenderCountry;
    @NonNull
    public final TextView txtSenderCountryTitle;
    @NonNull
    public final TextView txtSenderDeclarant;
    @NonNull
    public final TextView txtSenderKpp;
    @NonNull
    public final TextView txtSenderName;
    @NonNull
    public final TextView txtSenderNameTitle;
    @NonNull
    public final TextView txtSenderTaxCode;
    @NonNull
    public final TextView txtSenderTaxCodeTitle;
    @NonNull
    public final TextView txtTitleSender;
    @NonNull
    public final TextView txtTypeOther;

    /**
     * Declared as plain View, so bind needs no cast for it and accepts any view class under the
     * vFull id.
     */
    @NonNull
    public final View vFull;

    /**
     * Only stores its arguments and checks nothing; it relies on bind to pass non-null references.
     * rootView and llSender receive the same object.
     */
    private ItemSenderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAddressOther,
            @NonNull LinearLayout llBenPrivateBirthday, @NonNull LinearLayout llBenPrivateInn,
            @NonNull LinearLayout llBenPrivateName, @NonNull LinearLayout llBenPrivateReason,
            @NonNull LinearLayout llBenPrivateType, @NonNull LinearLayout llDateOther,
            @NonNull LinearLayout llInnOther, @NonNull LinearLayout llKppOther,
            @NonNull LinearLayout llNameOther, @NonNull LinearLayout llNumberOther,
            @NonNull LinearLayout llResident, @NonNull LinearLayout llSender,
            @NonNull LinearLayout llSenderAccount, @NonNull LinearLayout llSenderCountry,
            @NonNull LinearLayout llSenderDeclarant, @NonNull LinearLayout llSenderKpp,
            @NonNull LinearLayout llSenderName, @NonNull LinearLayout llSenderTaxCode,
            @NonNull LinearLayout llTypeOther, @NonNull TextView txtAddressOther,
            @NonNull TextView txtBenPrivateBirthday, @NonNull TextView txtBenPrivateInn,
            @NonNull TextView txtBenPrivateName, @NonNull TextView txtBenPrivateReason,
            @NonNull TextView txtBenPrivateType, @NonNull TextView txtDateOther,
            @NonNull TextView txtInnOther, @NonNull TextView txtKppOther,
            @NonNull TextView txtNameOther, @NonNull TextView txtNumberOther,
            @NonNull TextView txtResident, @NonNull TextView txtSenderAccount,
            @NonNull TextView txtSenderAccountTitle, @NonNull TextView txtSenderBill,
            @NonNull TextView txtSenderCountry, @NonNull TextView txtSenderCountryTitle,
            @NonNull TextView txtSenderDeclarant, @NonNull TextView txtSenderKpp,
            @NonNull TextView txtSenderName, @NonNull TextView txtSenderNameTitle,
            @NonNull TextView txtSenderTaxCode, @NonNull TextView txtSenderTaxCodeTitle,
            @NonNull TextView txtTitleSender, @NonNull TextView txtTypeOther, @NonNull View vFull) {
        this.rootView = rootView;
        this.llAddressOther = llAddressOther;
        this.llBenPrivateBirthday = llBenPrivateBirthday;
        this.llBenPrivateInn = llBenPrivateInn;
        this.llBenPrivateName = llBenPrivateName;
        this.llBenPrivateReason = llBenPrivateReason;
        this.llBenPrivateType = llBenPrivateType;
        this.llDateOther = llDateOther;
        this.llInnOther = llInnOther;
        this.llKppOther = llKppOther;
        this.llNameOther = llNameOther;
        this.llNumberOther = llNumberOther;
        this.llResident = llResident;
        this.llSender = llSender;
        this.llSenderAccount = llSenderAccount;
        this.llSenderCountry = llSenderCountry;
        this.llSenderDeclarant = llSenderDeclarant;
        this.llSenderKpp = llSenderKpp;
        this.llSenderName = llSenderName;
        this.llSenderTaxCode = llSenderTaxCode;
        this.llTypeOther = llTypeOther;
        this.txtAddressOther = txtAddressOther;
        this.txtBenPrivateBirthday = txtBenPrivateBirthday;
        this.txtBenPrivateInn = txtBenPrivateInn;
        this.txtBenPrivateName = txtBenPrivateName;
        this.txtBenPrivateReason = txtBenPrivateReason;
        this.txtBenPrivateType = txtBenPrivateType;
        this.txtDateOther = txtDateOther;
        this.txtInnOther = txtInnOther;
        this.txtKppOther = txtKppOther;
        this.txtNameOther = txtNameOther;
        this.txtNumberOther = txtNumberOther;
        this.txtResident = txtResident;
        this.txtSenderAccount = txtSenderAccount;
        this.txtSenderAccountTitle = txtSenderAccountTitle;
        this.txtSenderBill = txtSenderBill;
        this.txtSenderCountry = txtSenderCountry;
        this.txtSenderCountryTitle = txtSenderCountryTitle;
        this.txtSenderDeclarant = txtSenderDeclarant;
        this.txtSenderKpp = txtSenderKpp;
        this.txtSenderName = txtSenderName;
        this.txtSenderNameTitle = txtSenderNameTitle;
        this.txtSenderTaxCode = txtSenderTaxCode;
        this.txtSenderTaxCodeTitle = txtSenderTaxCodeTitle;
        this.txtTitleSender = txtTitleSender;
        this.txtTypeOther = txtTypeOther;
        this.vFull = vFull;
    }

    /**
     * Satisfies ViewBinding with the narrower LinearLayout return type, so callers get the root
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout attributes get no container to produce
     * layout params. The view is returned unattached, and the caller must add it somewhere itself.
     */
    @NonNull
    public static ItemSenderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the addView branch in the
        // three-argument overload is never taken from here.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ItemSenderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // that parent. Attachment is left to the explicit addView below.
        View root = inflater.inflate(R.layout.item_sender, parent, false);
        // Attachment happens before bind, so if bind throws, the incomplete view has already been
        // added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout that lacks any required id makes this call throw instead of returning a partial
        // binding.
        return bind(root);
    }

    /**
     * Resolves every child view and builds the binding; rootView must be a LinearLayout because it
     * is cast for llSender. Its resources are also used to name a missing id in the exception
     * message.
     */
    @NonNull
    public static ItemSenderBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. It must be assigned before each lookup so that,
        // after a break, it names the view that was missing.
        int id;
        // The labeled block acts as the single failure exit. Any null result breaks out to the
        // code after the block, while success returns from inside it, so the throw below is
        // reached only when a view is missing.
        missingId: {
            // Example: if the layout lacked llAddressOther, id would still equal
            // R.id.llAddressOther at the break. The exception message would then end with that
            // id's resource name, in the package:id/llAddressOther form.
            id = R.id.llAddressOther;
            // A view found under this id but of another class fails at the cast with
            // ClassCastException. That exception bypasses the missing-id message entirely.
            LinearLayout llAddressOther = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            // Every following view repeats the same three steps: set id, look up and cast, break
            // on null. A newly added view must follow this pattern, or a missing one would be
            // reported under the previous view's id.
            if (llAddressOther == null) {
                break missingId;
            }

            id = R.id.llBenPrivateBirthday;
            LinearLayout llBenPrivateBirthday = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llBenPrivateBirthday == null) {
                break missingId;
            }

            id = R.id.llBenPrivateInn;
            LinearLayout llBenPrivateInn = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llBenPrivateInn == null) {
                break missingId;
            }

            id = R.id.llBenPrivateName;
            LinearLayout llBenPrivateName = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llBenPrivateName == null) {
                break missingId;
            }

            id = R.id.llBenPrivateReason;
            LinearLayout llBenPrivateReason = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llBenPrivateReason == null) {
                break missingId;
            }

            id = R.id.llBenPrivateType;
            LinearLayout llBenPrivateType = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llBenPrivateType == null) {
                break missingId;
            }

            id = R.id.llDateOther;
            LinearLayout llDateOther = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llDateOther == null) {
                break missingId;
            }

            id = R.id.llInnOther;
            LinearLayout llInnOther = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llInnOther == null) {
                break missingId;
            }

            id = R.id.llKppOther;
            LinearLayout llKppOther = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llKppOther == null) {
                break missingId;
            }

            id = R.id.llNameOther;
            LinearLayout llNameOther = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llNameOther == null) {
                break missingId;
            }

            id = R.id.llNumberOther;
            LinearLayout llNumberOther = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llNumberOther == null) {
                break missingId;
            }

            id = R.id.llResident;
            LinearLayout llResident = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llResident == null) {
                break missingId;
            }

            // The root itself is the llSender row, taken by a cast with no lookup. A root of
            // another type throws ClassCastException here, but only after all the earlier lookups
            // have succeeded.
            LinearLayout llSender = (LinearLayout) rootView;

            // Lookups resume here. Because the cast above cannot break out of the block, id still
            // holding R.id.llResident until this assignment never reaches the error path.
            id = R.id.llSenderAccount;
            LinearLayout llSenderAccount = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llSenderAccount == null) {
                break missingId;
            }

            id = R.id.llSenderCountry;
            LinearLayout llSenderCountry = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llSenderCountry == null) {
                break missingId;
            }

            id = R.id.llSenderDeclarant;
            LinearLayout llSenderDeclarant = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llSenderDeclarant == null) {
                break missingId;
            }

            id = R.id.llSenderKpp;
            LinearLayout llSenderKpp = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llSenderKpp == null) {
                break missingId;
            }

            id = R.id.llSenderName;
            LinearLayout llSenderName = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llSenderName == null) {
                break missingId;
            }

            id = R.id.llSenderTaxCode;
            LinearLayout llSenderTaxCode = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llSenderTaxCode == null) {
                break missingId;
            }

            id = R.id.llTypeOther;
            LinearLayout llTypeOther = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llTypeOther == null) {
                break missingId;
            }

            id = R.id.txtAddressOther;
            TextView txtAddressOther = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtAddressOther == null) {
                break missingId;
            }

            id = R.id.txtBenPrivateBirthday;
            TextView txtBenPrivateBirthday = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtBenPrivateBirthday == null) {
                break missingId;
            }

            id = R.id.txtBenPrivateInn;
            TextView txtBenPrivateInn = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtBenPrivateInn == null) {
                break missingId;
            }

            id = R.id.txtBenPrivateName;
            TextView txtBenPrivateName = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtBenPrivateName == null) {
                break missingId;
            }

            id = R.id.txtBenPrivateReason;
            TextView txtBenPrivateReason = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtBenPrivateReason == null) {
                break missingId;
            }

            id = R.id.txtBenPrivateType;
            TextView txtBenPrivateType = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtBenPrivateType == null) {
                break missingId;
            }

            id = R.id.txtDateOther;
            TextView txtDateOther = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtDateOther == null) {
                break missingId;
            }

            id = R.id.txtInnOther;
            TextView txtInnOther = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtInnOther == null) {
                break missingId;
            }

            id = R.id.txtKppOther;
            TextView txtKppOther = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtKppOther == null) {
                break missingId;
            }

            id = R.id.txtNameOther;
            TextView txtNameOther = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtNameOther == null) {
                break missingId;
            }

            id = R.id.txtNumberOther;
            TextView txtNumberOther = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtNumberOther == null) {
                break missingId;
            }

            id = R.id.txtResident;
            TextView txtResident = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtResident == null) {
                break missingId;
            }

            id = R.id.txtSenderAccount;
            TextView txtSenderAccount = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderAccount == null) {
                break missingId;
            }

            id = R.id.txtSenderAccountTitle;
            TextView txtSenderAccountTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderAccountTitle == null) {
                break missingId;
            }

            id = R.id.txtSenderBill;
            TextView txtSenderBill = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderBill == null) {
                break missingId;
            }

            id = R.id.txtSenderCountry;
            TextView txtSenderCountry = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderCountry == null) {
                break missingId;
            }

            id = R.id.txtSenderCountryTitle;
            TextView txtSenderCountryTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderCountryTitle == null) {
                break missingId;
            }

            id = R.id.txtSenderDeclarant;
            TextView txtSenderDeclarant = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderDeclarant == null) {
                break missingId;
            }

            id = R.id.txtSenderKpp;
            TextView txtSenderKpp = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderKpp == null) {
                break missingId;
            }

            id = R.id.txtSenderName;
            TextView txtSenderName = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderName == null) {
                break missingId;
            }

            id = R.id.txtSenderNameTitle;
            TextView txtSenderNameTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderNameTitle == null) {
                break missingId;
            }

            id = R.id.txtSenderTaxCode;
            TextView txtSenderTaxCode = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderTaxCode == null) {
                break missingId;
            }

            id = R.id.txtSenderTaxCodeTitle;
            TextView txtSenderTaxCodeTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSenderTaxCodeTitle == null) {
                break missingId;
            }

            id = R.id.txtTitleSender;
            TextView txtTitleSender = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTitleSender == null) {
                break missingId;
            }

            id = R.id.txtTypeOther;
            TextView txtTypeOther = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtTypeOther == null) {
                break missingId;
            }

            // Last required view; reaching the return below means every lookup before it
            // succeeded.
            id = R.id.vFull;
            // No cast here because the field is typed View.
            View vFull = ViewFinder.findChildViewById(id, rootView);
            if (vFull == null) {
                break missingId;
            }

            // The cast root is passed twice, first as the root and then as the llSender field. The
            // arguments must follow the constructor's parameter order exactly, because many
            // neighbouring parameters share a type and a swapped pair would still compile.
            return new ItemSenderBinding(llSender, llAddressOther, llBenPrivateBirthday,
                    llBenPrivateInn, llBenPrivateName, llBenPrivateReason, llBenPrivateType,
                    llDateOther, llInnOther, llKppOther, llNameOther, llNumberOther, llResident,
                    llSender, llSenderAccount, llSenderCountry, llSenderDeclarant, llSenderKpp,
                    llSenderName, llSenderTaxCode, llTypeOther, txtAddressOther,
                    txtBenPrivateBirthday, txtBenPrivateInn, txtBenPrivateName, txtBenPrivateReason,
                    txtBenPrivateType, txtDateOther, txtInnOther, txtKppOther, txtNameOther,
                    txtNumberOther, txtResident, txtSenderAccount, txtSenderAccountTitle,
                    txtSenderBill, txtSenderCountry, txtSenderCountryTitle, txtSenderDeclarant,
                    txtSenderKpp, txtSenderName, txtSenderNameTitle, txtSenderTaxCode,
                    txtSenderTaxCodeTitle, txtTitleSender, txtTypeOther, vFull);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message, and would itself throw
        // Resources.NotFoundException for an id that is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException reports a layout that does not match this binding. Callers
        // never receive a partially filled object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
