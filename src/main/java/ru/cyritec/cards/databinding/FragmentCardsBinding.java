/*
 * Gives code typed references to the views of the fragment_cards layout, so they are looked up
 * once instead of on each use. Callers either inflate the layout through an inflate overload,
 * which hands the new view to bind, or call bind on a view they already hold. bind resolves the
 * required children in a fixed order and throws with the resource name of the first one that is
 * absent. When none is absent, it builds a holder whose final fields never change. The top layout
 * is stored twice: as the private root behind getRoot and as the public rootView field.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;
import ru.cyritec.mobile.kit.ui.progress.ProgressCardView;
import ru.cyritec.mobile.kit.ui.search.FindView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FragmentCardsBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same cast reference here and to rootView.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final ProgressCardView pgvProgress;

  /**
   * Not a child found by ID but the top layout itself, exposed as a field alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final FindView srvMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtAbout;

  @NonNull
  public final TextView txtChangeCode;

  @NonNull
  public final TextView txtChangePin;

  @NonNull
  public final TextView txtCloseCard;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtLimit;

  @NonNull
  public final TextView txtRefresh;

  @NonNull
  public final TextView txtRemoveCard;

  @NonNull
  public final View vMenu;

  /**
   * Private, so instances come only through bind, which checks every looked-up argument for null
   * before calling it.
   */
  private FragmentCardsBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clMenu,
      @NonNull AppCompatImageView imgClose, @NonNull LinearLayout llMenu,
      @NonNull ProgressCardView pgvProgress, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull FindView srvMain, @NonNull Toolbar toolbar,
      @NonNull TextView txtAbout, @NonNull TextView txtChangeCode, @NonNull TextView txtChangePin,
      @NonNull TextView txtCloseCard, @NonNull TextView txtEmpty, @NonNull TextView txtInfo,
      @NonNull TextView txtLimit, @NonNull TextView txtRefresh, @NonNull TextView txtRemoveCard,
      @NonNull View vMenu) {
    this.root = root;
    this.clMenu = clMenu;
    this.imgClose = imgClose;
    this.llMenu = llMenu;
    this.pgvProgress = pgvProgress;
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.srvMain = srvMain;
    this.toolbar = toolbar;
    this.txtAbout = txtAbout;
    this.txtChangeCode = txtChangeCode;
    this.txtChangePin = txtChangePin;
    this.txtCloseCard = txtCloseCard;
    this.txtEmpty = txtEmpty;
    this.txtInfo = txtInfo;
    this.txtLimit = txtLimit;
    this.txtRefresh = txtRefresh;
    this.txtRemoveCard = txtRemoveCard;
    this.vMenu = vMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflater builds no layout params for the root, leaving sizing to whatever
   * container it is later added to.
   */
  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root's layout params suit it; passing false stops the
   * inflater from attaching, and the add is done here before bind. parent must be non-null when
   * attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_cards, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns a binding only when every required child is present; rootView must also be a
   * ConstraintLayout, or the cast partway through throws ClassCastException.
   */
  @NonNull
  public static FragmentCardsBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw below, with id still holding the ID that failed.
    // For example, if the imgClose lookup returns null, id equals R.id.imgClose, the later lookups
    // are skipped, and the message names imgClose's resource.
    missingId: {
      // Each id is assigned before its lookup; in the other order a failure would report the
      // previous view's ID.
      id = R.id.clMenu;
      ConstraintLayout clMenu = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.pgvProgress;
      ProgressCardView pgvProgress = (ProgressCardView) ViewFinder.findView(id, rootView);
      if (pgvProgress == null) {
        break missingId;
      }

      // The root is not searched by ID; the given view is cast and later fills both root and
      // rootView.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.srvMain;
      FindView srvMain = (FindView) ViewFinder.findView(id, rootView);
      if (srvMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtAbout;
      TextView txtAbout = (TextView) ViewFinder.findView(id, rootView);
      if (txtAbout == null) {
        break missingId;
      }

      id = R.id.txtChangeCode;
      TextView txtChangeCode = (TextView) ViewFinder.findView(id, rootView);
      if (txtChangeCode == null) {
        break missingId;
      }

      id = R.id.txtChangePin;
      TextView txtChangePin = (TextView) ViewFinder.findView(id, rootView);
      if (txtChangePin == null) {
        break missingId;
      }

      id = R.id.txtCloseCard;
      TextView txtCloseCard = (TextView) ViewFinder.findView(id, rootView);
      if (txtCloseCard == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findView(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      TextView txtInfo = (TextView) ViewFinder.findView(id, rootView);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txtLimit;
      TextView txtLimit = (TextView) ViewFinder.findView(id, rootView);
      if (txtLimit == null) {
        break missingId;
      }

      id = R.id.txtRefresh;
      TextView txtRefresh = (TextView) ViewFinder.findView(id, rootView);
      if (txtRefresh == null) {
        break missingId;
      }

      id = R.id.txtRemoveCard;
      TextView txtRemoveCard = (TextView) ViewFinder.findView(id, rootView);
      if (txtRemoveCard == null) {
        break missingId;
      }

      id = R.id.vMenu;
      View vMenu = ViewFinder.findView(id, rootView);
      if (vMenu == null) {
        break missingId;
      }

      return new FragmentCardsBinding(root, clMenu, imgClose, llMenu, pgvProgress, root, rvMain,
          srvMain, toolbar, txtAbout, txtChangeCode, txtChangePin, txtCloseCard, txtEmpty, txtInfo,
          txtLimit, txtRefresh, txtRemoveCard, vMenu);
    }
    // Converts the numeric ID left by the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required ID thus fails at bind time with NullPointerException, not later
    // when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
