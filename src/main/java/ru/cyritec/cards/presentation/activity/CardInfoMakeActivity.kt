/*
 * Hosts the card information screen in its own navigation graph, with a DI container built from
 * the app graph plus the cards page module. onCreate sets the layout, roots navigation at
 * makeInfoFragment and sets the status bar with lightStatusBar false. Back presses are handed to a
 * CardMakeInfoFragment when one is found.
 */
package ru.cyritec.cards.presentation.activity

import android.os.Bundle

import org.kodein.di.DI
import org.kodein.di.DIAware

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.cards.R
import ru.cyritec.cards.di.cardsPageModule
import ru.cyritec.cards.presentation.fragment.CardMakeInfoFragment
import ru.cyritec.mobile.kit.ui.activity.initStatusBar

class CardInfoMakeActivity : BaseNavActivity(), DIAware {
  /**
   * DI.lazy builds the container on first access; allowOverride = false makes a binding clash
   * between the module and the app graph fail rather than replace.
   */
  override val di = DI.lazy {
    extend(KodeinDI.appDi)
    // adds the cards page module
    import(cardsPageModule, allowOverride = false)
  }

  override val navId = R.id.nav_base_host_fragment

  fun initStatusBar(lightStatusBar: Boolean = true) {
    initStatusBar(lightStatusBar, R.color.colorStatusBar, R.color.white_second)
  }

  fun onBack() {
    super.onBackPressed()
  }

  override fun onBackPressed() {
    // The search stops at the first entry that is a CardMakeInfoFragment or null; a null entry
    // ends it with no handler called and no default back.
    for (v in fragments) {
      if (v is CardMakeInfoFragment || v == null) {
        (v as? CardMakeInfoFragment)?.onBack()
        return
      }
    }
    // Reached only when no fragment entry matched.
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_cards_info)
    // The informing screen takes the launching intent's extras (company, account, card) as its arguments.
    setRootScreen(R.id.makeInfoFragment, R.navigation.cards_info_navigation)
    initStatusBar(lightStatusBar = false)
  }

  companion object {
    const val ARG_RESULT_MAKE_INFO = "argResultMakeInfo"
  }
}
