/*
 * Gives typed access to the seventeen looked-up child views of the fragment_exchange_deal layout
 * plus its root, which also appears as clRoot. bind walks the ids in field order, stops at the
 * first view that is absent and throws with that view's resource name, so any binding it returns
 * has every field set. The two inflate overloads only build the tree, optionally add it to a
 * parent, and delegate to bind. Several fields use the app's own presentation and kit view
 * classes, so each cast in bind also requires the layout to declare exactly those types.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;
import ru.cyritec.fx_online.presentation.view.AmountInputEditText;
import ru.cyritec.fx_online.presentation.view.ExchangeRateView;
import ru.cyritec.fx_online.presentation.view.FxAccountSelectorView;
import ru.cyritec.mobile.kit.ui.layouts.LockedScrollView;

public final class FragmentExchangeDealBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FxAccountSelectorView asFrom;

  public final FxAccountSelectorView asTo;

  public final AppCompatButton btnDeal;

  public final AppCompatButton btnDone;

  public final ImageButton btnSwap;

  public final ConstraintLayout clContent;

  public final ConstraintLayout clRoot;

  public final AppCompatImageView createShadow;

  public final AmountInputEditText etAmountFrom;

  public final AmountInputEditText etAmountTo;

  public final Guideline guidelineCenterHorizontal;

  public final ProgressBar pBarLoading;

  public final ExchangeRateView ratesView;

  public final LockedScrollView scrollView;

  public final View space;

  public final TextInputLayout tilAmountFrom;

  public final TextInputLayout tilAmountTo;

  public final TextView tvWorkingHoursWarning;

  /**
   * The constructor takes nineteen parameters in a fixed order and is called only from bind, after
   * every lookup has succeeded, so no argument is null. Adding a view means changing the field
   * list, this signature, the lookup chain in bind and the call that builds the result, all
   * together.
   */
  private FragmentExchangeDealBinding(ConstraintLayout rootView,
      FxAccountSelectorView asFrom, FxAccountSelectorView asTo,
      AppCompatButton btnDeal, AppCompatButton btnDone,
      ImageButton btnSwap, ConstraintLayout clContent,
      ConstraintLayout clRoot, AppCompatImageView createShadow,
      AmountInputEditText etAmountFrom, AmountInputEditText etAmountTo,
      Guideline guidelineCenterHorizontal, ProgressBar pBarLoading,
      ExchangeRateView ratesView, LockedScrollView scrollView, View space,
      TextInputLayout tilAmountFrom, TextInputLayout tilAmountTo,
      TextView tvWorkingHoursWarning) {
    this.rootView = rootView;
    this.asFrom = asFrom;
    this.asTo = asTo;
    this.btnDeal = btnDeal;
    this.btnDone = btnDone;
    this.btnSwap = btnSwap;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.createShadow = createShadow;
    this.etAmountFrom = etAmountFrom;
    this.etAmountTo = etAmountTo;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.pBarLoading = pBarLoading;
    this.ratesView = ratesView;
    this.scrollView = scrollView;
    this.space = space;
    this.tilAmountFrom = tilAmountFrom;
    this.tilAmountTo = tilAmountTo;
    this.tvWorkingHoursWarning = tvWorkingHoursWarning;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates the root without a parent and leaves it detached.
   */
  public static FragmentExchangeDealBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentExchangeDealBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by addView
    // instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exchange_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentExchangeDealBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.asFrom;
      FxAccountSelectorView asFrom = (FxAccountSelectorView) ViewFinder.findView(id, rootView);
      if (asFrom == null) {
        break missingId;
      }

      id = R.id.asTo;
      FxAccountSelectorView asTo = (FxAccountSelectorView) ViewFinder.findView(id, rootView);
      if (asTo == null) {
        break missingId;
      }

      id = R.id.btnDeal;
      AppCompatButton btnDeal = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnDeal == null) {
        break missingId;
      }

      id = R.id.btnDone;
      AppCompatButton btnDone = (AppCompatButton) ViewFinder.findView(id, rootView);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnSwap;
      ImageButton btnSwap = (ImageButton) ViewFinder.findView(id, rootView);
      if (btnSwap == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so clRoot never triggers the missing-view path, and
      // id keeps its last value until the next lookup sets it.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.createShadow;
      AppCompatImageView createShadow = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.etAmountFrom;
      AmountInputEditText etAmountFrom = (AmountInputEditText) ViewFinder.findView(id, rootView);
      if (etAmountFrom == null) {
        break missingId;
      }

      id = R.id.etAmountTo;
      AmountInputEditText etAmountTo = (AmountInputEditText) ViewFinder.findView(id, rootView);
      if (etAmountTo == null) {
        break missingId;
      }

      // The resource is named guideline_center_horizontal while the field is camel-cased; on
      // failure the message shows the resource name, not the field name.
      id = R.id.guideline_center_horizontal;
      Guideline guidelineCenterHorizontal = (Guideline) ViewFinder.findView(id, rootView);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.pBarLoading;
      ProgressBar pBarLoading = (ProgressBar) ViewFinder.findView(id, rootView);
      if (pBarLoading == null) {
        break missingId;
      }

      id = R.id.ratesView;
      ExchangeRateView ratesView = (ExchangeRateView) ViewFinder.findView(id, rootView);
      if (ratesView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      LockedScrollView scrollView = (LockedScrollView) ViewFinder.findView(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      // space is kept as a plain View with no cast, so any view type under this id passes; only
      // its absence fails.
      View space = ViewFinder.findView(id, rootView);
      if (space == null) {
        break missingId;
      }

      id = R.id.tilAmountFrom;
      TextInputLayout tilAmountFrom = (TextInputLayout) ViewFinder.findView(id, rootView);
      if (tilAmountFrom == null) {
        break missingId;
      }

      id = R.id.tilAmountTo;
      TextInputLayout tilAmountTo = (TextInputLayout) ViewFinder.findView(id, rootView);
      if (tilAmountTo == null) {
        break missingId;
      }

      id = R.id.tvWorkingHoursWarning;
      TextView tvWorkingHoursWarning = (TextView) ViewFinder.findView(id, rootView);
      if (tvWorkingHoursWarning == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order exactly; neighbours such as etAmountFrom and
      // etAmountTo, or tilAmountFrom and tilAmountTo, share a type, so swapping them would still
      // compile and silently cross the fields.
      return new FragmentExchangeDealBinding((ConstraintLayout) rootView, asFrom, asTo, btnDeal,
          btnDone, btnSwap, clContent, clRoot, createShadow, etAmountFrom, etAmountTo,
          guidelineCenterHorizontal, pBarLoading, ratesView, scrollView, space, tilAmountFrom,
          tilAmountTo, tvWorkingHoursWarning);
    }
    // This is reached only through a break: if asFrom and asTo were found but btnDeal was not, id
    // holds R.id.btnDeal and the message ends with its resource name; lookups after the first
    // missing view are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
