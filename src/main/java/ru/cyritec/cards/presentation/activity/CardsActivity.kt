/*
 * Hosts the card screens for the account passed in the launching intent, with DI built from the
 * app graph plus the cards page module. onCreate applies the gradient background, then roots
 * navigation at a pager when the account's cardAmount is in 1..MAX_PAGER and at a list otherwise:
 * 3 cards give the pager, while 0, 7 or a null account give the list. Back presses go to the top
 * fragment's own onBack when it is one of three card screens. openOperation shows one operation of
 * a card in a bottom sheet.
 */
package ru.cyritec.cards.presentation.activity

import android.os.Bundle

import org.kodein.di.DI
import org.kodein.di.DIAware

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.operations.OperationFull
import ru.cyritec.cards.R
import ru.cyritec.cards.di.cardsPageModule
import ru.cyritec.cards.presentation.bottomSheet.CardsOperationsBottomSheet
import ru.cyritec.cards.presentation.fragment.CardMakeInfoFragment
import ru.cyritec.cards.presentation.fragment.CardsFragment
import ru.cyritec.cards.presentation.fragment.CardsPageFragment
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.filters.data.Period
import ru.cyritec.mobile.kit.ui.activity.applyGradientBackground
import ru.cyritec.mobile.kit.ui.activity.initStatusBarGradient

class CardsActivity : BaseNavActivity(), DIAware {
  /**
   * Read from the intent on every access, so it is null when the extra is missing; the list screen
   * is then chosen and the bottom sheet gets an empty currency code.
   */
  private val account
    get() = intent?.getParcelableExtra<Bill>("argumentExtraId")

  var period: Period? = null

  override val di = DI.lazy {
    extend(KodeinDI.appDi)
    // adds the cards page module
    import(cardsPageModule, allowOverride = false)
  }

  override val navId = R.id.nav_base_host_fragment

  fun initStatusBar(lightStatusBar: Boolean = true) {
    initStatusBarGradient(lightStatusBar, android.R.color.transparent, R.color.white)
  }

  /**
   * Gives fragments a way to run the base back handling directly, bypassing the fragment check in
   * onBackPressed.
   */
  fun onBack() {
    super.onBackPressed()
  }

  override fun onBackPressed() {
    // Only the last fragment is checked; any other type, or an empty list, falls back to the base
    // handling.
    when (fragments.lastOrNull()) {
      is CardsFragment -> (fragments.lastOrNull() as CardsFragment).onBack()
      is CardsPageFragment -> (fragments.lastOrNull() as CardsPageFragment).onBack()
      is CardMakeInfoFragment -> (fragments.lastOrNull() as CardMakeInfoFragment).onBack()
      else -> super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_cards)
    applyGradientBackground()
    window.setBackgroundDrawableResource(R.drawable.bg_gradient_blurred)

    // a small number of cards is shown as a pager
    setRootScreen(
      when (account?.cardAmount) {
        in 1..MAX_PAGER -> R.id.navigation_cards_page
        else -> R.id.navigation_cards
      }, R.navigation.cards_navigation
    )
    addDebugButton()
  }

  fun openOperation(card: Card?, value: OperationFull) {
    // A null card shows nothing; otherwise the sheet is shown with an empty tag.
    if (card != null) {
      CardsOperationsBottomSheet.newInstance(
        card,
        account?.codeCurrency ?: "",
        value
      ).show(supportFragmentManager, "")
    }
  }

  companion object {
    /**
     * Upper bound of the inclusive range that selects the pager, so exactly 5 cards still use it.
     */
    const val MAX_PAGER = 5
  }
}
