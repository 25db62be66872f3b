package ru.cyritec.input_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.input_master.R;

import ru.cyritec.base.util.ViewFinder;

/**
 * Класс, предоставляющий доступ к иерархии представлений XML-макета {@code item_payer_name} с помощью View-Binding.
 */
public final class ItemPayerNameBinding implements ViewBinding {

    /**
     * Root of the bound hierarchy. bind() casts the given view to ConstraintLayout, so the root of
     * item_payer_name must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView checkImageView;

    /**
     * This is the same object as rootView, not a separate child, because bind() passes the cast
     * root for both.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView tvInn;

    @NonNull
    public final TextView tvPayerName;

    private ItemPayerNameBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ImageView checkImageView,
            @NonNull final ConstraintLayout constraintLayout,
            @NonNull final View divider,
            @NonNull final TextView tvInn,
            @NonNull final TextView tvPayerName) {
        this.rootView = rootView;
        this.checkImageView = checkImageView;
        this.constraintLayout = constraintLayout;
        this.divider = divider;
        this.tvInn = tvInn;
        this.tvPayerName = tvPayerName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Создаёт представление из {@code inflater} без родителя и связывает с ним объект {@link ItemPayerNameBinding}.
     *
     * @param inflater Inflater, используемый для создания представления.
     * @return Представление, с которым связан объект {@link ItemPayerNameBinding}.
     */
    @NonNull
    public static ItemPayerNameBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Связывает объект {@link ItemPayerNameBinding} с элементом, полученным из {@code inflater}.
     *
     * @param inflater Inflater, используемый для создания представления.
     * @param parent   Необязательный родитель представления.
     * @param attachToParent Добавить ли созданное представление в родителя.
     * @return Представление, с которым связан объект {@link ItemPayerNameBinding}.
     */
    @NonNull
    public static ItemPayerNameBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflates with attach set to false so the result is the layout's own root rather than the
        // parent. When attachToParent is true, the root is added afterwards, and parent must then
        // be non-null.
        final View root = inflater.inflate(R.layout.item_payer_name, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Связывает объект {@link ItemPayerNameBinding} с представлением {@link View}, иерархия которого соответствует макету {@code item_payer_name}.
     *
     * @param rootView Корневое представление, в иерархии которого ищутся дочерние представления.
     * @return Представление, с которым связан объект {@link ItemPayerNameBinding}.
     */
    @NonNull
    public static ItemPayerNameBinding bind(@NonNull final View rootView) {
        // id is reassigned before each lookup. When a lookup returns null, the chain stops and the
        // exception below names that first missing view.
        int id;
        id = R.id.checkImageView;
        final ImageView checkImageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
        if (checkImageView != null) {
            // The root itself serves as constraintLayout. A root of another type throws
            // ClassCastException here, but only after checkImageView has been found.
            final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = R.id.divider;
            final View divider = ViewFinder.findChildViewById(id, rootView);
            if (divider != null) {
                id = R.id.tvInn;
                final TextView tvInn = (TextView) ViewFinder.findChildViewById(id, rootView);
                if (tvInn != null) {
                    id = R.id.tvPayerName;
                    final TextView tvPayerName = (TextView) ViewFinder.findChildViewById(id, rootView);
                    if (tvPayerName != null) {
                        return new ItemPayerNameBinding((ConstraintLayout) rootView, checkImageView, constraintLayout, divider, tvInn, tvPayerName);
                    }
                }
            }
        }

        // Reached only when some lookup returned null. id still holds that view's ID, for example
        // R.id.tvInn when tvInn is absent.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
