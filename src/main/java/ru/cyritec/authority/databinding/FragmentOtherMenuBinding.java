/*
 * Binds the other menu layout into a single object with a final field for each of its twelve
 * required children. The root is stored both in the private rootView_ for getRoot and in the
 * public rootView, and both hold the same view. Inflation goes through the inflate overloads into
 * bind, which resolves children in a fixed order. bind aborts with a NullPointerException naming
 * the first missing child, so a finished instance has no null fields.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

/**
 * Created only through bind, with every field set once in the private constructor.
 */
public final class FragmentOtherMenuBinding implements ViewBinding {
    /**
     * The root returned by getRoot. It is the same object as the public rootView field.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    /**
     * The three cl containers must be ConstraintLayouts in the layout, since bind casts them to
     * that type.
     */
    @NonNull
    public final ConstraintLayout clAboutContainer;

    @NonNull
    public final ConstraintLayout clAtmContainer;

    @NonNull
    public final ConstraintLayout clCallContainer;

    /**
     * imgAbout is cast to AppCompatImageView, while imgAtm and imgCall are cast to plain
     * ImageView, so the layout must provide matching types.
     */
    @NonNull
    public final AppCompatImageView imgAbout;

    @NonNull
    public final ImageView imgAtm;

    @NonNull
    public final ImageView imgCall;

    /**
     * A public alias of the root, set from the same cast view that fills rootView_.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView txtAboutDescription;

    @NonNull
    public final TextView txtAboutTitle;

    @NonNull
    public final TextView txtAtmDescription;

    @NonNull
    public final TextView txtAtmTitle;

    @NonNull
    public final TextView txtCallDescription;

    @NonNull
    public final TextView txtCallTitle;

    /**
     * Parameter positions matter: rootView_ comes first and rootView eighth, and bind passes the
     * same cast root into both.
     */
    private FragmentOtherMenuBinding(@NonNull ConstraintLayout rootView_,
                                     @NonNull ConstraintLayout clAboutContainer,
                                     @NonNull ConstraintLayout clAtmContainer,
                                     @NonNull ConstraintLayout clCallContainer,
                                     @NonNull AppCompatImageView imgAbout,
                                     @NonNull ImageView imgAtm, @NonNull ImageView imgCall,
                                     @NonNull ConstraintLayout rootView,
                                     @NonNull TextView txtAboutDescription,
                                     @NonNull TextView txtAboutTitle,
                                     @NonNull TextView txtAtmDescription,
                                     @NonNull TextView txtAtmTitle,
                                     @NonNull TextView txtCallDescription,
                                     @NonNull TextView txtCallTitle) {
        this.rootView_ = rootView_;
        this.clAboutContainer = clAboutContainer;
        this.clAtmContainer = clAtmContainer;
        this.clCallContainer = clCallContainer;
        this.imgAbout = imgAbout;
        this.imgAtm = imgAtm;
        this.imgCall = imgCall;
        this.rootView = rootView;
        this.txtAboutDescription = txtAboutDescription;
        this.txtAboutTitle = txtAboutTitle;
        this.txtAtmDescription = txtAtmDescription;
        this.txtAtmTitle = txtAtmTitle;
        this.txtCallDescription = txtCallDescription;
        this.txtCallTitle = txtCallTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the private root. The public rootView field gives the same view.
        return rootView_;
    }

    @NonNull
    public static FragmentOtherMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOtherMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, and the inflater never attaches the root itself.
        // That keeps bind's argument the layout root.
        View root = inflater.inflate(R.layout.fragment_other_menu, parent, false);
        // A true attachToParent needs a non-null parent, which is dereferenced directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOtherMenuBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this block skips construction and leaves id set to the lookup that
        // returned null.
        missingId:
        {
            id = R.id.clAboutContainer;
            ConstraintLayout clAboutContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clAboutContainer == null) {
                break missingId;
            }

            id = R.id.clAtmContainer;
            ConstraintLayout clAtmContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clAtmContainer == null) {
                break missingId;
            }

            id = R.id.clCallContainer;
            ConstraintLayout clCallContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clCallContainer == null) {
                break missingId;
            }

            id = R.id.imgAbout;
            AppCompatImageView imgAbout = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgAbout == null) {
                break missingId;
            }

            id = R.id.imgAtm;
            ImageView imgAtm = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgAtm == null) {
                break missingId;
            }

            id = R.id.imgCall;
            ImageView imgCall = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgCall == null) {
                break missingId;
            }

            // The root cast sits after the six container and image lookups. A non-ConstraintLayout
            // root fails here with ClassCastException before any text view is checked.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.txtAboutDescription;
            TextView txtAboutDescription = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtAboutDescription == null) {
                break missingId;
            }

            id = R.id.txtAboutTitle;
            TextView txtAboutTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtAboutTitle == null) {
                break missingId;
            }

            id = R.id.txtAtmDescription;
            TextView txtAtmDescription = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtAtmDescription == null) {
                break missingId;
            }

            id = R.id.txtAtmTitle;
            TextView txtAtmTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtAtmTitle == null) {
                break missingId;
            }

            id = R.id.txtCallDescription;
            TextView txtCallDescription = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtCallDescription == null) {
                break missingId;
            }

            id = R.id.txtCallTitle;
            TextView txtCallTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (txtCallTitle == null) {
                break missingId;
            }

            // The root is cast a second time for the first constructor slot. The local rootView_
            // fills the public rootView, so both fields share one object.
            return new FragmentOtherMenuBinding((ConstraintLayout) rootView, clAboutContainer,
                    clAtmContainer, clCallContainer, imgAbout, imgAtm, imgCall, rootView_,
                    txtAboutDescription, txtAboutTitle, txtAtmDescription, txtAtmTitle,
                    txtCallDescription, txtCallTitle);
        }
        // Turns the failed ID into its full resource name. If txtAtmTitle is missing, for
        // instance, the two call text views are never looked up and the message names txtAtmTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
