package ru.cyritec.authority.util

/**
 * State for biometric sensor
 */
enum class SensorState {

    /**
     * Sensor not presented at current device.
     */
    NOT_SUPPORTED,

    NOT_BLOCKED,

    /**
     * Sensor present on device but there aren't any fingerprint.
     */
    NO_FINGERPRINTS,

    /**
     * Sensor is ready.
     */
    READY,
}
