/*
 * Registers a Kodein module for the departments page, binding a departments repository, a local
 * data source and the two mappers the repository uses to turn network responses and database rows
 * into Department lists. Each binding is a singleton, so injections within one container share one
 * instance.
 */
package ru.cyritec.letters.data.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.database.LocalRepositoryImpl
import ru.cyritec.base.data.database.departments.DepartmentDbModel
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.letters.data.entities.Department
import ru.cyritec.letters.data.entities.DepartmentDbListToDepartmentListMapper
import ru.cyritec.letters.data.entities.DepartmentResponseToDepartmentsListMapper
import ru.cyritec.letters.data.entities.DepartmentsResponse
import ru.cyritec.letters.data.local.DepartmentsLocalDataSource
import ru.cyritec.letters.data.local.DepartmentsLocalDataSourceImpl
import ru.cyritec.letters.data.remote.GetDepartmentsRepository
import ru.cyritec.letters.data.remote.GetDepartmentsRepositoryImpl

val departmentsPageModule = DI.Module("DepartmentsPage") {

    bind<GetDepartmentsRepository>() with singleton {
        // The two Mapper instances are looked up by their full generic types, so the response
        // mapper and the database-list mapper below are told apart only by their type arguments.
        GetDepartmentsRepositoryImpl(
            instance<NetworkClient>(),
            instance<LocalRepositoryImpl>(),
            instance<Mapper<DepartmentsResponse, List<Department>>>(),
            instance<Mapper<List<DepartmentDbModel>, List<Department>>>()
        )
    }

    bind<DepartmentsLocalDataSource>() with singleton {
        // Asks for the concrete LocalRepositoryImpl, so some module in the same container must
        // bind that exact class, or resolution fails.
        DepartmentsLocalDataSourceImpl(instance<LocalRepositoryImpl>())
    }

    bind<Mapper<DepartmentsResponse, List<Department>>>() with singleton {
        DepartmentResponseToDepartmentsListMapper()
    }

    bind<Mapper<List<DepartmentDbModel>, List<Department>>>() with singleton {
        DepartmentDbListToDepartmentListMapper()
    }
}
