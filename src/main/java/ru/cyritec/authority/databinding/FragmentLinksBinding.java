/*
 * Binds the links layout, whose root is a ScrollView, into one object with a field for each of its
 * eight required children. The inflate overloads inflate the layout and hand its root to bind, and
 * callers holding a root already can call bind themselves. bind looks up each child in a fixed
 * order and stops at the first missing one. It throws NullPointerException naming that view, so an
 * instance only exists when every field is filled.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * Immutable holder whose private constructor is reached only through bind.
 */
public final class FragmentLinksBinding implements ViewBinding {
    /**
     * Typed as ScrollView because the layout's root is cast to it in bind. getRoot returns it
     * unchanged.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView imgOrder;

    @NonNull
    public final ImageView imgPrivacy;

    @NonNull
    public final TextView txtOrder;

    @NonNull
    public final TextView txtPrivacyContent;

    @NonNull
    public final TextView txtPrivacyTitle;

    @NonNull
    public final TextView txtSiteBank;

    @NonNull
    public final TextView txtSiteIBank;

    @NonNull
    public final View vSepSupport;

    private FragmentLinksBinding(@NonNull ScrollView rootView,
                                 @NonNull ImageView imgOrder,
                                 @NonNull ImageView imgPrivacy,
                                 @NonNull TextView txtOrder,
                                 @NonNull TextView txtPrivacyContent,
                                 @NonNull TextView txtPrivacyTitle,
                                 @NonNull TextView txtSiteBank,
                                 @NonNull TextView txtSiteIBank,
                                 @NonNull View vSepSupport) {
        this.rootView = rootView;
        this.imgOrder = imgOrder;
        this.imgPrivacy = imgPrivacy;
        this.txtOrder = txtOrder;
        this.txtPrivacyContent = txtPrivacyContent;
        this.txtPrivacyTitle = txtPrivacyTitle;
        this.txtSiteBank = txtSiteBank;
        this.txtSiteIBank = txtSiteIBank;
        this.vSepSupport = vSepSupport;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Builds a detached root with no parent layout params. Attaching it is up to the caller.
     */
    @NonNull
    public static FragmentLinksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLinksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and a non-null parent only supplies layout params.
        // This keeps the value handed to bind the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_links, parent, false);
        // A true attachToParent with a null parent throws, since parent is dereferenced with no
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLinksBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this labeled block is the only way to reach the error path below. id
        // then names the lookup that failed.
        missingId:
        {
            id = R.id.imgOrder;
            ImageView imgOrder = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgOrder == null) {
                break missingId;
            }

            id = R.id.imgPrivacy;
            ImageView imgPrivacy = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgPrivacy == null) {
                break missingId;
            }

            id = R.id.txtOrder;
            TextView txtOrder = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtOrder == null) {
                break missingId;
            }

            id = R.id.txtPrivacyContent;
            TextView txtPrivacyContent = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtPrivacyContent == null) {
                break missingId;
            }

            id = R.id.txtPrivacyTitle;
            TextView txtPrivacyTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtPrivacyTitle == null) {
                break missingId;
            }

            id = R.id.txtSiteBank;
            TextView txtSiteBank = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSiteBank == null) {
                break missingId;
            }

            id = R.id.txtSiteIBank;
            TextView txtSiteIBank = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtSiteIBank == null) {
                break missingId;
            }

            // vSepSupport is kept as a plain View with no cast, so any view type with this ID
            // satisfies the lookup.
            id = R.id.vSepSupport;
            View vSepSupport = ViewFinder.findChildViewById(id, rootView);
            if (vSepSupport == null) {
                break missingId;
            }

            // The ScrollView cast runs only after all eight lookups succeed. A root of another
            // type fails with ClassCastException instead of the missing-view error.
            return new FragmentLinksBinding((ScrollView) rootView, imgOrder, imgPrivacy,
                    txtOrder, txtPrivacyContent, txtPrivacyTitle, txtSiteBank, txtSiteIBank,
                    vSepSupport);
        }
        // getResourceName turns the numeric ID into its package-qualified name, so the message
        // identifies the exact view that is missing, for example the first of imgPrivacy or
        // txtOrder that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
