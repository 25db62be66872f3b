/*
 * Walks the devices flow on the BankStand server. The company main page's Other tab opens
 * DevicesActivity, which is built from the recorded Intent, and its one device is then blocked,
 * unblocked and removed in turn. Each step reopens the device from the list and waits for the
 * row's blocked icon to match the state the bank should have by then, so the three taps must run
 * in this order. The local helpers look views up again on each poll instead of holding them.
 */
package ru.cyritec.devices

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import ru.cyritec.devices.presentation.DevicesActivity
import ru.cyritec.main_page.presentation.fragments.other.fragment.OtherInfoFragment
import ru.cyritec.devices.presentation.item.DeviceFragment
import ru.cyritec.devices.presentation.list.DevicesListFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment

/** A15: the devices the bank knows for the user (from the main page's Other tab): block, unblock and remove one, each done by the bank. */
@RunWith(AppTestRunner::class)
class A15DevicesTest {
    @Test
    fun blockUnblockAndRemoveTheSignedInDevice() {
        val server = BankStand.start()
        try {
            // Opened from the main page's Other tab.
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            MainPageSteps.click(page.findViewById(ru.cyritec.main_page.R.id.other))
            // A lambda, so each poll finds the container in the tab fragment as it is at that
            // moment.
            val other = { page.shownFragment(OtherInfoFragment::class.java)?.view?.findViewById<View>(ru.cyritec.main_page.R.id.clDevicesContainer) }
            ShellSteps.settle("the Other tab") { other()?.isShown == true }
            MainPageSteps.click(other()!!)
            val activity = Robolectric.buildActivity(DevicesActivity::class.java, AuthSteps.await("start of the devices") {
                generateSequence { shadowOf(page).nextStartedActivity }.firstOrNull { it.component?.className == DevicesActivity::class.java.name }
            }).setup().get()
            fun list() = AuthSteps.await("devices list") {
                // The list screen is taken as the last resumed fragment; this is null until the
                // fragment is resumed, which keeps await polling.
                activity.supportFragmentManager.fragments.lastOrNull { it.isResumed } as? DevicesListFragment
            }
            fun rows(): RecyclerView = list().view(R.id.rv_devices)
            /** Opens the first device once the list holds [count] real rows (blocked mark as given). */
            fun row(blocked: Boolean): DeviceFragment {
                // The message lambda reports the adapter count, child count and height to help
                // diagnose a timeout.
                AuthSteps.await({ "row blocked=$blocked: items=${rows().adapter?.itemCount} children=${rows().childCount} h=${rows().height}" }) {
                    rows().getChildAt(0)?.takeIf {
                        // Exactly one item with a device name view is required, and its blocked
                        // icon must be visible only when blocked is true.
                        rows().adapter?.itemCount == 1 && it.findViewById<View>(R.id.tv_device_name) != null &&
                            (it.findViewById<View>(R.id.icon_blocked).visibility == View.VISIBLE) == blocked
                    }
                }.performClick()
                return AuthSteps.await("device screen") {
                    activity.supportFragmentManager.fragments.lastOrNull { it.isResumed && it.view != null } as? DeviceFragment
                }
            }
            fun tap(f: DeviceFragment, id: Int) {
                // Main-thread tasks due in the next 500 ms run before the tap.
                org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
                f.view<View>(id).performClick()
            }
            tap(row(blocked = false), R.id.tv_block)
            tap(row(blocked = true), R.id.tv_unblock)
            tap(row(blocked = false), R.id.tv_remove)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            AuthSteps.await("empty list") { rows().takeIf { list().isResumed && it.adapter?.itemCount == 0 } }
            assertEquals(0, rows().adapter?.itemCount)
            // No device screen is left resumed after the removal.
            assertTrue(activity.supportFragmentManager.fragments.none { it is DeviceFragment && it.isResumed })
        } finally {
            server.stop()
        }
    }
}
