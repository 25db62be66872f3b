/*
 * Keeps typed references to the list input item layout. It holds an editable CopyPasteEditText
 * with a clear icon and length counter, a RecyclerView, and title and subtitle texts under a
 * header. inflate builds the tree and passes it to bind, which checks eight required children in
 * turn. bind throws on the first missing child, so a returned holder never has a null field.
 * Compared with the Bik holder, it also requires lengthCounter and subtitle.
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

public final class ViewInputItemListBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind passes to the constructor, and the object getRoot returns.
   */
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
  public final TextView lengthCounter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private. Only bind calls it, after every lookup has passed.
   */
  private ViewInputItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerContent, @NonNull CopyPasteEditText input,
      @NonNull View itemDividerView, @NonNull ImageView ivClear, @NonNull TextView lengthCounter,
      @NonNull RecyclerView recyclerView, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.headerContent = headerContent;
    this.input = input;
    this.itemDividerView = itemDividerView;
    this.ivClear = ivClear;
    this.lengthCounter = lengthCounter;
    this.recyclerView = recyclerView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so its layout parameters apply, then calls addView itself when
   * attachToParent is true. A null parent in that case throws.
   */
  @NonNull
  public static ViewInputItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputItemListBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups in fixed order, with id assigned before each, so at a break it names the
    // missing view. For example, if ivClear is absent, headerContent, input and itemDividerView
    // have been found and the exception names ivClear. lengthCounter and the later views are never
    // looked up.
    missingId: {
      id = R.id.headerContent;
      ConstraintLayout headerContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.input;
      // The cast requires the layout to declare a CopyPasteEditText here. A plain EditText at this
      // id throws ClassCastException.
      CopyPasteEditText input = (CopyPasteEditText) ViewFinder.findChildViewById(id, rootView);
      if (input == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      View itemDividerView = ViewFinder.findChildViewById(id, rootView);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.lengthCounter;
      TextView lengthCounter = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lengthCounter == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // Reached only with all eight children present. The root must itself be a ConstraintLayout.
      return new ViewInputItemListBinding((ConstraintLayout) rootView, headerContent, input,
          itemDividerView, ivClear, lengthCounter, recyclerView, subtitle, title);
    }
    // Turns the failing id into its resource name and throws a NullPointerException carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
