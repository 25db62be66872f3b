/*
 * Opens the system camera so the photo is saved to a Uri the caller supplies, then returns that
 * Uri in an Intent. The Uri is kept on this contract object, so createIntent must run before
 * parseResult.
 */
package ru.cyritec.support.presentation.messenger

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class CameraContract : ActivityResultContract<Uri, Intent>() {

    private lateinit var imageUri: Uri

    override fun getSynchronousResult(context: Context, input: Uri?): ActivityResultContract.SynchronousResult<Intent>? =
        null

    override fun createIntent(context: Context, input: Uri): Intent {
        imageUri = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent {
        return Intent().also {
            // On success with a known Uri, data holds that Uri. If the user cancels, or
            // createIntent never ran on this instance, an empty Intent is returned.
            if (resultCode == Activity.RESULT_OK && ::imageUri.isInitialized) {
                it.data = imageUri
            }
        }
    }
}
