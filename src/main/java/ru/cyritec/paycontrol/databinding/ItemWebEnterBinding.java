/*
 * Binds the item_web_enter layout to a ConstraintLayout root and two TextViews, txtKey and
 * txtValue. inflate produces the view tree and passes it to bind, which finds txtKey and then
 * txtValue by id. Only when both exist is the binding built; a missing one ends in a
 * NullPointerException naming its resource.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

public final class ItemWebEnterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtKey;

  @NonNull
  public final TextView txtValue;

  private ItemWebEnterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtKey,
      @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.txtKey = txtKey;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_web_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebEnterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Breaking out of the labelled block skips the constructor and falls through to the exception,
    // so a binding is never built with a null field. Example: if txtKey is found but txtValue is
    // not, id holds R.id.txtValue when the block exits.
    missingId: {
      id = R.id.txtKey;
      TextView txtKey = (TextView) ViewFinder.findChildViewById(R.id.txtKey, rootView);
      if (txtKey == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = (TextView) ViewFinder.findChildViewById(R.id.txtValue, rootView);
      if (txtValue == null) {
        break missingId;
      }

      return new ItemWebEnterBinding((ConstraintLayout) rootView, txtKey, txtValue);
    }
    // getResourceName returns the package:type/entry form of id, so the message names the view as
    // declared in resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
