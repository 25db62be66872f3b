/*
 * Typed view holder for fragment_select_template, exposing seven children of the ConstraintLayout
 * root: a bottom message, a search edit field, a symbol image, a progress container, a list, an
 * empty-state text and a ConstraintLayout named txtEmpty. inflate builds the layout and passes it
 * to bind, which looks the seven up one after another and builds an instance only when all are
 * present. Any absent child stops construction with an exception, so a binding that exists always
 * holds non-null references for each field.
 */
package ru.cyritec.doc_creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.doc_creation.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;

public final class FragmentSelectTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomMessage bottomMessageView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ImageView imgSymbol;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ConstraintLayout txtEmpty;

  /**
   * Private so that instances come only from bind, after every lookup has passed.
   */
  private FragmentSelectTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomMessage bottomMessageView, @NonNull AppCompatEditText edtSearch,
      @NonNull ImageView imgSymbol, @NonNull RelativeLayout rlProgress,
      @NonNull RecyclerView rvMain, @NonNull TextView tvEmpty,
      @NonNull ConstraintLayout txtEmpty) {
    this.rootView = rootView;
    this.bottomMessageView = bottomMessageView;
    this.edtSearch = edtSearch;
    this.imgSymbol = imgSymbol;
    this.rlProgress = rlProgress;
    this.rvMain = rvMain;
    this.tvEmpty = tvEmpty;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to resolve layout parameters here; adding the root to it is a
    // separate step below.
    View root = inflater.inflate(R.layout.fragment_select_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTemplateBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first miss, so only one ID is ever reported;
    // if edtSearch and rvMain were both absent, id would still be R.id.edtSearch when the block
    // exits.
    missingId: {
      id = R.id.bottomMessageView;
      BottomMessage bottomMessageView = (BottomMessage) ViewFinder.findOptionalView(id, rootView);
      if (bottomMessageView == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = (AppCompatEditText) ViewFinder.findOptionalView(id, rootView);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgSymbol;
      ImageView imgSymbol = (ImageView) ViewFinder.findOptionalView(id, rootView);
      if (imgSymbol == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findOptionalView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findOptionalView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      // Despite its name, txtEmpty is cast to ConstraintLayout, so the layout must declare that ID
      // on a ConstraintLayout or the cast throws ClassCastException.
      ConstraintLayout txtEmpty = (ConstraintLayout) ViewFinder.findOptionalView(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      return new FragmentSelectTemplateBinding((ConstraintLayout) rootView, bottomMessageView,
          edtSearch, imgSymbol, rlProgress, rvMain, tvEmpty, txtEmpty);
    }
    // Builds a readable package:type/entry name from the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
