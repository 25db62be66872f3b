/*
 * Binds the fragment_card_actions layout, whose root is itself the RecyclerView, so getRoot and
 * cardActionsRecyclerView return the same object. Inflation delegates to bind, which only checks
 * for null and casts.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.cards.R;

public final class FragmentCardActionsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView cardActionsRecyclerView;

  private FragmentCardActionsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView cardActionsRecyclerView) {
    this.rootView = rootView;
    this.cardActionsRecyclerView = cardActionsRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout root, not parent; parent only
    // provides layout params until the optional addView.
    View root = inflater.inflate(R.layout.fragment_card_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardActionsBinding bind(@NonNull View rootView) {
    // A null root would pass both casts, since casting null succeeds, and yield a binding whose
    // views are null; this check fails early instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView cardActionsRecyclerView = (RecyclerView) rootView;

    return new FragmentCardActionsBinding((RecyclerView) rootView, cardActionsRecyclerView);
  }
}
