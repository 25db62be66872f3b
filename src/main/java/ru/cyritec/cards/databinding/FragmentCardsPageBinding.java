/*
 * Binds the fragment_cards_page layout to typed fields, so code reaches its tabs, pager, toolbars,
 * warning row and save button without its own lookups. An inflate overload creates the view tree
 * and passes it to bind, and bind can also be called on a tree inflated elsewhere. bind looks up
 * each required child in a fixed order and stops at the first absent one, throwing with that
 * view's resource name. When all are found it hands them to the private constructor. The top
 * layout appears both as the private root used by getRoot and as the public rootView field.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;
import ru.cyritec.mobile.kit.ui.viewpager.indicator.CircleIndicator;

public final class FragmentCardsPageBinding implements ViewBinding {
  /**
   * Serves getRoot; bind fills it and rootView with one cast reference, so both name the same
   * object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final CircleIndicator ciTop;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final CoordinatorLayout clMain;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivWarningStatus;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final LinearLayout llWarning;

  /**
   * The top layout itself rather than a child found by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tlButton;

  @NonNull
  public final TabLayout tlMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarExtra;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtWarning;

  /**
   * vSepBtn and vvv are typed as plain View, so bind stores them without a cast and a subtype's
   * methods need a cast by the caller.
   */
  @NonNull
  public final View vSepBtn;

  @NonNull
  public final ViewPager vpTop;

  @NonNull
  public final View vvv;

  /**
   * Reachable only from bind, which passes root twice: once for getRoot and once for the public
   * rootView.
   */
  private FragmentCardsPageBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btnSave, @NonNull CircleIndicator ciTop,
      @NonNull ConstraintLayout clInfo, @NonNull CoordinatorLayout clMain,
      @NonNull FrameLayout errorLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imgBack, @NonNull ImageView ivWarningStatus,
      @NonNull LinearLayout llIndicator, @NonNull LinearLayout llTabs,
      @NonNull LinearLayout llWarning, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tlButton, @NonNull TabLayout tlMain, @NonNull Toolbar toolbar,
      @NonNull Toolbar toolbarExtra, @NonNull TextView txtEmpty, @NonNull TextView txtWarning,
      @NonNull View vSepBtn, @NonNull ViewPager vpTop, @NonNull View vvv) {
    this.root = root;
    this.btnSave = btnSave;
    this.ciTop = ciTop;
    this.clInfo = clInfo;
    this.clMain = clMain;
    this.errorLayout = errorLayout;
    this.frameLayout = frameLayout;
    this.imgBack = imgBack;
    this.ivWarningStatus = ivWarningStatus;
    this.llIndicator = llIndicator;
    this.llTabs = llTabs;
    this.llWarning = llWarning;
    this.rootView = rootView;
    this.tlButton = tlButton;
    this.tlMain = tlMain;
    this.toolbar = toolbar;
    this.toolbarExtra = toolbarExtra;
    this.txtEmpty = txtEmpty;
    this.txtWarning = txtWarning;
    this.vSepBtn = vSepBtn;
    this.vpTop = vpTop;
    this.vvv = vvv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes are not turned into layout params
   * until it is added to a container.
   */
  @NonNull
  public static FragmentCardsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false for attaching and uses parent only to build the root's layout params.
   * When attachToParent is true the view is added here, which requires a non-null parent, and bind
   * runs on it either way.
   */
  @NonNull
  public static FragmentCardsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_cards_page, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * rootView must be a ConstraintLayout; the cast comes after eleven lookups, so a missing child
   * among those is reported before a wrong root type.
   */
  @NonNull
  public static FragmentCardsPageBinding bind(@NonNull View rootView) {
    // Kept outside the block so the code after it still sees the last ID tried, which is the one
    // whose lookup failed.
    int id;
    // Leaving by break skips the return inside and reaches the throw. For instance, if the tlMain
    // lookup yields null, id is R.id.tlMain at that moment, the lookups from toolbar onward never
    // run, and the exception names tlMain's resource.
    missingId: {
      // Setting id before each lookup is what lets a failure name the right view; reordering these
      // two lines would report the previous ID.
      id = R.id.btnSave;
      AppCompatButton btnSave = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ciTop;
      CircleIndicator ciTop = (CircleIndicator) ViewFinder.findView(id, rootView);
      if (ciTop == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.clMain;
      CoordinatorLayout clMain = (CoordinatorLayout) ViewFinder.findView(id, rootView);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      FrameLayout errorLayout = (FrameLayout) ViewFinder.findView(id, rootView);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(id, rootView);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = (ImageView) ViewFinder.findView(id, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ivWarningStatus;
      ImageView ivWarningStatus = (ImageView) ViewFinder.findView(id, rootView);
      if (ivWarningStatus == null) {
        break missingId;
      }

      id = R.id.llIndicator;
      LinearLayout llIndicator = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = (LinearLayout) ViewFinder.findView(id, rootView);
      if (llWarning == null) {
        break missingId;
      }

      // The root is taken from the argument by cast instead of a lookup and is passed to both root
      // and rootView.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tlButton;
      ConstraintLayout tlButton = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (tlButton == null) {
        break missingId;
      }

      id = R.id.tlMain;
      TabLayout tlMain = (TabLayout) ViewFinder.findView(id, rootView);
      if (tlMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarExtra;
      Toolbar toolbarExtra = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbarExtra == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findView(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtWarning;
      TextView txtWarning = (TextView) ViewFinder.findView(id, rootView);
      if (txtWarning == null) {
        break missingId;
      }

      id = R.id.vSepBtn;
      View vSepBtn = ViewFinder.findView(id, rootView);
      if (vSepBtn == null) {
        break missingId;
      }

      id = R.id.vpTop;
      ViewPager vpTop = (ViewPager) ViewFinder.findView(id, rootView);
      if (vpTop == null) {
        break missingId;
      }

      id = R.id.vvv;
      View vvv = ViewFinder.findView(id, rootView);
      if (vvv == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded; argument order must match the constructor's
      // parameter list, where root fills the first and thirteenth slots.
      return new FragmentCardsPageBinding(root, btnSave, ciTop, clInfo, clMain, errorLayout,
          frameLayout, imgBack, ivWarningStatus, llIndicator, llTabs, llWarning, root, tlButton,
          tlMain, toolbar, toolbarExtra, txtEmpty, txtWarning, vSepBtn, vpTop, vvv);
    }
    // Looks up the full resource name for the numeric ID that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException at bind time, carrying the resource name,
    // rather than as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
