/*
 * Holds an event's name, data, time and client code, which is optional.
 */
package ru.cyritec.debug.domain.entity

class Event(val name: String, val data: String, val time: Long, val clientCode: String = "")
