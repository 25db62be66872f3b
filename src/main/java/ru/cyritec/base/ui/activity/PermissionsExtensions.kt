/*
 * Extension helpers that check and request runtime permissions from a Fragment or an Activity.
 * Each ask helper first keeps only the names that are not yet granted. If none remain it returns
 * false; otherwise it launches a request with the given code and returns true, and the answer
 * arrives later in a result callback. On R and above, the Fragment variants treat
 * WRITE_EXTERNAL_STORAGE as all-files access, both when checking and when requesting.
 */
package ru.cyritec.base.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ru.cyritec.base.util.CodeUtil

fun Fragment.isPermissionGranted(permission: String): Boolean {
    // While the fragment has no context, every permission counts as not granted.
    if (context == null) return false
    val permissionCheck = if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    ) {
        // On R and above this permission is judged by all-files access, not by its runtime grant.
        Environment.isExternalStorageManager()
    } else {
        ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    return permissionCheck
}

/**
 * This variant has no WRITE_EXTERNAL_STORAGE special case; it always checks the runtime grant.
 */
fun Activity.isPermissionGranted(permission: String): Boolean {
    val permissionCheck = ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED

    return permissionCheck
}

fun Fragment.askPermissions(values: Array<String>, code: Int): Boolean {
    // For example, values [CAMERA, READ_EXTERNAL_STORAGE] with CAMERA granted leaves
    // [READ_EXTERNAL_STORAGE], so one request is made and true is returned; if both are granted,
    // nothing launches and the result is false.
    val permissions: MutableList<String> = mutableListOf()
    for (value in values) {
        if (!isPermissionGranted(value)) {
            permissions.add(value)
        }
    }
    return if (permissions.isNotEmpty()) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // If WRITE_EXTERNAL_STORAGE is still missing, only the all-files settings screen opens; other
            // missing permissions in this call are not requested.
            when (!permissions.none { it == Manifest.permission.WRITE_EXTERNAL_STORAGE }) {
                true -> {
                    try {
                        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse(
                            String.format(
                                "package:%s",
                                requireActivity().packageName
                            )
                        )
                        // Launched through the activity, so the result reaches the activity's
                        // onActivityResult with this code, not the fragment's.
                        requireActivity().startActivityForResult(intent, code, null)
                    } catch (e: Exception) {
                        // If the app-specific screen cannot be opened, the general all-files
                        // access list opens instead, without a package Uri.
                        val intent = Intent()
                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        requireActivity().startActivityForResult(intent, code, null)
                    }
                    true
                }
                false -> {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        permissions.toTypedArray(),
                        code
                    )
                    true
                }
            }
        } else {
            // Below R every missing permission, WRITE_EXTERNAL_STORAGE included, goes through the
            // normal runtime dialog.
            ActivityCompat.requestPermissions(
                requireActivity(),
                permissions.toTypedArray(),
                code
            )
            true
        }
    } else {
        // Nothing is missing, so no request is launched and no callback follows for this code.
        false
    }
}

/**
 * Follows the same filter-then-request flow, but always uses the runtime dialog, whatever the API
 * level.
 */
fun Activity.askPermissions(values: Array<String>, code: Int): Boolean {
    val permissions: MutableList<String> = mutableListOf()
    for (value in values) {
        if (!isPermissionGranted(value)) {
            permissions.add(value)
        }
    }
    return if (permissions.isNotEmpty()) {
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), code)
        true
    } else {
        false
    }
}

fun Fragment.askReadExternalStoragePermissions(): Boolean {
    // The code must stay equal to the one tested in isReadExternalStoragePermissionsResult.
    return askPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), CodeUtil.READ_EXTERNAL_STORAGE_REQUEST_CODE)
}

fun Activity.askReadExternalStoragePermissions(): Boolean {
    return askPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), CodeUtil.READ_EXTERNAL_STORAGE_REQUEST_CODE)
}

/**
 * Same as Activity.askPermissions but takes a List; duplicate names stay in the requested array.
 */
fun Activity.askPermissionsList(values: List<String>, code: Int): Boolean {
    val permissions: MutableList<String> = mutableListOf()
    for (value in values) {
        if (!isPermissionGranted(value)) {
            permissions.add(value)
        }
    }
    return if (permissions.isNotEmpty()) {
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), code)
        true
    } else {
        false
    }
}

/**
 * Matches the code used by both askReadExternalStoragePermissions helpers.
 */
fun isReadExternalStoragePermissionsResult(requestCode: Int) = requestCode == CodeUtil.READ_EXTERNAL_STORAGE_REQUEST_CODE
