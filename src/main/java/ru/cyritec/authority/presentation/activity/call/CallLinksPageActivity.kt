/*
 * Hosts two pages, calls and links, in a ViewPager and keeps a navigation panel in step with it.
 * Tapping a panel item sets the current page, and changing the page marks the matching panel item
 * active. Both title lists are built in the same order, so an index refers to the same page in
 * each.
 */
package ru.cyritec.authority.presentation.activity.call

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.ActivityPageLinkCallBinding
import ru.cyritec.authority.presentation.adapter.CallLinkPageAdapter
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.utils.BasePageChangeListener

class CallLinksPageActivity : AppCompatActivity() {

    /**
     * The delegate binds to the activity's content view, so it must not be read before
     * setContentView in onCreate.
     */
    private val binding: ActivityPageLinkCallBinding by viewBinding(ActivityPageLinkCallBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_link_call)

        overridePendingTransition(
            ru.cyritec.support.R.anim.slide_out_right,
            ru.cyritec.support.R.anim.slide_in_right_slow
        )

        applyLightTheme()
        initData()
        initListeners()
    }

    fun initData() {
        binding.apply {
            vpMain.apply {
                // With only two pages, a limit of 2 keeps both pages alive, so switching between
                // them doesn't rebuild them.
                offscreenPageLimit = 2
                adapter = CallLinkPageAdapter(
                    listOf(
                        getString(R.string.call_root_title),
                        getString(R.string.links_root_title)
                    ),
                    supportFragmentManager
                )
            }
        }
    }

    fun initListeners() {
        binding.apply {
            // Panel titles must stay in the same order as the adapter's list, or a tap would
            // select the wrong page.
            navigationPanel.setItems(
                listOf(
                    getString(R.string.call_root_title),
                    getString(R.string.links_root_title)
                )
            ) {
                vpMain.currentItem = it
            }

            vpMain.addOnPageChangeListener(object : BasePageChangeListener {
                override fun onPageSelected(position: Int) {
                    navigationPanel.setActivePosition(position)
                }
            })

            toolbar.setNavigationOnClickListener { finish() }
        }
    }

}
