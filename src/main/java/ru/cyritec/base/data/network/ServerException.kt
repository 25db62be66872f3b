package ru.cyritec.base.data.network

/**
 * Carries no cause.
 */
class ServerException : NetworkException()
