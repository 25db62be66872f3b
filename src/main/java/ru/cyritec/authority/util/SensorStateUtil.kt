package ru.cyritec.authority.util

import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG

/**
 * The biometric sensor's state: no usable sensor, a device with no screen lock, nothing enrolled,
 * or ready.
 */
fun checkSensorState(context: Context): SensorState {
    val status = BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG)
    return when {
        status == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ||
            status == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ||
            status == BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> SensorState.NOT_SUPPORTED
        (context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isKeyguardSecure != true -> SensorState.NOT_BLOCKED
        status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> SensorState.NO_FINGERPRINTS
        else -> SensorState.READY
    }
}

fun isSensorStateAt(state: SensorState, context: Context): Boolean = checkSensorState(context) == state

// Called in both forms; the JVM name keeps the two apart.
@JvmName("isSensorStateAtOf")
fun SensorState.isSensorStateAt(context: Context): Boolean = isSensorStateAt(this, context)
