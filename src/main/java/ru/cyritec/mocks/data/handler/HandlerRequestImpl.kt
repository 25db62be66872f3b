/*
 * Routes each mock request to a canned response by matching its URL against an ordered table of
 * regular expressions and handing the request to the first provider that matches. The table is
 * built once, when the object is created, from small factory helpers. Most entries are plain
 * providers keyed by a tag; some carry a lambda that picks the response file from the HTTP method,
 * the body, the headers or the query. A request that matches no entry falls back to a fresh
 * SimpleMock. Before answering, handle pushes the current loader and mapper into the chosen
 * provider, so a provider is only ready for use after handle has prepared it.
 */
package ru.cyritec.mocks.data.handler

import android.net.Uri
import java.io.Reader
import java.util.regex.Pattern
import ru.cyritec.mocks.data.cards.AccountsCardsMock
import ru.cyritec.mocks.data.simple.ComplexMock
import ru.cyritec.mocks.data.simple.DefaultMock
import ru.cyritec.mocks.data.simple.SimpleMock
import ru.cyritec.mocks.domain.entity.MockMethod
import ru.cyritec.mocks.domain.entity.MockRequest
import ru.cyritec.mocks.domain.entity.MockResponse
import ru.cyritec.mocks.domain.service.AssetLoader
import ru.cyritec.mocks.domain.service.HandlerRequest
import ru.cyritec.mocks.domain.service.MockProvide
import ru.cyritec.mocks.domain.util.Mapper
import ru.cyritec.mocks.domain.util.MockOptions

/**
 * HandlerRequest implementation whose constructor arguments are shared by every provider it
 * builds. The loader and options are passed to each provider at construction. The mapper is given
 * to a provider only when handle selects it, because the factory helpers never pass it.
 */
class HandlerRequestImpl(
    private var assetLoader: AssetLoader,
    private var assetMapper: Mapper<Reader, MockResponse>,
    private var mockOptions: MockOptions
) : HandlerRequest {

    /**
     * Picks a provider by scanning mockList in declaration order and stopping at the first pattern
     * that matches, then delegates the response to it. Because matching is a substring search,
     * several entries can match one URL, and the earlier entry always wins. For example,
     * "/companies/5/contractors/7" matches both the deleteContractor entry and the
     * addContractorSuccess entry, and the deleteContractor entry is returned because it comes
     * first.
     */
    override fun handle(request: MockRequest): MockResponse {
        // The full URL string is matched, query string included, so patterns containing "[?]" or
        // "$" see the query part as well.
        val urlRequest = request.url
        // If nothing matches, a new SimpleMock is created on every such call rather than reused,
        // and it gets the same loader and options as the table entries.
        val mockProvide = mockList.firstOrNull { matcher(it.pattern, urlRequest) }
            ?: SimpleMock(assetLoader, mockOptions)
        // The providers in mockList are shared instances, so these assignments change state that
        // later calls also see. The mapper must be set here because neither factory helper
        // supplies it, and response would run without it otherwise.
        mockProvide.assetMapper = assetMapper
        // Re-applies the loader even though table entries already received it at construction, so
        // the SimpleMock fallback and every table entry end up with the same instance.
        mockProvide.assetLoader = assetLoader
        // The provider turns the request into a MockResponse using the tag, or the file name
        // chosen by its lambda, together with the loader and mapper set above.
        return mockProvide.response(request)
    }

    /**
     * Ordered routing table, built once per instance while the object is constructed. Order is a
     * rule here: more specific or excluding patterns must come before broader ones. For example,
     * "/files/states/x" is listed before "/files/x", which is listed before "/files". Lookaheads
     * such as "(?!/settings)" or "(?!/sms)" keep a broad pattern from claiming URLs meant for a
     * later entry.
     */
    private val mockList: List<MockProvide> = listOf(
        //Версия
        defaultMock(
            tag = "version/versionCheck",
            pattern = "/mobile-version/check/android/(\\d+\\.)?(\\d+\\.)?(\\*|\\d+)[?]details=[a-zA-Z]"
        ),
        defaultMock(
            tag = "version/currentVersion",
            pattern = "/mobile-version/current/android"
        ),
        defaultMock(
            tag = "version/versionInfo",
            pattern = "/mobile-version/current/full/android"
        ),

        //БИК
        defaultMock(
            tag = "bank/dictionariesBic",
            pattern = "/dictionaries/bic"
        ),
        defaultMock(
            tag = "bank/contractorsCheck",
            pattern = "/companies/([0-9]+)/contractors/check/([0-9]+)"
        ),
        complexMock(
            fileName = "contractors/deleteContractor",
            pattern = "/companies/([0-9]+)/contractors/([0-9]+)"
        ) { request ->
            when (request.method) {
                // DELETE is answered through the options lookup. Every other method returns a
                // fixed asset path with a .json extension instead of going through
                // getFileResponse.
                MockMethod.DELETE -> mockOptions.getFileResponse("contractors/deleteContractor")
                else -> "bank/contractors/contractorsSuccess.json"
            }
        },
        complexMock(
            fileName = "contractors/addContractorSuccess",
            pattern = "/companies/([0-9]+)/contractors(?!/settings)"
        ) { request ->
            when (request.method) {
                // A POST creates a contractor. PUT and all other methods fall through to the edit
                // response, so both branches below return the same file. The "(?!/settings)"
                // lookahead in this pattern leaves settings URLs for the getContractorSettings
                // entry further down.
                MockMethod.POST -> mockOptions.getFileResponse("contractors/addContractorSuccess")
                // The PUT branch and the else branch give identical results, so adding a new
                // method case here only matters if it maps to a different file.
                MockMethod.PUT -> mockOptions.getFileResponse("contractors/contractorEdit")
                else -> mockOptions.getFileResponse("contractors/contractorEdit")
            }
        },
        complexMock(
            fileName = "contractors/contractors",
            pattern = "companies/contractors"
        ) { request ->
            when {
                // The body is matched as text via toString, and "companyIds" is checked first. A
                // body containing both keys therefore gets the contractors list. Any body without
                // "companyIds" gets addContractor, whether or not it contains "isResident".
                request.body.toString().contains("companyIds") -> mockOptions.getFileResponse("contractors/contractors")
                // This branch and the else branch return the same file, so "isResident" does not
                // change the outcome as written.
                request.body.toString().contains("isResident") -> mockOptions.getFileResponse("contractors/addContractor")
                else -> mockOptions.getFileResponse("contractors/addContractor")
            }
        },
        defaultMock(
            tag = "contractors/contractorSearch",
            pattern = "/companies/searchContractors"
        ),
        defaultMock(
            tag = "contractors/contractorData",
            pattern = "/companies/([0-9]+)/contractors/([0-9]+)"
        ),
        defaultMock(
            tag = "contractors/addContractor",
            pattern = "companies/([0-9]+)/contractors(?!/settings)"
        ),
        complexMock(
            fileName = "contractors/getContractorSettings",
            pattern = "/companies/([0-9]+)/contractors/settings"
        ) { request ->
            when (request.method) {
                // GET reads the settings, and any other method (PUT, POST and so on) is answered
                // with the edit response.
                MockMethod.GET -> mockOptions.getFileResponse("contractors/getContractorSettings")
                else -> mockOptions.getFileResponse("contractors/editContractorSettings")
            }
        },

        //валюта
        defaultMock(
            tag = "fx/fxAccounts",
            pattern = "/accounts/fx/list/company"
        ),
        defaultMock(
            tag = "fx/fxNotification",
            pattern = "documents/companies/([0-9]+)/fx-online/notifications"
        ),
        defaultMock(
            tag = "fx/fxDocumentSign",
            pattern = "/paycontrol/transactions"
        ),
        defaultMock(
            tag = "fx/fxLogEvent",
            pattern = "/fx-online/log-event"
        ),
        defaultMock(
            tag = "fx/fxCheckSignStatus",
            pattern = "/documents/companies/([0-9]+)/fx-online/sign/status"
        ),
        defaultMock(
            tag = "fx/fxRatesSubscription",
            pattern = "/accounts/fx-online/rates/subscription"
        ),
        defaultMock(
            tag = "fx/fxDeal",
            pattern = "/documents/companies/([0-9]+)/fx-online/deal"
        ),
        defaultMock(
            tag = "fx/fxHistory",
            pattern = "/companies/([0-9]+)/fx-online/list"
        ),
        defaultMock(
            tag = "fx/fxDocumentStatus",
            pattern = "/companies/documents/getDocumentStatusHistory"
        ),

        //документы
        complexMock(
            fileName = "documents/account",
            pattern = "/companies/([0-9]+)/accounts/([0-9]+)/name"
        ) { request ->
            val pattern = Pattern.compile("/companies/([0-9]+)/accounts/([0-9]+)/name")
            // Re-runs the same pattern to extract the two path segments. The lambda only receives
            // the request, not the match made by handle.
            val matcher = pattern.matcher(request.url)
            // find must run before group can be called. It succeeds here because handle only
            // reaches this lambda after this very pattern was found in the same URL.
            matcher.find()
            // The first group holds only digits, but a digit run longer than a Long can hold makes
            // toLong throw NumberFormatException instead of falling back to 0L.
            val companyId = matcher.group(1)?.toLong() ?: 0L
            // The account segment is kept as a String and compared as text. A value such as
            // "40702810200000010865" has 20 digits, which is more than Long.MAX_VALUE
            // (9223372036854775807, 19 digits), so it could not be parsed as a Long.
            val accountId = matcher.group(2)
            // Only companyId 250892 together with accountId "40702810500450002123" selects the
            // ...2123 file. The negated first clause is always true whenever the second pair
            // matches. Every other combination, including unknown ids, gets the ...10865 file.
            if ((companyId == 250892L && accountId == "40702810200000010865").not() &&
                companyId == 250892L && accountId == "40702810500450002123"
            ) {
                "documents/account/accounts_250892_40702810500450002123_Success.json"
            } else {
                "documents/account/accounts_250892_40702810200000010865_Success.json"
            }
        },
        defaultMock(
            tag = "documents/documentOperation",
            pattern = "/documents/companies/([0-9]+)/([a-zA-Z]+)/([0-9]+)/([0-9]+)"
        ),
        defaultMock(
            tag = "documents/calculateNds",
            pattern = "/documents/calculateNds"
        ),
        defaultMock(
            tag = "documents/fileExport",
            pattern = "/companies/documents/export"
        ),
        defaultMock(
            tag = "documents/documentsRemoveSign",
            pattern = "/companies/documents/removeSign"
        ),
        defaultMock(
            tag = "documents/documentsSendToAbs",
            pattern = "/companies/documents/sendToAbs"
        ),
        defaultMock(
            tag = "documents/keyInfoSuccess",
            pattern = "/paycontrol/key/info"
        ),
        defaultMock(
            tag = "documents/documentStatusHistory",
            pattern = "/companies/documents/getDocumentStatusHistory"
        ),
        defaultMock(
            tag = "documents/newDocument",
            pattern = "documents/companies/([0-9]+)/documents/new"
        ),
        defaultMock(
            tag = "documents/operationsCount",
            pattern = "/companies/[0-9]+/operations/count"
        ),
        defaultMock(
            tag = "documents/paycontrolText",
            pattern = "/companies/documents/paycontrol/text"
        ),
        defaultMock(
            tag = "documents/paymentCreate",
            pattern = "/documents/companies/([0-9]+)/payments/([a-zA-Z]+)"
        ),
        defaultMock(
            tag = "documents/paymentsSave",
            pattern = "/documents/companies/([0-9]+)/drafts/(?!letter/)([a-zA-Z]+)/([0-9]+)"
        ),
        defaultMock(
            tag = "documents/propertiesRequired",
            pattern = "/documents/payments/getPropertiesRequired"
        ),
        defaultMock(
            tag = "documents/operationButtons",
            pattern = "/documents/buttons"
        ),

        //договоры
        defaultMock(
            tag = "contract/uniqueNumbers",
            pattern = "companies/([0-9]+)/contractUniqueNumbers"
        ),
        defaultMock(
            tag = "contract/companiesAgreementActivate",
            pattern = "/companies/agreement/activate"
        ),

        //курсы валют
        defaultMock(
            tag = "currency/rateSales",
            pattern = "/rate/sales"
        ),

        //авторизация
        complexMock(
            fileName = "auth/token",
            pattern = "/connect/token(?!/sms)"
        ) { request ->
            when {
                // A request whose headers contain XUserID is answered with the SMS confirmation
                // response, and every other request gets the token. The "(?!/sms)" lookahead in
                // this pattern keeps /connect/token/sms URLs for the two entries that follow.
                request.headers.contains("XUserID") -> mockOptions.getFileResponse("auth/confirmSms")
                else -> mockOptions.getFileResponse("auth/token")
            }
        },
        defaultMock(
            tag = "auth/sendSms",
            pattern = "/connect/token/sms(?!/confirm)"
        ),
        defaultMock(
            tag = "auth/confirmSms",
            pattern = "/connect/token/sms/confirm"
        ),
        defaultMock(
            tag = "auth/userInfo",
            pattern = "/connect/userinfo"
        ),
        defaultMock(
            tag = "auth/passwordNewValidation",
            pattern = "/authentication/password/new/validation"
        ),
        defaultMock(
            tag = "auth/passwordNewRequestSms",
            pattern = "authentication/password/new/requestSms"
        ),
        defaultMock(
            tag = "auth/passwordNewConfirm",
            pattern = "authentication/password/new/confirm"
        ),
        defaultMock(
            tag = "auth/passwordChangeValidation",
            pattern = "/authentication/password/change/validation"
        ),
        defaultMock(
            tag = "auth/passwordRequestSms",
            pattern = "/authentication/password/change/requestSms"
        ),
        defaultMock(
            tag = "auth/passwordConfirm",
            pattern = "/authentication/password/change/confirm"
        ),
        defaultMock(
            tag = "auth/passwordRecoveryValidation",
            pattern = "/authentication/password/recovery/validation"
        ),
        defaultMock(
            tag = "auth/passwordRecoveryRequestSms",
            pattern = "authentication/password/recovery/requestSms"
        ),
        defaultMock(
            tag = "auth/passwordRecoveryConfirm",
            pattern = "/authentication/password/recovery/confirm"
        ),
        defaultMock(
            tag = "auth/passwordVerify",
            pattern = "/authentication/password/current/verify"
        ),
        defaultMock(
            tag = "auth/loginRecovery",
            pattern = "/authentication/login/recovery/requestSms"
        ),
        defaultMock(
            tag = "auth/passwordRecoveryValidation",
            pattern = "/authentication/login/recovery/validation"
        ),

        //письма
        defaultMock(
            tag = "letters/letters",
            pattern = "/companies/letters(?!/markAsRead)"
        ),
        defaultMock(
            tag = "letters/documentElform",
            pattern = "/companies/[0-9]+/documents/elform"
        ),
        defaultMock(
            tag = "letters/unreadCount",
            pattern = "/letters/unread/count"
        ),
        defaultMock(
            tag = "letters/markAsRead",
            pattern = "/companies/letters/markAsRead"
        ),
        defaultMock(
            tag = "letters/lettersCreate",
            pattern = "/documents/companies/[0-9]+/letters/create"
        ),
        defaultMock(
            tag = "letters/letterDelete",
            pattern = "/documents/companies/([0-9]+)/drafts/([0-9]+)/(?![a-zA-Z])"
        ),
        defaultMock(
            tag = "letters/letterTemplates",
            pattern = "/documents/companies/[0-9]+/templates/letter"
        ),
        complexMock(
            fileName = "letters/lettersEditTemplate",
            pattern = "/documents/companies/([0-9]+)/drafts/([0-9]+)/([a-zA-Z]+)"
        ) { request ->
            when (request.method) {
                // GET reads the template; any other method gets the edit response.
                MockMethod.GET -> mockOptions.getFileResponse("letters/getTemplate")
                else -> mockOptions.getFileResponse("letters/lettersEditTemplate")
            }
        },
        defaultMock(
            tag = "letters/getTemplate",
            pattern = "/documents/companies/([0-9]+)/drafts/([0-9]+)/([a-zA-Z]+)"
        ),
        defaultMock(
            tag = "letters/lettersEdit",
            pattern = "/documents/companies/([0-9]+)/drafts/letter/([0-9]+)"
        ),
        defaultMock(
            tag = "letters/lettersDepartments",
            pattern = "/documents/companies/([0-9]+)/letters/departments"
        ),

        defaultMock(
            tag = "account/principalRoles",
            pattern = "/principal/roles"
        ),
        defaultMock(
            tag = "account/accountsCompany",
            pattern = "accounts/company/[0-9]+"
        ),
        defaultMock(
            tag = "account/currencyRequisites",
            pattern = "/accounts/requisites/currency"
        ),
        defaultMock(
            tag = "account/accountRequisites",
            pattern = "/printing/export/account/requisites"
        ),

        //ограничения/рестрикты
        defaultMock(
            tag = "restrictions/cardIndexDetail",
            pattern = "companies/[0-9]+/accounts/[0-9]+/cardIndex/[0-9]+"
        ),
        defaultMock(
            tag = "restrictions/cardIndexExport",
            pattern = "/companies/[0-9]+/accounts/[0-9]+/cardIndex/export"
        ),

        //справочник
        defaultMock(
            tag = "directory/payerStatus",
            pattern = "/dictionaries/payerstatus"
        ),
        defaultMock(
            tag = "directory/field106",
            pattern = "/dictionaries/payment/budget/field106"
        ),

        //карты
        AccountsCardsMock(assetLoader, mockOptions),
        defaultMock(
            tag = "cards/cardOperations",
            pattern = "/companies/([0-9]+)/accounts/([0-9]+)/cards/([0-9]+)/cardOperations"
        ),
        defaultMock(
            tag = "cards/customCards",
            pattern = "/companies/([0-9]+)/accounts/([0-9]+)/customCards$"
        ),
        defaultMock(
            tag = "cards/customCardsInfo",
            pattern = "/companies/([0-9]+)/accounts/([0-9]+)/customCards/([0-9]+)/info"
        ),
        defaultMock(
            tag = "cards/customCardOperations",
            pattern = "/companies/([0-9]+)/accounts/([0-9]+)/customCards/([0-9]+)/cardOperations/([0-9]+)"
        ),
        defaultMock(
            tag = "cards/customCardOperationsOne",
            pattern = "/companies/([0-9]+)/accounts/([0-9]+)/customCards/([0-9]+)/cardOperations$"
        ),
        defaultMock(
            tag = "cards/cardSharing",
            pattern = "/printing/export/account/requisites"
        ),

        //выписки
        defaultMock(
            tag = "statement/accountStatement",
            pattern = "/companies/([0-9]+)/accounts/([0-9]+)/statement"
        ),
        defaultMock(
            tag = "statement/groupStatement",
            pattern = "/companies/groupCompany/statement"
        ),
        defaultMock(
            tag = "statement/statement",
            pattern = "/companies/statement/request"
        ),
        defaultMock(
            tag = "statement/cardsStatement",
            pattern = "/companies/([0-9]+)/accounts/([0-9]+)/cards/([0-9]+)/statement/request"
        ),
        defaultMock(
            tag = "statement/statementSharingText",
            pattern = "/printing/export/company/statement"
        ),
        defaultMock(
            tag = "statement/getPeriodicalStatement",
            pattern = "/statements/periodical/companies/([0-9]+)$"
        ),
        defaultMock(
            tag = "statement/getFormatStatement",
            pattern = "/statements/periodical/formatPeriodDirectory"
        ),
        complexMock(
            fileName = "statement/getDocumentStatement",
            pattern = "/statements/periodical/companies/([0-9]+)/documents"
        ) { request ->
            when (request.method) {
                // GET lists the periodical statement documents, and any other method is answered
                // with the removal response. The earlier getPeriodicalStatement pattern is
                // anchored with "$", so URLs ending in "/documents" skip it and reach this entry.
                MockMethod.GET -> mockOptions.getFileResponse("statement/getDocumentStatement")
                else -> mockOptions.getFileResponse("statement/removeDocumentStatement")
            }
        },

        //компании
        defaultMock(
            tag = "companies/clients",
            pattern = "/companies/clients(?!/detail)"
        ),
        defaultMock(
            tag = "companies/clientDetails",
            pattern = "/companies/clients/details$"
        ),
        defaultMock(
            tag = "companies/clientsDetailsInfo",
            pattern = "/companies/clients/detailInfo"
        ),
        defaultMock(
            tag = "companies/services",
            pattern = "/companies/([0-9]+)$"
        ),

        //шаблоны
        defaultMock(
            tag = "common_template/createTemplate",
            pattern = "/documents/companies/([0-9]+)/templates/(?!list)([a-zA-Z]+)"
        ),
        defaultMock(
            tag = "common_template/editTemplate",
            pattern = "/documents/companies/([0-9]+)/templates/(?!list)([a-zA-Z]+)"
        ),
        defaultMock(
            tag = "common_template/getTemplatesList",
            pattern = "/documents/companies/([0-9]+)/templates/list"
        ),
        defaultMock(
            tag = "common_template/deleteTemplate",
            pattern = "/companies/([0-9]+)/templates/([0-9]+)"
        ),
        defaultMock(
            tag = "common_template/createTemplate",
            pattern = "/documents/companies/([0-9]+)/templates/([a-zA-Z]+)"
        ),

        //импорт пп
        defaultMock(
            tag = "import_pp/import1c",
            pattern = "/documents/import/1c"
        ),
        defaultMock(
            tag = "import_pp/fileStatus",
            pattern = "/files/states/([A-Za-z0-9]+)"
        ),
        defaultMock(
            tag = "import_pp/importFile",
            pattern = "/import/files/([A-Za-z0-9]+)"
        ),
        defaultMock(
            tag = "import_pp/deleteFile",
            pattern = "/files/([A-Za-z0-9]+)"
        ),
        defaultMock(
            tag = "import_pp/sendFile",
            pattern = "/files"
        ),

        //операции
        defaultMock(
            tag = "operations/operations",
            pattern = "/companies/[0-9]+/operations[?]pageNumber=[0-9]+"
        ),
        defaultMock(
            tag = "operations/statementOperations",
            pattern = "/companies/statement/([0-9]+)/operations"
        ),
        defaultMock(
            tag = "operations/statementStatusReady",
            pattern = "companies/statement/([0-9]+)/status"
        ),
        complexMock(
            fileName = "operations/onSign",
            pattern = "/companies/([0-9]+)/operationsOnSignOnSend"
        ) { request ->
            when {
                // The when yields null unless the query has an isForSend parameter, and the elvis
                // then falls back to onSign. "...operationsOnSignOnSend?isForSend=true" gives
                // onSend, while the bare path gives onSign. The parameter's value is never
                // inspected.
                Uri.parse(request.url).getQueryParameter("isForSend") != null -> mockOptions.getFileResponse("operations/onSend")
                else -> null
            } ?: mockOptions.getFileResponse("operations/onSign")
        },

        //СБП/QR
        defaultMock(
            tag = "sbp/DocumentOperation",
            pattern = "/fps/c2b/qr/refunds/companies/([0-9]+)/documents/external/([0-9]+)(?![0-9]|/status)"
        ),
        defaultMock(
            tag = "sbp/getQrOperations",
            pattern = "/fps/c2b/qr/operations"
        ),
        defaultMock(
            tag = "sbp/getQrList",
            pattern = "/fps/c2b/qr/list"
        ),
        defaultMock(
            tag = "sbp/getTsp",
            pattern = "/fps/c2b/retailers"
        ),
        defaultMock(
            tag = "sbp/getQrCreate",
            pattern = "/fps/c2b/qr(?!/refunds)"
        ),
        defaultMock(
            tag = "sbp/getBanks",
            pattern = "/fps/c2b/banks"
        ),
        complexMock(
            fileName = "sbp/createRefund",
            pattern = "/fps/c2b/qr/refunds/companies/"
        ) { request ->
            when (request.method) {
                // POST creates a refund, and other methods get the refund status. This entry is
                // reached for status URLs because the earlier sbp/DocumentOperation pattern
                // rejects a trailing "/status" or extra digits, and getQrCreate's "(?!/refunds)"
                // keeps refund URLs away from it.
                MockMethod.POST -> mockOptions.getFileResponse("sbp/createRefund")
                else -> mockOptions.getFileResponse("sbp/statusRefund")
            }
        },
        defaultMock(
            tag = "sbp/registrationCheck",
            pattern = "/fps/b2c/documents/registration"
        ),
        defaultMock(
            tag = "sbp/getMccCodes",
            pattern = "/dictionaries/mccCodes",
        ),
        defaultMock(
            tag = "sbp/getAddressSuggestions",
            pattern = "/address/suggest"
        ),
        defaultMock(
            tag = "sbp/registration",
            pattern = "/fps/registration"
        ),
        defaultMock(
            tag = "sbp/productTsp",
            pattern = "/fps/b2c/tsp"
        ),
        defaultMock(
            tag = "sbp/accounts",
            pattern = "/fps/b2c/checkPaymentAvailable"
        ),
        defaultMock(
            tag = "sbp/banks",
            pattern = "/dictionaries/BanksFpsB2c"
        ),
        defaultMock(
            tag = "sbp/payment",
            pattern = "/documents/companies/fps/b2cTransfer"
        ),

        //договоры
        defaultMock(
            tag = "contract/companiesAgreementActivate",
            pattern = "/companies/agreement/activate"
        ),

        //mobile key
        defaultMock(
            tag = "mobile_key/mobileKeyDemands",
            pattern = "/mobile-key/demands"
        ),
        defaultMock(
            tag = "mobile_key/mobileKeyRequest",
            pattern = "/mobile-key/companies/([0-9]+)/key"
        ),
        defaultMock(
            tag = "mobile_key/confirmData",
            pattern = "/mobile-key/companies/([0-9]+)/verification/data/([0-9]+)"
        ),
        defaultMock(
            tag = "mobile_key/confirmSms",
            pattern = "/mobile-key/companies/([0-9]+)/sms-code/type"
        ),
        defaultMock(
            tag = "mobile_key/confirmOrCancel",
            pattern = "/mobile-key/companies/([0-9]+)/confirm"
        ),

        //обращения
        defaultMock(
            tag = "support/getIssues",
            pattern = "/support/documents"
        ),
        defaultMock(
            tag = "support/createIssue",
            pattern = "/support/task"
        ),

        //пуши
        defaultMock(
            tag = "notifications/service",
            pattern = "/push/devices/([0-9]+)"
        ),
        defaultMock(
            tag = "notifications/history",
            pattern = "/push/message/history"
        ),
        defaultMock(
            tag = "notifications/deviceUpdate",
            pattern = "push/device/token$"
        ),
        defaultMock(
            tag = "notifications/status",
            pattern = "/push/message/status"
        ),
        defaultMock(
            tag = "notifications/serviceUpdate",
            pattern = "/push/devices$"
        ),

        //устройства
        defaultMock(
            tag = "devices/devices",
            pattern = "/devices"
        ),
        defaultMock(
            tag = "devices/deviceBlock",
            pattern = "/device/block"
        ),
        defaultMock(
            tag = "devices/deviceRemove",
            pattern = "/device/remove"
        ),
        defaultMock(
            tag = "devices/deviceUnblock",
            pattern = "/device/unblock"
        ),
        defaultMock(
            tag = "devices/deviceRegister",
            pattern = "/principal/registerDevice"
        ),
    )

    /**
     * Builds a provider whose response file is chosen per request by block. fileName becomes the
     * provider's tag, and block's returned string is passed on as complexResponse. In this table,
     * block returns either the result of getFileResponse or a literal asset path.
     */
    private fun complexMock(
        fileName: String,
        pattern: String,
        block: (request: MockRequest) -> String
    ) = ComplexMock(
        assetLoader = assetLoader,
        mockOptions = mockOptions,
        tag = fileName,
        pattern = pattern,
        complexResponse = block
    )

    /**
     * Builds a provider that always answers with the asset identified by tag, sharing this
     * instance's loader and options. The mapper is attached later by handle.
     */
    private fun defaultMock(tag: String, pattern: String) = DefaultMock(
        assetLoader = assetLoader,
        mockOptions = mockOptions,
        tag = tag,
        pattern = pattern
    )

    /**
     * Returns true when the pattern occurs anywhere in url. Patterns without a leading slash or an
     * anchor therefore match in the middle of longer paths too; for example, "/devices" also
     * matches "/push/devices/12".
     */
    private fun matcher(pattern: String, url: String): Boolean {
        // The pattern is compiled on every call, so one handle call compiles every entry up to the
        // first match. A malformed pattern only throws PatternSyntaxException when handle reaches
        // it, not when the table is built.
        val regex = Pattern.compile(pattern)
        // find rather than matches is what makes the substring behaviour above possible.
        // Full-string matching would make almost every entry fail, because URLs carry host and
        // query parts that the patterns do not describe.
        return regex.matcher(url).find()
    }
}
