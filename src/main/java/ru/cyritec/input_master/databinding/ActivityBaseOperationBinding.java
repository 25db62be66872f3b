/*
 * Binds the activity_base_operation layout: a FrameLayout root holding two FrameLayouts,
 * forwardFrame and frame. inflate ends in bind, which looks up forwardFrame then frame and throws
 * a NullPointerException naming whichever is missing first; with both present it casts the root to
 * FrameLayout and builds the binding.
 */
package ru.cyritec.input_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.cyritec.input_master.R;

/**
 * Класс, связывающий представление шаблона операции activity_base_operation
 */
@SuppressWarnings("ALL")
public final class ActivityBaseOperationBinding implements ViewBinding {
    /**
     * Exposed only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout forwardFrame;

    @NonNull
    public final FrameLayout frame;

    private ActivityBaseOperationBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout forwardFrame, @NonNull FrameLayout frame) {
        this.rootView = rootView;
        this.forwardFrame = forwardFrame;
        this.frame = frame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false for the inflater so bind sees the new root itself; addView attaches it
        // afterwards when asked.
        View root = inflater.inflate(R.layout.activity_base_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseOperationBinding bind(@NonNull View rootView) {
        // Если обязательное представление не найдено, выходим из блока и бросаем исключение с его ID
        int id;
        missingId:
        {
            // id is set before each lookup so the exception after a break names the failing view.
            id = R.id.forwardFrame;
            FrameLayout forwardFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (forwardFrame == null) {
                break missingId;
            }

            id = R.id.frame;
            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            return new ActivityBaseOperationBinding((FrameLayout) rootView, forwardFrame, frame);
        }
        // Example: if frame is absent, id still holds R.id.frame and the message ends with its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
