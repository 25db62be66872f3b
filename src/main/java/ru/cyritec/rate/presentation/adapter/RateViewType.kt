/*
 * View types for the info list; adapters use the ordinal as the type id.
 */
package ru.cyritec.rate.presentation.adapter

enum class RateViewType {
    FOOTER, INFO
}
