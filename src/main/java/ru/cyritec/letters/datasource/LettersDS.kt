/*
 * Adapts a remote letters API into suspend calls that return a per-operation result value instead
 * of throwing for ordinary failures. Each method asks the injected NetworkClient for the API
 * proxy, invokes one endpoint, and then checks three layers in turn: HTTP status, presence of a
 * body, and the body's own resultCode. The only state shared between calls is the NetworkClient,
 * so the methods can be called in any order. Collection arguments are flattened into maps with
 * indexed keys before the request, because the endpoints take them in that form.
 */
package ru.cyritec.letters.datasource

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.letters.domain.LettersAPI
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every call here returns a result variant and rethrows only a cancellation. A non-2xx status, a
 * 2xx with no body, or a body with resultCode 0 but no resultObject becomes Error with the HTTP
 * code and message. A nonzero resultCode becomes Error with that code. Any other thrown Exception
 * becomes the Exception variant.
 */
class LettersDS(private val retro: NetworkClient) : LettersDataSource {

    override suspend fun createLetter(
        companyId: String,
        request: CreateLetterRequest
    ): CreateLetterResult = try {
        // The proxy is requested from retro on every call rather than held in a field, and
        // anything thrown while obtaining it lands in the Exception branch below.
        val api = retro.getClientSingle(LettersAPI::class.java)
        val res = api.createLetter(companyId, request)
        // isSuccessful covers HTTP 200 to 299. Inside let, a nonzero resultCode wins even when
        // resultObject is present. resultCode is a Long and toInt keeps only its low 32 bits, so a
        // code outside the Int range arrives changed in Error.
        if (res.isSuccessful) res.body()?.let { body ->
            if (body.resultCode != 0L) {
                // Unlike the other Error variants, this one also carries arrayData from the
                // resultObject, which is null when the server sends no object with the failure.
                CreateLetterResult.Error(
                    body.resultCode.toInt(),
                    body.resultMessage,
                    body.resultObject?.arrayData
                )
            } else {
                // return@let leaves only the lambda, so a missing resultObject yields a non-null
                // Error that the elvis fallback below never replaces.
                CreateLetterResult.Success(body.resultObject ?: return@let CreateLetterResult.Error(res.raw().code, res.raw().message))
            }
        } ?: CreateLetterResult.Error(res.raw().code, res.raw().message)
        else CreateLetterResult.Error(res.raw().code, res.raw().message)
    } catch (e: CancellationException) {
        // This catch must stay ahead of the Exception catch. CancellationException is itself an
        // Exception, so reordering them would turn a cancelled coroutine into an Exception result
        // instead of letting cancellation propagate.
        throw e
    } catch (e: Exception) {
        CreateLetterResult.Exception(e)
    }

    override suspend fun createTemplate(
        companyId: String,
        request: CreateLetterTemplateRequest
    ): CreateLetterTemplateResult = try {
        val api = retro.getClientSingle(LettersAPI::class.java)
        val res = api.createTemplate(companyId, request)
        if (res.isSuccessful) res.body()?.let { body ->
            if (body.resultCode != 0L) {
                CreateLetterTemplateResult.Error(body.resultCode.toInt(), body.resultMessage)
            } else {
                // Success is a single object with no payload, and nothing in the body beyond
                // resultCode is read.
                CreateLetterTemplateResult.Success
            }
        } ?: CreateLetterTemplateResult.Error(res.raw().code, res.raw().message)
        else CreateLetterTemplateResult.Error(res.raw().code, res.raw().message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        CreateLetterTemplateResult.Exception(e)
    }

    override suspend fun deleteLetter(
        companyId: String,
        draftId: String,
        documentType: String,
    ): DeleteLetterResult = try {
        val api = retro.getClientSingle(LettersAPI::class.java)
        // documentType is a String here, while getElForm takes it as an Int, and each value is
        // passed to the endpoint unchanged.
        val res = api.deleteLetter(companyId, draftId, documentType)
        if (res.isSuccessful) res.body()?.let { body ->
            if (body.resultCode != 0L) {
                DeleteLetterResult.Error(body.resultCode.toInt(), body.resultMessage)
            } else {
                DeleteLetterResult.Success
            }
        } ?: DeleteLetterResult.Error(res.raw().code, res.raw().message)
        else DeleteLetterResult.Error(res.raw().code, res.raw().message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        DeleteLetterResult.Exception(e)
    }

    override suspend fun editLetter(
        companyId: String,
        letterId: String,
        request: CreateLetterRequest
    ): CreateLetterResult = try {
        val api = retro.getClientSingle(LettersAPI::class.java)
        val res = api.editLetter(companyId, letterId, request)
        if (res.isSuccessful) res.body()?.let { body ->
            if (body.resultCode != 0L) {
                CreateLetterResult.Error(
                    body.resultCode.toInt(),
                    body.resultMessage,
                    body.resultObject?.arrayData
                )
            } else {
                // Here resultObject goes straight into Success without the fallback used in
                // createLetter, so a body with resultCode 0 and no object still comes back as
                // Success.
                CreateLetterResult.Success(body.resultObject)
            }
        } ?: CreateLetterResult.Error(res.raw().code, res.raw().message)
        else CreateLetterResult.Error(res.raw().code, res.raw().message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        CreateLetterResult.Exception(e)
    }

    override suspend fun editTemplate(
        companyId: String,
        templateId: String,
        request: CreateLetterTemplateRequest
    ): CreateLetterTemplateResult = try {
        val api = retro.getClientSingle(LettersAPI::class.java)
        val res = api.editTemplate(companyId, templateId, request)
        if (res.isSuccessful) res.body()?.let { body ->
            if (body.resultCode != 0L) {
                CreateLetterTemplateResult.Error(body.resultCode.toInt(), body.resultMessage)
            } else {
                CreateLetterTemplateResult.Success
            }
        } ?: CreateLetterTemplateResult.Error(res.raw().code, res.raw().message)
        else CreateLetterTemplateResult.Error(res.raw().code, res.raw().message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        CreateLetterTemplateResult.Exception(e)
    }

    override suspend fun getElForm(
        companyId: String,
        id: Int,
        documentType: Int,
        documentVersion: Int,
        sourceType: Int
    ): GetElFormResult = try {
        val api = retro.getClientSingle(LettersAPI::class.java)
        // All five arguments reach the endpoint as given, and no range checks are made on the Int
        // values.
        val res = api.getElForm(companyId, id, documentType, documentVersion, sourceType)
        if (res.isSuccessful) res.body()?.let { body ->
            if (body.resultCode != 0L) {
                GetElFormResult.Error(body.resultCode.toInt(), body.resultMessage)
            } else {
                GetElFormResult.Success(body.resultObject ?: return@let GetElFormResult.Error(res.raw().code, res.raw().message))
            }
        } ?: GetElFormResult.Error(res.raw().code, res.raw().message)
        else GetElFormResult.Error(res.raw().code, res.raw().message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        GetElFormResult.Exception(e)
    }

    override suspend fun getLetters(
        periodType: Int,
        dateFrom: Long,
        dateTo: Long,
        companies: Set<String>,
        onlyUnread: Boolean,
    ): GetLettersResult {
        // indexed query keys: companyIds[0], companyIds[1], ...
        val map = hashMapOf<String, String>()
        // Keys follow the Set's iteration order, so for a set yielding "a" then "b" the map holds
        // companyIds[0]=a and companyIds[1]=b. An empty set sends no company keys at all.
        companies.forEachIndexed { index, company -> map["companyIds[${index}]"] = company }

        return try {
            val api = retro.getClientSingle(LettersAPI::class.java)
            val res = api.getLetters(periodType, dateFrom, dateTo, map, onlyUnread)
            if (res.isSuccessful) res.body()?.let { body ->
                if (body.resultCode != 0L) {
                    GetLettersResult.Error(body.resultCode.toInt(), body.resultMessage)
                } else {
                    GetLettersResult.Success(body.resultObject ?: return@let GetLettersResult.Error(res.raw().code, res.raw().message))
                }
            } ?: GetLettersResult.Error(res.raw().code, res.raw().message)
            else GetLettersResult.Error(res.raw().code, res.raw().message)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GetLettersResult.Exception(e)
        }
    }

    override suspend fun getTemplate(
        companyId: String,
        templateId: String
    ): GetLetterTemplateResult = try {
        val api = retro.getClientSingle(LettersAPI::class.java)
        val res = api.getTemplate(companyId, templateId)
        if (res.isSuccessful) res.body()?.let { body ->
            if (body.resultCode != 0L) {
                GetLetterTemplateResult.Error(body.resultCode.toInt(), body.resultMessage)
            } else {
                // As in the other getters, a zero resultCode with no template object becomes Error
                // with the HTTP status, which is necessarily a 2xx code at this point.
                GetLetterTemplateResult.Success(body.resultObject ?: return@let GetLetterTemplateResult.Error(res.raw().code, res.raw().message))
            }
        } ?: GetLetterTemplateResult.Error(res.raw().code, res.raw().message)
        else GetLetterTemplateResult.Error(res.raw().code, res.raw().message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        GetLetterTemplateResult.Exception(e)
    }

    override suspend fun getUnreadCount(
        companyId: String,
    ): GetUnreadCountResult = try {
        val api = retro.getClientSingle(LettersAPI::class.java)
        val res = api.getUnreadCount(companyId)
        if (res.isSuccessful) res.body()?.let { body ->
            if (body.resultCode != 0L) {
                GetUnreadCountResult.Error(body.resultCode.toInt(), body.resultMessage)
            } else {
                // A missing count object is reported with the HTTP code and message rather than
                // the body's resultMessage, since the server signalled no failure of its own.
                GetUnreadCountResult.Success(body.resultObject ?: return@let GetUnreadCountResult.Error(res.raw().code, res.raw().message))
            }
        } ?: GetUnreadCountResult.Error(res.raw().code, res.raw().message)
        else GetUnreadCountResult.Error(res.raw().code, res.raw().message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        GetUnreadCountResult.Exception(e)
    }

    override suspend fun markAsRead(
        ids: List<Int>
    ): MarkAsReadResult = try {
        // indexed query keys: letterIds[0], letterIds[1], ...
        val map = hashMapOf<String, Any>()
        // Ids keep their list order and duplicates, so [5, 9, 5] becomes letterIds[0]=5,
        // letterIds[1]=9, letterIds[2]=5. The values stay Int inside the Any-typed map. Unlike
        // getLetters, this map is built inside the try.
        ids.forEachIndexed { index, id -> map["letterIds[${index}]"] = id }
        val api = retro.getClientSingle(LettersAPI::class.java)
        val res = api.markAsRead(map)
        if (res.isSuccessful) res.body()?.let { body ->
            if (body.resultCode != 0L) {
                MarkAsReadResult.Error(body.resultCode.toInt(), body.resultMessage)
            } else {
                // Success is constructed with no arguments, so nothing from the body is carried on
                // after a zero resultCode.
                MarkAsReadResult.Success()
            }
        } ?: MarkAsReadResult.Error(res.raw().code, res.raw().message)
        else MarkAsReadResult.Error(res.raw().code, res.raw().message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any failure other than cancellation ends here, including one thrown while obtaining the
        // proxy or while executing the request.
        MarkAsReadResult.Exception(e)
    }

}
