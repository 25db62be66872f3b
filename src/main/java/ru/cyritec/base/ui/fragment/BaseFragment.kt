/*
 * Inflates a fragment's layout and optional options menu from resource ids, resolves dependencies
 * from the nearest Kodein container, and runs runtime permission requests. Results from both
 * permission launchers go to one stored callback, which each withPermission call made with an
 * attached activity replaces, so only the latest request is answered.
 */
package ru.cyritec.base.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.android.x.closestDI

abstract class BaseFragment : Fragment(), DIAware {

    override val di: DI by closestDI()
    override val diContext: DIContext<*> get() = diContext(this)

    private var callbackPermission: ((Boolean) -> Unit)? = null

    /**
     * Registered as a field initializer because launchers must be registered before the fragment
     * is created.
     */
    private val permReqLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            callbackPermission?.invoke(granted)
        }

    /**
     * Reports true only if every requested permission was granted; an empty result map also yields
     * true.
     */
    private val permReqMultiLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { map: Map<String, Boolean> -> callbackPermission?.invoke(map.entries.all { it.value }) }

    /**
     * When null, the menu falls back to the default Fragment behaviour.
     */
    open val menuId: Int? = null

    abstract val layoutId: Int

    fun isPermissionGranted(permission: String): Boolean = when {
        context == null -> false
        // From Android 11 (API 30), write access is judged by all-files access instead of the
        // runtime grant.
        permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            Environment.isExternalStorageManager()
        }
        ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED -> {
            true
        }

        else -> false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuId?.let { inflater.inflate(it, menu) } ?: super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(layoutId, container, false)

    open fun onBackPressed(): Boolean = false

    fun withPermission(
        permissions: Array<String>,
        callback: (Boolean) -> Unit,
    ) {
        // Without an attached activity the call does nothing and the callback is never invoked.
        if (this@BaseFragment.activity != null) {
            this@BaseFragment.callbackPermission = callback
            when {
                // An empty array counts as granted without asking.
                permissions.isEmpty() -> callback.invoke(true)
                permissions.size == 1 -> {
                    val permission: String = permissions.single()
                    if (!isPermissionGranted(permission)) {
                        permReqLauncher.launch(permission)
                    } else {
                        callbackPermission?.invoke(true)
                    }
                }
                else -> {
                    val permissionsGranted = permissions.map { isPermissionGranted(it) }
                    // If any one is missing, all of them are requested again, including those
                    // already held.
                    if (permissionsGranted.any { !it }) {
                        permReqMultiLauncher.launch(permissions)
                    } else {
                        callbackPermission?.invoke(true)
                    }
                }
            }
        }
    }
}
