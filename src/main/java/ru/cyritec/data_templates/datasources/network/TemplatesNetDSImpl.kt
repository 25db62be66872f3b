/*
 * Wraps the template endpoints of CommonTemplateAPI as a network data source that returns Response
 * values. Each method fetches the API client from the shared NetworkClient, makes one call and
 * converts the retrofit result into Response. Calls that depend on a payment build their URL from
 * the company id and the payment's shortName. The calls that take ids only pass them to the API
 * directly. No state is kept between calls besides the injected client.
 */
package ru.cyritec.data_templates.datasources.network

import java.io.IOException

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment_templates.TempResultFull
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.payment_templates.common_dto.ListTemplatesDTO
import ru.cyritec.base_interfaces.payment_templates.common_dto.RenameTemplate
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.parseError
import ru.cyritec.base_interfaces.response.parseException
import ru.cyritec.base_interfaces.response.parseResponse
import ru.cyritec.data_templates.api.CommonTemplateAPI
import ru.cyritec.data_templates.datasources.network.interfaces.CommonTemplatesNetDS
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every call maps both server errors and thrown exceptions to a Response, so callers never see an
 * exception from this class, except the cancellation of their own coroutine.
 */
class TemplatesNetDSImpl(
  private val retro: NetworkClient
) : CommonTemplatesNetDS {

  override suspend fun createTemplate(
      payment: Payment,
      companyId: Long,
      template: Template
  ): Response<TempResultFull> {
    return try {
      // An empty shortName ends the call here with an UnsupportedOperationException result, before
      // any client or request is made.
      val paymentType = getPaymentType(payment)
          ?: return Response.Exception(createException())

      val api = retro.getClientSingle(CommonTemplateAPI::class.java)
      val url = getTemplateUrl(companyId, paymentType)

      parseTempResponse(
          api.createTemplate(url, template)
      )
    } catch (e: CancellationException) {
      // This catch must stay above the catch of Exception, because CancellationException is itself
      // an Exception. Swallowing it would turn a cancelled coroutine into an ordinary error
      // result.
      throw e
    } catch (e: Exception) {
      Response.Exception(e)
    }
  }

  override suspend fun deleteTemplate(companyId: Long, template: Long): Response<Void> {
    return try {
      val api = retro.getClientSingle(CommonTemplateAPI::class.java)

      // No payment type is needed here; the company and template ids go straight to the API
      // method.
      api.deleteTemplate(companyId, template).parseResponse()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Response.Exception(e)
    }
  }

  override suspend fun editTemplate(
      payment: Payment,
      companyId: Long,
      templateId: Long,
      template: Template
  ): Response<TempResultFull> {
    return try {
      val paymentType = getPaymentType(payment)
          ?: return Response.Exception(createException())

      val api = retro.getClientSingle(CommonTemplateAPI::class.java)
      // Example: companyId 42, shortName "X", templateId 7 give ".../companies/42/templates/X/7".
      val url = getTemplateUrl(companyId, paymentType) + "/$templateId"

      parseTempResponse(
          api.editTemplate(url, template)
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Response.Exception(e)
    }
  }

  override suspend fun getTemplate(
      payment: Payment,
      companyId: Long,
      templateId: Long,
  ): Response<Template> {
    return try {
      val paymentType = getPaymentType(payment)
          ?: return Response.Exception(createException())

      val api = retro.getClientSingle(CommonTemplateAPI::class.java)
      val url = getTemplateUrl(companyId, paymentType) + "/$templateId"

      api.getTemplate(url).parseResponse()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Response.Exception(e)
    }
  }

  override suspend fun getTemplatesGroupList(): Response<ListTemplatesDTO> {
    return try {
      val api = retro.getClientSingle(CommonTemplateAPI::class.java)

      // This is the only call that takes no company or payment, so the result is not scoped to
      // either.
      api.getTemplatesMultiList().parseResponse()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Response.Exception(e)
    }
  }

  override suspend fun getTemplatesList(
      payment: Payment,
      companyId: Long,
  ): Response<ListTemplatesDTO> {
    return try {
      val paymentType = getPaymentType(payment)
          ?: return Response.Exception(createException())

      val api = retro.getClientSingle(CommonTemplateAPI::class.java)
      // Here the "/list" suffix replaces the template id used by the edit and get calls.
      val url = getTemplateUrl(companyId, paymentType) + "/list"

      api.getTemplatesList(url).parseResponse()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Response.Exception(e)
    }
  }

  override suspend fun renameTemplate(
      companyId: Long,
      templateId: Long,
      value: RenameTemplate
  ): Response<Void> {
    return try {
      val api = retro.getClientSingle(CommonTemplateAPI::class.java)

      api.renameTemplate(companyId, templateId, value).parseResponse()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Response.Exception(e)
    }
  }

  /**
   * This overload needs no Payment, so it cannot fail on an empty shortName; the API method
   * receives the bare companyId.
   */
  override suspend fun getTemplatesList(companyId: Long) : Response<ListTemplatesDTO> {
    return try {
      val api = retro.getClientSingle(CommonTemplateAPI::class.java)
      api.getTemplatesList(companyId).parseResponse()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Response.Exception(e)
    }
  }

  /**
   * Возвращает тип платежа для шаблона (shortName) или null, если он пуст
   */
  private fun getPaymentType(payment: Payment): String? {
    // Only a zero-length name is rejected; a name of spaces still reaches the URL.
    val type = payment.shortName
    if (type.isEmpty()) return null
    return type
  }

  // .../vbo-api/api/v2/documents/companies/<номер компании>/templates/<тип платежа>
  private fun getTemplateUrl(companyId: Long, paymentType: String) : String =
    "https://online.bank.example/vbo-api/api/v2/documents/companies/$companyId/templates/$paymentType"

  @Throws(IOException::class)
  private fun parseTempResponse(
      response: retrofit2.Response<ApiResponse<TempResultFull>>
  ): Response<TempResultFull> {
    // A body counts as success when resultCode is 0 or a resultObject is present. So a resultCode
    // of 0 with no object yields Success(TempResultFull()). A resultCode of 3 that still carries
    // an object also yields Success. A resultCode of 3 with no object goes to parseError.
    if (response.isSuccessful) {
      response.body()?.let {
        return if( it.resultCode == 0L || it.resultObject != null ) {
          val res = it.resultObject ?: TempResultFull()
          Response.Success(res)
        } else {
          it.parseError()
        }
      }
    }

    // This line is reached when the HTTP status is not successful or the body is null. The error
    // body is parsed together with the HTTP code first, and parseException is used only when that
    // returns null.
    return response.errorBody().parseError(response.code())
      ?: response.parseException()
  }

  /**
   * This is the exception placed in the result by create, edit, get and list when getPaymentType
   * returns null.
   */
  private fun createException() = UnsupportedOperationException("Payment type not yet implemented")
}
