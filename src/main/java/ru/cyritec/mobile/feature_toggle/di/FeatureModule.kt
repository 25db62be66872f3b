/*
 * Kodein module wiring the feature-toggle layer: three FeatureService singletons told apart by the
 * tags "Local", "User" and "Remote", a FeatureManager built from all three, and the two mappers
 * that the local and user services take. Singletons are created lazily on first retrieval, so a
 * binding may use one declared later in the block.
 */
package ru.cyritec.mobile.feature_toggle.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.mobile.feature_toggle.data.local.FeatureDictionary
import ru.cyritec.mobile.feature_toggle.data.local.LocalDictionaryMapper
import ru.cyritec.mobile.feature_toggle.data.local.LocalFeatureServiceImpl
import ru.cyritec.mobile.feature_toggle.data.manager.FeatureManagerImpl
import ru.cyritec.mobile.feature_toggle.data.remote.RemoteFeatureServiceImpl
import ru.cyritec.mobile.feature_toggle.data.user.UserFeatureMapper
import ru.cyritec.mobile.feature_toggle.data.user.UserFeatureServiceImpl
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureManager
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureService
import ru.cyritec.mobile.feature_toggle.domain.util.Mapper

val featureUtilModule = DI.Module("FeatureUtilModule") {
    bind<FeatureService>(tag = "Local") with singleton {
        // The second argument's tag "Local", together with the expected parameter type, selects
        // the LocalDictionaryMapper binding below.
        LocalFeatureServiceImpl(
            instance(),
            instance(tag = "Local"),
        )
    }

    bind<FeatureService>(tag = "User") with singleton {
        UserFeatureServiceImpl(
            context = instance(),
            mapper = instance(tag = "User"),
        )
    }

    bind<FeatureService>(tag = "Remote") with singleton {
        RemoteFeatureServiceImpl()
    }

    bind<FeatureManager>() with singleton {
        // Each tag string must match its binding exactly; a mismatch only fails when
        // FeatureManager is first retrieved.
        FeatureManagerImpl(
            userFeatureService = instance(tag = "User"),
            localFeatureService = instance(tag = "Local"),
            remoteFeatureService = instance(tag = "Remote")
        )
    }
    
    // Kodein keys bindings on type and tag together, so reusing "User" here does not clash with
    // the FeatureService binding.
    bind<Mapper<Map<String, Any?>, List<Feature>>>(tag = "User") with singleton { 
        UserFeatureMapper()
    }

    bind<Mapper<List<FeatureDictionary>, List<Feature>>>(tag = "Local") with singleton {
        LocalDictionaryMapper()
    }
}
