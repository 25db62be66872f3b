/*
 * Builds a fixed catalogue of analytics events, each an Event that pairs a category tag with an
 * action. Both are string resource ids everywhere except Support, which uses literal strings.
 * Events groups happenings not tied to one screen, and Screens groups per-screen actions. Callers
 * reach an event only by its path, for example AnalyticsEvents.Screens.Main.open. Only read-only
 * properties are declared, and Kotlin builds each nested object, and so its Event instances, on
 * first access to that object.
 */
package ru.cyritec.analytics.domain

import ru.cyritec.analytics.R
import ru.cyritec.analytics.domain.entity.Event

/**
 * Acts purely as a namespace: it declares no properties, only the two nested groups.
 */
object AnalyticsEvents {

    /**
     * Covers backend request processing, push notifications and the QR tool.
     */
    object Events {

        object Request{
            /**
             * Each object that builds events declares a private tag like this one, so a tag is
             * reachable only through the Event values built from it.
             */
            private val tag = R.string.event_request
            val processing = Event(tag, R.string.event_request_processing)
        }

        object Notification{
            /**
             * received, preview and tokenUpdate share this tag, so grouping by tag gathers every
             * push event, and the second id tells them apart.
             */
            private val tag = R.string.event_push_notification
            val received = Event(tag, R.string.event_push_notification_received)
            val preview = Event(tag, R.string.event_push_notification_preview)
            /**
             * The action id is event_push_notification_update; renaming the property leaves the
             * recorded pair unchanged, since only the two ids reach Event.
             */
            val tokenUpdate = Event(tag, R.string.event_push_notification_update)
        }

        object QR{
            /**
             * Tagged with a tool_ id rather than an event_ id, unlike Request and Notification.
             */
            private val tag = R.string.tool_qr
            val init = Event(tag, R.string.tool_qr_init)
            val result = Event(tag, R.string.tool_qr_result)
        }
    }


    /**
     * Many objects below reuse the same action id, screen_open, for their open event, so only the
     * tag separates them; changing a tag merges or splits a screen's records.
     */
    object Screens {

        object MessageDialog{
            private val tag = R.string.message_dialog
            val open = Event(tag, R.string.message_dialog_open)
            val openPrompt = Event(tag, R.string.message_dialog_prompt)
        }

        object StartApplication{
            private val tag = R.string.screen_app
            val start = Event(tag, R.string.screen_start)
        }

        object AboutApplication{
            /**
             * Every action id here except open is a screen_update_* id also used in
             * UpdateApplication. Such pairs differ only by tag: for example, (screen_about,
             * screen_update_fail) versus (screen_update, screen_update_fail). Editing those shared
             * resources changes events in both objects.
             */
            private val tag = R.string.screen_about
            val open = Event(tag, R.string.screen_about_open)
            val start_download = Event(tag, R.string.screen_update_start_download)
            val fail_sign = Event(tag, R.string.screen_update_fail_sign)
            val fail = Event(tag, R.string.screen_update_fail)
            val stop_download = Event(tag, R.string.screen_update_stop)
        }

        object UpdateApplication{
            /**
             * Spans opening, download start and stop, signature and general failure, install
             * start, detail view, skip, and an SSL group, all under this one tag.
             */
            private val tag = R.string.screen_update
            val open = Event(tag, R.string.screen_update_open)
            val start_download = Event(tag, R.string.screen_update_start_download)
            val fail_sign = Event(tag, R.string.screen_update_fail_sign)
            val fail = Event(tag, R.string.screen_update_fail)
            val start_install = Event(tag, R.string.screen_update_start_install)
            val show_detail = Event(tag, R.string.screen_update_show_detail)
            val skip = Event(tag, R.string.screen_update_skip)
            val stop_download = Event(tag, R.string.screen_update_stop)
            /**
             * ssl_error and ssl_verify_failure have different action ids, so they are recorded as
             * separate events.
             */
            val ssl_error = Event(tag, R.string.screen_update_ssl_error)
            val ssl_verify_success = Event(tag, R.string.screen_update_ssl_verify_success)
            val ssl_verify_failure = Event(tag, R.string.screen_update_ssl_verify_failure)
            val ssl_verify_exception = Event(tag, R.string.screen_update_ssl_verify_exception)

        }

        object SingSend{
            /**
             * Only open uses this tag; the other events pass screen_for_signature or
             * screen_to_send directly, so this object spans three categories.
             */
            private val tag = R.string.screen_for_signature_to_send
            val open = Event(tag, R.string.screen_open)
            /**
             * forSignature and toSend both take the generic screen_open action, as does open, so
             * the three differ only by tag.
             */
            val forSignature = Event(R.string.screen_for_signature, R.string.screen_open)
            val toSend = Event(R.string.screen_to_send, R.string.screen_open)
            val formFx = Event(R.string.screen_to_send, R.string.screen_to_send_fx)
            val formSbp = Event(R.string.screen_to_send, R.string.screen_to_send_sbp)
            val formAny = Event(R.string.screen_to_send, R.string.screen_to_send_document)
            val formLetter = Event(R.string.screen_to_send, R.string.screen_to_send_letters)
            val formStatement = Event(R.string.screen_to_send, R.string.screen_to_send_statement)
            /**
             * singAll and refuse carry screen_for_signature_* action ids but are filed under
             * screen_to_send, so grouping by tag places them with the form events above rather
             * than with forSignature.
             */
            val singAll = Event(R.string.screen_to_send, R.string.screen_for_signature_sing)
            val refuse = Event(R.string.screen_to_send, R.string.screen_for_signature_refuse)
        }

        object Auth{
            /**
             * These events only label sign-in steps; nothing here enforces the order in which
             * callers log them.
             */
            private val tag = R.string.screen_auth
            val openDemo = Event(tag, R.string.screen_auth_demo)
            val signIn = Event(tag, R.string.screen_auth_user)
            val activateContract = Event(tag, R.string.screen_auth_user_contract)
            val registerDevice = Event(tag, R.string.screen_auth_user_device_register)
            val authTwo = Event(tag, R.string.screen_auth_user_two)
            val gotoFeed = Event(tag, R.string.screen_auth_user_feed)
            val loadCompanies = Event(tag, R.string.screen_auth_user_load_company)
            val loadMain = Event(tag, R.string.screen_auth_user_load_main)
        }

        object Main{
            private val tag = R.string.screen_main
            val open = Event(tag, R.string.screen_open)
            val reload = Event(tag, R.string.screen_main_reload)
            val form = Event(tag, R.string.screen_main_form)
            /**
             * Its action id sign_send has no screen_main prefix, so the tag alone ties it to this
             * screen.
             */
            val sign = Event(tag, R.string.sign_send)
        }

        object Statements{
            private val tag = R.string.screen_periodic_statement
            val open = Event(tag, R.string.screen_open)
            /**
             * connected is backed by the _create action id; only the ids matter to Event, not the
             * property name.
             */
            val connected = Event(tag, R.string.screen_periodic_statement_create)
            val edit = Event(tag, R.string.screen_periodic_statement_edit)
        }

        object SmsInfo{
            private val tag = R.string.screen_sms_info
            val open = Event(tag, R.string.screen_open)
            /**
             * Same split as Statements: connected maps to the _create id, under its own tag.
             */
            val connected = Event(tag, R.string.screen_sms_info_create)
            val edit = Event(tag, R.string.screen_sms_info_edit)
        }

        object Card{
            private val tag = R.string.screen_card
            val open = Event(tag, R.string.screen_open)
        }

        object CardsLinked{
            /**
             * Mirrors Account's statement and requisites open/send events, but with its own action
             * ids and tag, so the two screens never share a pair.
             */
            private val tag = R.string.screen_linked_card
            val open = Event(tag, R.string.screen_open)
            val openStatement = Event(tag, R.string.screen_linked_card_send_statement_open)
            val sendStatement = Event(tag, R.string.screen_linked_card_send_statement)
            val openRequisites = Event(tag, R.string.screen_linked_card_requisites_open)
            val sendRequisites = Event(tag, R.string.screen_linked_card_requisites_send)
        }

        object Account{
            private val tag = R.string.screen_account
            val open = Event(tag, R.string.screen_open)
            val openStatement = Event(tag, R.string.screen_account_send_statement_open)
            val sendStatement = Event(tag, R.string.screen_account_send_statement)
            val openRequisites = Event(tag, R.string.screen_account_requisites_open)
            val sendRequisites = Event(tag, R.string.screen_account_requisites_send)
            /**
             * rename is the only Account event with no counterpart in CardsLinked.
             */
            val rename = Event(tag, R.string.screen_account_rename)
        }

        object Templates{
            private val tag = R.string.screen_templates
            val open = Event(tag, R.string.screen_open)
            val reload = Event(tag, R.string.screen_templates_reload)
            val createLetter = Event(tag, R.string.screen_templates_create_letter)
            val createPayment = Event(tag, R.string.screen_templates_create_payment)
            val remove = Event(tag, R.string.screen_templates_remove_template)
        }

        object Fx{
            private val tag = R.string.screen_fx
            val open = Event(tag, R.string.screen_open)
            /**
             * history is the only Fx event besides open.
             */
            val history = Event(tag, R.string.screen_fx_history)
        }

        object Payment{
            private val tag = R.string.screen_payment
            val open = Event(tag, R.string.screen_open)
            val save = Event(tag, R.string.screen_payment_save)
            /**
             * sign has its own save_sign action id, separate from save, so the two are counted
             * apart.
             */
            val sign = Event(tag, R.string.screen_payment_save_sign)
        }

        object Import{
            private val tag = R.string.screen_import_file
            val open = Event(tag, R.string.screen_open)
            val select = Event(tag, R.string.screen_import_file_select)
            /**
             * selectError and selectSuccess have ids separate from select, so a pick attempt and
             * its outcome are recorded as different events.
             */
            val selectError = Event(tag, R.string.screen_import_file_select_error)
            val selectSuccess = Event(tag, R.string.screen_import_file_select_success)
            val send = Event(tag, R.string.screen_import_file_send)
            /**
             * import is a soft keyword in Kotlin, so it works as a property name here without
             * backticks.
             */
            val import = Event(tag, R.string.screen_import_file_import)
            val deleteFile = Event(tag, R.string.screen_import_file_delete)
        }

        object SBP{
            private val tag = R.string.screen_sbp
            val open = Event(tag, R.string.screen_open)
            val notTsp = Event(tag, R.string.screen_sbp_not_tsp)
            /**
             * shareQR, editNameQR and previewQR all use action ids containing error, whatever
             * their property names suggest.
             */
            val shareQR = Event(tag, R.string.screen_sbp_error_share_qr)
            val editNameQR = Event(tag, R.string.screen_sbp_error_rename_qr)
            val previewQR = Event(tag, R.string.screen_sbp_error_preview_qr)

            object Register{
                // Each nested object's private tag shadows SBP's own tag, so Register's events
                // carry screen_sbp_register, not screen_sbp.
                private val tag = R.string.screen_sbp_register
                val openRegister = Event(tag, R.string.screen_sbp_register_product)
                val openAddTsp = Event(tag, R.string.screen_sbp_register_add_tsp)
                val viewRegisterClaim = Event(tag, R.string.screen_sbp_register_view_claim)
                val viewAddTspClaim= Event(tag, R.string.screen_sbp_register_view_tsp_claim)
                // registerUser and addTsp have their own _action ids, separate from openRegister
                // and openAddTsp.
                val registerUser = Event(tag, R.string.screen_sbp_register_user_action)
                val addTsp = Event(tag, R.string.screen_sbp_register_add_tsp_action)
            }

            object Tsp{
                private val tag = R.string.screen_sbp_tsp
                /**
                 * openTsp and openTspList use distinct ids instead of the shared screen_open.
                 */
                val openTsp = Event(tag, R.string.screen_sbp_tsp_main)
                val openTspList = Event(tag, R.string.screen_sbp_tsp_list)
            }

            object Refund{
                private val tag = R.string.screen_sbp_refund
                val open = Event(tag, R.string.screen_open)
                /**
                 * save and sign are separate action ids under the refund tag.
                 */
                val save = Event(tag, R.string.screen_sbp_refund_save)
                val sign = Event(tag, R.string.screen_sbp_refund_sign)
            }

            object Operation{
                private val tag = R.string.screen_sbp_history
                val open = Event(tag, R.string.screen_open)
                val form = Event(tag, R.string.screen_sbp_history_form)
                val remove = Event(tag, R.string.screen_sbp_history_form_remove)
                /**
                 * Reuses Refund's screen_sbp_refund_sign action id under the screen_sbp_history
                 * tag, so it differs from Refund.sign only by tag.
                 */
                val sign = Event(tag, R.string.screen_sbp_refund_sign)

            }

            object CreateQR{
                private val tag = R.string.screen_sbp_create
                val open = Event(tag, R.string.screen_open)
                /**
                 * save has its own create_save id, so it differs from Refund.save and Payment.save
                 * by action as well as by tag.
                 */
                val save = Event(tag, R.string.screen_sbp_create_save)
            }
        }

        object Contractors{
            private val tag = R.string.screen_contractors
            val open = Event(tag, R.string.screen_open)
        }

        object ContractorCreation{
            private val tag = R.string.screen_contractor_creation
            val open = Event(tag, R.string.screen_open)
            /**
             * The two creation events take event_* action ids while the tag stays the screen id.
             */
            val createContractor = Event(tag, R.string.event_contractor_creation)
            val createContractorSuccess = Event(tag, R.string.event_contractor_creation_success)
        }

        object Letters{
            private val tag = R.string.screen_letters
            val open = Event(tag, R.string.screen_open)
            val formRemove = Event(tag, R.string.screen_letters_form_remove)
            val formTemplate = Event(tag, R.string.screen_letters_form_template)
            /**
             * formRemove and formSignRemove have different action ids, so the two removal paths
             * are recorded apart.
             */
            val formSignRemove = Event(tag, R.string.screen_letters_form_remove_sign)
            val formSign = Event(tag, R.string.screen_letters_form_sign)
            /**
             * Takes the bare sign action id; the letters tag alone places it under this screen.
             */
            val sign = Event(tag, R.string.sign)
        }

        /**
         * Named with plain strings, which Event takes as well as string ids.
         */
        object Support{
            /**
             * const is allowed because the value is a String literal; the resource-based tags
             * elsewhere are plain vals. The category is fixed in code, not read from resources.
             */
            private const val tag = "support"
            /**
             * Action names are lowercase snake_case literals, and each must stay distinct within
             * this tag for the events to be told apart.
             */
            val open = Event(tag, "open")
            val openCreate = Event(tag, "open_create")
            val createSave = Event(tag, "create_save")
            val chat = Event(tag, "chat")
            val chatSend = Event(tag, "chat_send")
            val revert = Event(tag, "revert")
        }

        object LettersCreate{
            private val tag = R.string.screen_letters_create
            val open = Event(tag, R.string.screen_open)
            val save = Event(tag, R.string.screen_letters_create_save)
            /**
             * save and sign are separate ids, unlike Payment, where sign is built on a save_sign
             * id.
             */
            val sign = Event(tag, R.string.screen_letters_create_sign)
        }

        object MobileDevice{
            private val tag = R.string.screen_mobile_devices
            val open = Event(tag, R.string.screen_open)
            /**
             * remove, block and unblock each have their own id under the mobile devices tag.
             */
            val remove = Event(tag, R.string.screen_mobile_devices_remove_device)
            val block = Event(tag, R.string.screen_mobile_devices_block_device)
            val unblock = Event(tag, R.string.screen_mobile_devices_unblock_device)
        }

        object ScanQR{
            private val tag = R.string.screen_scan_qr
            val open = Event(tag, R.string.screen_open)
            val errorQR = Event(tag, R.string.screen_scan_qr_error_qr)
            val paymentQR = Event(tag, R.string.screen_scan_qr_payment_qr)
            /**
             * scannerUser and scannerLogin reuse the same action ids as NZ's scanner events, so
             * they differ from those only by tag.
             */
            val scannerUser = Event(tag, R.string.screen_nz_scanner_user)
            val scannerLogin = Event(tag, R.string.screen_nz_scanner_login)
        }

        object Profile{
            private val tag = R.string.screen_profile
            val open = Event(tag, R.string.screen_open)
            val editPin = Event(tag, R.string.screen_profile_open_edit_pin)
            val editPass = Event(tag, R.string.screen_profile_open_edit_pas)
            /**
             * editPin and editPass use open_edit_* ids, while pinChanged and passChanged use
             * edit_* ids, so opening an edit screen and completing a change are separate events.
             */
            val passChanged = Event(tag, R.string.screen_profile_edit_pass)
            val pinChanged = Event(tag, R.string.screen_profile_edit_pin)

        }

        object BranchesContainer{
            private val tag = R.string.screen_branches_container
            val open = Event(tag, R.string.screen_open)
        }

        object CallBanks{
            private val tag = R.string.screen_call_banks
            val open = Event(tag, R.string.screen_open)
            /**
             * callContactCenter is the only action besides open.
             */
            val callContactCenter = Event(tag, R.string.screen_call_banks_contact_center)
        }

        object Currency{
            private val tag = R.string.screen_currency
            /**
             * Currency and Product each use their own *_open id rather than the shared
             * screen_open.
             */
            val open = Event(tag, R.string.screen_currency_open)
        }

        object Product{
            private val tag = R.string.screen_product
            val open = Event(tag, R.string.screen_product_open)
        }

        object Create{
            private val tag = R.string.screen_create
            val open = Event(tag, R.string.screen_open)
        }

        object Points{
            /**
             * Points has no open event; both of its events share the screen_points tag.
             */
            private val tag = R.string.screen_points
            val updatePoints = Event(tag, R.string.screen_points_update)
            val pointsUpdatedLastDay = Event(tag, R.string.screen_points_update_last_day)
        }

        object Other{
            private val tag = R.string.screen_other
            val open = Event(tag, R.string.screen_open)
            /**
             * logOut and about use screen_other_* ids under this tag.
             */
            val logOut = Event(tag, R.string.screen_other_logout)
            val about = Event(tag, R.string.screen_other_about)
        }

        object NZ{

            /**
             * NZ has no open event. scanner is joined by user, login and error variants, and
             * scannerUser and scannerLogin share their action ids with ScanQR under a different
             * tag.
             */
            private val tag = R.string.screen_nz
            val signIn = Event(tag, R.string.screen_nz_sign_in)
            val sign = Event(tag, R.string.screen_nz_sign)
            val scanner = Event(tag, R.string.screen_nz_scanner)
            val scannerUser = Event(tag, R.string.screen_nz_scanner_user)
            val scannerLogin = Event(tag, R.string.screen_nz_scanner_login)
            val scannerError = Event(tag, R.string.screen_nz_scanner_error)
            val other = Event(tag, R.string.screen_nz_other)
        }
    }
}
