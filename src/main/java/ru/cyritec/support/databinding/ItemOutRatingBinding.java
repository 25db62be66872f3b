/*
 * Binds the item_out_rating layout, a LinearLayout with five image views, to typed final
 * references. bind needs the five images, checked in order from imgRate1 to imgRate5, and throws
 * for the first one absent; messageBody is the root itself. inflate creates the tree and returns
 * the result of bind.
 */
package ru.cyritec.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.support.R;

public final class ItemOutRatingBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * The five images are separate fields with no array holding them, so each one is reached by
     * its own name.
     */
    public final AppCompatImageView imgRate1;

    public final AppCompatImageView imgRate2;

    public final AppCompatImageView imgRate3;

    public final AppCompatImageView imgRate4;

    public final AppCompatImageView imgRate5;

    public final LinearLayout messageBody;

    private ItemOutRatingBinding(LinearLayout rootView, AppCompatImageView imgRate1,
            AppCompatImageView imgRate2, AppCompatImageView imgRate3, AppCompatImageView imgRate4,
            AppCompatImageView imgRate5, LinearLayout messageBody) {
        this.rootView = rootView;
        this.imgRate1 = imgRate1;
        this.imgRate2 = imgRate2;
        this.imgRate3 = imgRate3;
        this.imgRate4 = imgRate4;
        this.imgRate5 = imgRate5;
        this.messageBody = messageBody;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The labelled missingId block lets each null check jump to one shared error path, with id
     * holding the view that failed. If imgRate3 is absent, imgRate1 and imgRate2 were found, id is
     * R.id.imgRate3, and the message ends with id/imgRate3.
     */
    public static ItemOutRatingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.imgRate1;
            AppCompatImageView imgRate1 = (AppCompatImageView) ViewFinder.findView(id, rootView);
            if (imgRate1 == null) {
                break missingId;
            }

            id = R.id.imgRate2;
            AppCompatImageView imgRate2 = (AppCompatImageView) ViewFinder.findView(id, rootView);
            if (imgRate2 == null) {
                break missingId;
            }

            id = R.id.imgRate3;
            AppCompatImageView imgRate3 = (AppCompatImageView) ViewFinder.findView(id, rootView);
            if (imgRate3 == null) {
                break missingId;
            }

            id = R.id.imgRate4;
            AppCompatImageView imgRate4 = (AppCompatImageView) ViewFinder.findView(id, rootView);
            if (imgRate4 == null) {
                break missingId;
            }

            id = R.id.imgRate5;
            AppCompatImageView imgRate5 = (AppCompatImageView) ViewFinder.findView(id, rootView);
            if (imgRate5 == null) {
                break missingId;
            }

            // Taken from the root by a cast after all image checks, so it needs no null check and
            // does not change the reported id.
            LinearLayout messageBody = (LinearLayout) rootView;

            return new ItemOutRatingBinding((LinearLayout) rootView, imgRate1, imgRate2, imgRate3,
                    imgRate4, imgRate5, messageBody);
        }
        // Reached only by a break; getResourceName converts the failing id into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemOutRatingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is then called on it.
     */
    public static ItemOutRatingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_out_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
