/*
 * Wires the support messenger's object graph for Kodein. A Room-backed local store and a network
 * repository are both bound as MessengerRepository, told apart by tags, and handed together to
 * MessengerServiceImpl. GetMessagesUseCase reads from the local one. Mappers convert between
 * database entities, network request and response types, domain messages and adapter items. The
 * view model is scoped to an activity and built through ViewModelProvider. Singletons are created
 * lazily on first lookup, so the order of declarations does not matter, but every tag passed to
 * instance() must match a tagged binding in the container.
 */
package ru.cyritec.support.presentation.messenger

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.domain.service.FileService
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.support.data.file.FileMessengerImpl
import ru.cyritec.support.data.messenger.local.LocalMessengerRepositoryImpl
import ru.cyritec.support.data.messenger.local.MessageAdapterMapper
import ru.cyritec.support.data.messenger.local.MessageDatabaseMapper
import ru.cyritec.support.data.messenger.local.MessageDomainDatabaseMapper
import ru.cyritec.support.data.messenger.local.bd.MessageEntity
import ru.cyritec.support.data.messenger.local.bd.MessagesDao
import ru.cyritec.support.data.messenger.local.bd.SupportDatabase
import ru.cyritec.support.data.messenger.remote.MessageRequestMapper
import ru.cyritec.support.data.messenger.remote.MessageResponseMapper
import ru.cyritec.support.data.messenger.remote.MessengerRepositoryImpl
import ru.cyritec.support.data.messenger.service.MessageHeaderTimeTransformer
import ru.cyritec.support.data.messenger.service.MessageTimeTransformer
import ru.cyritec.support.data.messenger.service.MessengerServiceImpl
import ru.cyritec.support.data.network.request.MessageRequest
import ru.cyritec.support.data.network.response.MessageResponse
import ru.cyritec.support.domain.entity.Message
import ru.cyritec.support.domain.entity.MessageAdapterItem
import ru.cyritec.support.domain.interactor.GetMessagesUseCase
import ru.cyritec.support.domain.repository.MessengerRepository
import ru.cyritec.support.domain.service.MessengerService

val messengerModule = DI.Module("MessengerModule") {
    // Room database file name; changing it makes Room open a new, empty file.
    val SUPPORT_DATABASE = "mkbb_support.db"
    
    // The Context comes from instance(). fallbackToDestructiveMigration makes a schema version
    // change with no migration drop and recreate the tables, so stored messages are lost instead
    // of the open failing.
    bind<SupportDatabase>() with singleton {
        Room.databaseBuilder(
            instance(),
            SupportDatabase::class.java,
            SUPPORT_DATABASE
        )
            .fallbackToDestructiveMigration()
            .build()
    }
    
    // All DAO users share the single database instance.
    bind<MessagesDao>() with singleton { instance<SupportDatabase>().messagesDao() }
    bind<Mapper<MessageEntity, Message>>() with singleton { MessageDatabaseMapper() }
    bind<Mapper<Message, MessageEntity>>() with singleton { MessageDomainDatabaseMapper() }
    
    // One view model per activity lifecycle scope, with context here being that activity.
    bind<MessengerViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton {
        // ViewModelProvider caches by class in the activity's ViewModelStore, so the factory runs
        // only when no MessengerViewModel is stored yet. The cast is unchecked because create
        // ignores modelClass.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // Dependencies are resolved by constructor parameter type. Only the FileService
                // needs a tag, since it is bound solely under "Messenger".
                return MessengerViewModel(
                    instance(),
                    instance(),
                    instance(tag = "Messenger"),
                    instance(),
                    instance(),
                    instance(),
                    instance()
                ) as U
            }
        })[MessengerViewModel::class.java]
    }
    
    // Both arguments have the same type, so only the tags decide which one is remote and which one
    // is local.
    bind<MessengerService>() with singleton {
        MessengerServiceImpl(
            instance(tag = "remote"),
            instance(tag = "local")
        )
    }
    
    bind<MessengerRepository>(tag = "remote") with singleton {
        MessengerRepositoryImpl(
            instance(),
            instance(),
            instance()
        )
    }
    
    bind<MessengerRepository>(tag = "local") with singleton {
        LocalMessengerRepositoryImpl(
            instance(),
            instance(),
            instance()
        )
    }
    
    bind<Mapper<MessageResponse, Message>>() with singleton { MessageResponseMapper() }
    bind<Mapper<Message, MessageRequest>>() with singleton { MessageRequestMapper() }
    
    // Reads through the local repository, not the remote one.
    bind<GetMessagesUseCase>() with singleton {
        GetMessagesUseCase(instance(tag = "local"), instance())
    }
    
    bind<Mapper<List<Message>, List<MessageAdapterItem>>>() with singleton {
        // The tags choose which transformer formats message times and which formats header times.
        // Swapping them swaps the two formats.
        MessageAdapterMapper(instance(tag = "Message"), instance(tag = "MessageHeader"))
    }
    
    bind<TimeTransformer>(tag = "Message") with singleton { MessageTimeTransformer(instance()) }
    bind<TimeTransformer>(tag = "MessageHeader") with singleton { MessageHeaderTimeTransformer(instance()) }
    
    bind<FileService>(tag = "Messenger") with singleton { FileMessengerImpl(instance()) }
}
