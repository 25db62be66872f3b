/*
 * Maps local dictionary entries one-to-one, in order, into `Feature` objects marked with the Local
 * path.
 */
package ru.cyritec.mobile.feature_toggle.data.local

import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.entity.FeaturePath
import ru.cyritec.mobile.feature_toggle.domain.util.Mapper

internal class LocalDictionaryMapper : Mapper<List<FeatureDictionary>, List<Feature>> {

    override fun transform(value: List<FeatureDictionary>): List<Feature> {
        return value.map { item ->
            Feature(
                id = item.id,
                name = item.name,
                isEnable = (item.enable ?: false),
                path = FeaturePath.Local
            )
        }
    }

}
