/*
 * Gives typed access to the children of the view_input_item_bik layout, including an editable
 * input and a RecyclerView. inflate creates the tree and always passes it to bind. bind looks up
 * six children in a fixed order and either returns the holder or throws, naming the first child it
 * cannot find. The ConstraintLayout root is kept private and exposed through getRoot.
 */
package ru.cyritec.input_master_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.input_master_new.R;
import ru.cyritec.mobile.kit.ui.copyPasteEditText.CopyPasteEditText;

public final class ViewInputItemBikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerContent;

  @NonNull
  public final CopyPasteEditText input;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ViewInputItemBikBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerContent, @NonNull CopyPasteEditText input,
      @NonNull View itemDividerView, @NonNull ImageView ivClear,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.headerContent = headerContent;
    this.input = input;
    this.itemDividerView = itemDividerView;
    this.ivClear = ivClear;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no parent-derived layout parameters and is
   * left detached.
   */
  @NonNull
  public static ViewInputItemBikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputItemBikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input_item_bik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputItemBikBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips construction and falls through to the error below. At that
    // point id names the lookup that just failed.
    missingId: {
      id = R.id.headerContent;
      ConstraintLayout headerContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.input;
      // The cast follows the lookup. A view with this id but a different class throws
      // ClassCastException, not the missing-view exception.
      CopyPasteEditText input = (CopyPasteEditText) ViewFinder.findChildViewById(id, rootView);
      if (input == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      // Kept as a plain View, so any widget type with this id is accepted.
      View itemDividerView = ViewFinder.findChildViewById(id, rootView);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // Only reached after all six children are found. The root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ViewInputItemBikBinding((ConstraintLayout) rootView, headerContent, input,
          itemDividerView, ivClear, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
