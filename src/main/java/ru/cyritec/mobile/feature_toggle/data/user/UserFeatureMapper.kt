package ru.cyritec.mobile.feature_toggle.data.user

import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.entity.FeaturePath
import ru.cyritec.mobile.feature_toggle.domain.util.Mapper

/**
 * Maps the user-switch preferences (feature id to Boolean) to User features; other values are
 * skipped. The name stays null: the manager keeps the name of the saved entry.
 */
internal class UserFeatureMapper : Mapper<Map<String, Any?>, List<Feature>> {

    override fun transform(value: Map<String, Any?>): List<Feature> =
        value.mapNotNull { (id, enable) ->
            (enable as? Boolean)?.let { Feature(id = id, name = null, isEnable = it, path = FeaturePath.User) }
        }
}
