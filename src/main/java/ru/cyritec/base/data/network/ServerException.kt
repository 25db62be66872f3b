package ru.cyritec.base.data.network

/**
 * Carries no cause, since it passes null to NetworkException.
 */
class ServerException : NetworkException(null)
