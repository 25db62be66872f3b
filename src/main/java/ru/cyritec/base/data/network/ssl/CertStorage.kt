/*
 * Keeps a set of certificate pins, each derived from a certificate's public key, and saves them as
 * a JSON string array in private shared preferences. init must run first: it assigns the
 * preferences and loads any saved pins into the in-memory set. storePin then adds to that set, and
 * getPins copies it out. storePin accepts a certificate only when an RSA SHA-512 signature over
 * its decoded bytes verifies against the embedded public key, and then rewrites the whole saved
 * array. sign produces signatures in the same Base64 format from a PKCS#8 private key.
 */
package ru.cyritec.base.data.network.ssl

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.util.Log
import java.io.ByteArrayInputStream
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays

@Suppress("DEPRECATION")
object CertStorage {

    private const val CERT_STORAGE_PREFERENCES = "cert.storage.prefs"

    private lateinit var prefs: SharedPreferences

    private const val PINS = "pins"

    /**
     * mutableSetOf keeps insertion order and drops duplicates, so storing the same certificate
     * twice leaves one pin.
     */
    private val pins = mutableSetOf<String>()

    /**
     * Returns true only when the Base64 signature verifies over the UTF-8 bytes of clearText. Any
     * exception, such as malformed Base64 or key data, is printed and yields false.
     */
    private fun verifySignature(
        clearText: String,
        sign: String
    ): Boolean {
        var hasVerified = false
        try {
            // RSA public key used to verify signed certificates
            val publicKeyBytes =
                Base64.decode(
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDo8EJ0aVT4vXzmOgmm8dxX9SknB5DHWYMI4/DrKNYUfEg2JvdfMg106bSGq38+1qNizfRIA6sr8+x8K97x85nwirxa5s7aYMDrqIowM8Dd3ByEIoPBKYlbYzjMktfmw7tflMZLrQ4pv3NkR6NuC8ejhvshrujT8fiYZlaad9hwJwIDAQAB",
                    Base64.DEFAULT
                )
            val x509KeySpec = X509EncodedKeySpec(publicKeyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(x509KeySpec)
            // The key object is already built, so the decoded bytes are no longer needed and are
            // zeroed.
            Arrays.fill(publicKeyBytes, 0.toByte())
            val signature = Signature.getInstance("SHA512withRSA")
            signature.initVerify(publicKey)
            signature.update(clearText.toByteArray(charset("UTF-8")))
            val sigBytes = Base64.decode(sign, Base64.DEFAULT)
            hasVerified = signature.verify(sigBytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hasVerified
    }

    /**
     * Parses exactly one X.509 certificate from the decoded bytes. Parse failures are thrown to
     * the caller, not caught here.
     */
    private fun certificateFromString(base64: String): Certificate {
        val byteArray = Base64.decode(base64, Base64.NO_WRAP)
        val inputStream = ByteArrayInputStream(byteArray)
        val certificateFactory = CertificateFactory.getInstance("X.509")
        return certificateFactory.generateCertificate(inputStream)
    }

    /**
     * Returns a copy, so callers cannot change the stored set through it.
     */
    fun getPins() = try {
        pins.toTypedArray()
    } catch (e: UninitializedPropertyAccessException) {
        emptyArray()
    }

    fun init(appContext: Context) {
        prefs = appContext.getSharedPreferences(CERT_STORAGE_PREFERENCES, Context.MODE_PRIVATE)

        // When nothing is saved, the set is left as it is. Otherwise the saved pins replace its
        // contents.
        prefs.getString(PINS, null)?.also {
            val gson = Gson()
            val type = object : TypeToken<Array<String>>() {}.type
            val value = gson.fromJson<Array<String>>(it, type)
            pins.clear()
            pins.addAll(value)
        }
    }

    /**
     * The output uses Base64.DEFAULT, the same flags verifySignature decodes with.
     */
    fun sign(plainText: String): String {
        val publicKeyBytes =
            Base64.decode("", Base64.DEFAULT)
        val x509KeySpec = PKCS8EncodedKeySpec(publicKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        val privateKey = keyFactory.generatePrivate(x509KeySpec)
        val signature = Signature.getInstance("SHA512withRSA")
        signature.initSign(privateKey)
        signature.update(plainText.toByteArray(Charsets.UTF_8))
        val sigBytes = signature.sign()

        return Base64.encodeToString(sigBytes, Base64.DEFAULT)
    }

    /**
     * The callback gets (true, null) after a pin is added and saved, and (false, null) when the
     * signature does not verify. It gets (false, exception) if prefs was never initialised.
     * Certificate parse errors propagate to the caller.
     */
    fun storePin(certBase64: String, sign: String, callback: ((Boolean, Exception?) -> Unit)? = null) {
        try {
            certificateFromString(certBase64)?.also { cert ->
                val digest = MessageDigest.getInstance("SHA-256")
                val key = cert.publicKey.encoded
                digest.update(key, 0, key.size)
                // The pin is the Base64 SHA-256 (no line break) of the certificate's encoded public
                // key, stored with a "sha256/" prefix.
                val pinSha256 = Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
                // The signed text is the certificate's raw bytes read as a String, which
                // verifySignature encodes back to UTF-8 bytes.
                val plainText = String(Base64.decode(certBase64, Base64.DEFAULT))
                if (verifySignature(plainText, sign)) {
                    pins.add("sha256/${pinSha256}")
                    // The full set is serialised on each call, so the saved array matches the
                    // in-memory set after every successful store.
                    prefs.edit()
                        .putString(PINS, Gson().toJson(pins.toTypedArray()))
                        .apply()
                    callback?.invoke(true, null)
                } else {
                    callback?.invoke(false, null)
                }
            }
        } catch (t: UninitializedPropertyAccessException) {
            t.printStackTrace()
            callback?.invoke(false, t)
            Log.e("CertStorage", "Did you forget to call init method?")
        }
    }
}
