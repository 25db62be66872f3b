/*
 * Gives typed access to the views of the fragment_account layout, whose root is a
 * CoordinatorLayout, so callers read fields instead of looking views up by ID. Both inflate
 * overloads inflate that layout and pass the result to bind. bind resolves each required child in
 * a fixed order, then either builds the instance through the private constructor or throws, naming
 * the first ID it could not find. An instance holds only final fields set once at construction,
 * and callers get one only through inflate or bind.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.mobile.kit.ui.viewpager.BottomSheetViewPager;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The root passed to bind; bind also passes this same object as clMain, so getRoot() and clMain
   * always return the identical view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clCards;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final CoordinatorLayout clMain;

  @NonNull
  public final LinearLayout llBaseInfo;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final ScrollView scrMain;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TabLayout tlMain;

  @NonNull
  public final TextView txtAddCard;

  @NonNull
  public final TextView txtCards;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtOverdraft;

  @NonNull
  public final TextView txtPercent;

  @NonNull
  public final TextView txtSelf;

  @NonNull
  public final TextView txtWarning;

  @NonNull
  public final View vShadow;

  @NonNull
  public final BottomSheetViewPager vpMain;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument as given and
   * does no checks, because bind has already rejected every null lookup.
   */
  private FragmentAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomMessage bmMessage, @NonNull AppCompatButton btnSave,
      @NonNull ConstraintLayout clCards, @NonNull ConstraintLayout clInfo,
      @NonNull CoordinatorLayout clMain, @NonNull LinearLayout llBaseInfo,
      @NonNull LinearLayout llWarning, @NonNull ScrollView scrMain,
      @NonNull ConstraintLayout tlButton, @NonNull TabLayout tlMain, @NonNull TextView txtAddCard,
      @NonNull TextView txtCards, @NonNull TextView txtContent, @NonNull TextView txtOverdraft,
      @NonNull TextView txtPercent, @NonNull TextView txtSelf, @NonNull TextView txtWarning,
      @NonNull View vShadow, @NonNull BottomSheetViewPager vpMain) {
    this.rootView = rootView;
    this.bmMessage = bmMessage;
    this.btnSave = btnSave;
    this.clCards = clCards;
    this.clInfo = clInfo;
    this.clMain = clMain;
    this.llBaseInfo = llBaseInfo;
    this.llWarning = llWarning;
    this.scrMain = scrMain;
    this.tlButton = tlButton;
    this.tlMain = tlMain;
    this.txtAddCard = txtAddCard;
    this.txtCards = txtCards;
    this.txtContent = txtContent;
    this.txtOverdraft = txtOverdraft;
    this.txtPercent = txtPercent;
    this.txtSelf = txtSelf;
    this.txtWarning = txtWarning;
    this.vShadow = vShadow;
    this.vpMain = vpMain;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers need no cast to use
   * layout-specific methods on the root.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is attached nowhere;
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it directly.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so LayoutInflater returns the layout root itself rather
    // than the parent, and a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout root, which is what
      // bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the fragment_account root and a CoordinatorLayout, or the root casts throw
   * ClassCastException. Lookups run top to bottom, so if both btnSave and vpMain are missing, the
   * message names btnSave.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure message can name the missing view.
    int id;
    // Labeled block: any null lookup breaks out to the throw below, with id still set to the
    // failing ID; only full success returns from inside the block.
    missingId: {
      id = R.id.bmMessage;
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildView(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findChildView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clCards;
      ConstraintLayout clCards = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clCards == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clInfo == null) {
        break missingId;
      }

      // No lookup is made here: clMain is the root cast to its layout type, so it can never be
      // reported missing.
      CoordinatorLayout clMain = (CoordinatorLayout) rootView;

      id = R.id.llBaseInfo;
      LinearLayout llBaseInfo = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (llBaseInfo == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.scrMain;
      ScrollView scrMain = (ScrollView) ViewFinder.findChildView(id, rootView);
      if (scrMain == null) {
        break missingId;
      }

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.tlMain;
      TabLayout tlMain = (TabLayout) ViewFinder.findChildView(id, rootView);
      if (tlMain == null) {
        break missingId;
      }

      id = R.id.txtAddCard;
      TextView txtAddCard = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtAddCard == null) {
        break missingId;
      }

      id = R.id.txtCards;
      TextView txtCards = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtCards == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtOverdraft;
      TextView txtOverdraft = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtOverdraft == null) {
        break missingId;
      }

      id = R.id.txtPercent;
      TextView txtPercent = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtPercent == null) {
        break missingId;
      }

      id = R.id.txtSelf;
      TextView txtSelf = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtSelf == null) {
        break missingId;
      }

      id = R.id.txtWarning;
      TextView txtWarning = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtWarning == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewFinder.findChildView(id, rootView);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.vpMain;
      BottomSheetViewPager vpMain = (BottomSheetViewPager) ViewFinder.findChildView(id, rootView);
      if (vpMain == null) {
        break missingId;
      }

      return new FragmentAccountBinding((CoordinatorLayout) rootView, bmMessage, btnSave, clCards,
          clInfo, clMain, llBaseInfo, llWarning, scrMain, tlButton, tlMain, txtAddCard, txtCards,
          txtContent, txtOverdraft, txtPercent, txtSelf, txtWarning, vShadow, vpMain);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as NullPointerException, so callers that want to catch it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
