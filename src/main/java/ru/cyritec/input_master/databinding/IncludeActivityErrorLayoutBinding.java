/*
 * Binds the include_activity_error_layout views: a RelativeLayout root plus the errorText and
 * errorTitle TextViews. ActivityBaseBinding.bind calls this bind on the view found under
 * errorLayout, so a missing text view surfaces from there as this method's exception. The root is
 * exposed twice, through getRoot and the errorRootView field.
 */
package ru.cyritec.input_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.input_master.R;

@SuppressWarnings("ALL")
public final class IncludeActivityErrorLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView; bind casts the root once for it.
     */
    @NonNull
    public final RelativeLayout errorRootView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView errorTitle;

    private IncludeActivityErrorLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout errorRootView, @NonNull TextView errorText, @NonNull TextView errorTitle) {
        this.rootView = rootView;
        this.errorRootView = errorRootView;
        this.errorText = errorText;
        this.errorTitle = errorTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeActivityErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeActivityErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so bind receives the layout root itself; addView attaches it when asked.
        View root = inflater.inflate(R.layout.include_activity_error_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeActivityErrorLayoutBinding bind(@NonNull View rootView) {
        // Если обязательное представление не найдено, выходим из блока и бросаем исключение с его ID
        int id;
        missingId:
        {
            // The root is cast before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException ahead of any missing-ID check.
            RelativeLayout errorRootView = (RelativeLayout) rootView;

            // Only the two text views are looked up, text first; id tracks the current one for the
            // message after a break.
            id = R.id.errorText;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.errorTitle;
            TextView errorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            return new IncludeActivityErrorLayoutBinding((RelativeLayout) rootView, errorRootView, errorText,
                    errorTitle);
        }
        // Example: with errorTitle absent, id still holds R.id.errorTitle and the message carries
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
