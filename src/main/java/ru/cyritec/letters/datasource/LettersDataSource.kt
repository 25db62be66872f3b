/*
 * Declares the suspend operations on letters and templates: marking read, counting unread,
 * listing, creating, editing, deleting, and fetching forms. Callers must run each one from a
 * coroutine. Each returns a result wrapper instead of a raw response.
 */
package ru.cyritec.letters.datasource

interface LettersDataSource {

	suspend fun markAsRead(
		ids: List<Int>
	): MarkAsReadResult

	suspend fun getUnreadCount(
		companyId: String
	): GetUnreadCountResult

	suspend fun getLetters(
		periodType: Int,
		dateFrom: Long,
		dateTo: Long,
		companies: Set<String>,
		onlyUnread: Boolean
	): GetLettersResult

	suspend fun createLetter(
		companyId: String,
		request: CreateLetterRequest
	): CreateLetterResult

	/**
	 * Success here carries a GetTemplateLetterResponse.
	 */
	suspend fun getTemplate(
		companyId: String,
		templateId: String
	): GetLetterTemplateResult

	suspend fun createTemplate(
		companyId: String,
		request: CreateLetterTemplateRequest
	): CreateLetterTemplateResult

	suspend fun deleteLetter(
		companyId: String,
		draftId: String,
		documentType: String
	): DeleteLetterResult

	/**
	 * Takes the same request and returns the same result type as createLetter.
	 */
	suspend fun editLetter(
		companyId: String,
		letterId: String,
		request: CreateLetterRequest
	): CreateLetterResult

	/**
	 * Mirrors createTemplate, with the templateId of the template being edited.
	 */
	suspend fun editTemplate(
        companyId: String,
        templateId: String,
        request: CreateLetterTemplateRequest
    ): CreateLetterTemplateResult

	suspend fun getElForm(
		companyId: String,
        id: Int,
        documentType: Int,
        documentVersion: Int,
        sourceType: Int
    ): GetElFormResult
}
