package ru.cyritec.authority.presentation.activity.points

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.base.data.database.point.PointData

/**
 * Opens the list of points of one type ("argumentId"); the result is the point chosen there
 * ("selectChange"), or null.
 */
class PointsActivityContract : ActivityResultContract<Int, PointData?>() {

    override fun createIntent(context: Context, input: Int): Intent =
        Intent(context, PointsActivity::class.java).putExtra("argumentId", input)

    override fun parseResult(resultCode: Int, intent: Intent?): PointData? =
        if (resultCode == Activity.RESULT_OK) intent?.getSerializableExtra("selectChange") as? PointData else null
}
