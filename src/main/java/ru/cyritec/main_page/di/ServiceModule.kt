/*
 * Registers one shared mapper that converts company Service values into feature-toggle Feature
 * values.
 */
package ru.cyritec.main_page.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.services.Service
import ru.cyritec.main_page.data.datasource.remote.services.CompanyServicesMapper
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature

/**
 * Модуль с сервисами компании.
 */
val companyServicesModule = DI.Module(name = "CompanyServicesModule") {

    // Consumers must ask for exactly Mapper<Service, Feature>, because Kodein keeps the type
    // arguments.
    bind<Mapper<Service, Feature>>() with singleton { CompanyServicesMapper() }
}
