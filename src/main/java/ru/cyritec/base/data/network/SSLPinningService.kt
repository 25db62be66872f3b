/*
 * Builds a TLS context whose only trust manager first applies the platform's default chain check.
 * It then accepts the server only if the SHA-256 public-key pin of some certificate in the chain
 * appears in BuildConfig.PINS or CertStorage.getPins(). RetroClient takes getSocketFactory() and
 * the first entry of getPinningManagers() for its OkHttp builder.
 */
package ru.cyritec.base.data.network

import android.annotation.SuppressLint
import android.util.Base64
import ru.cyritec.base.BuildConfig
import ru.cyritec.base.data.network.ssl.CertStorage
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SSLPinningService {

    private val sslContext = SSLContext.getInstance(PROTOCOL)

    /**
     * Declared before sslPinningManagers because property initialisers run in order and the
     * pinning manager delegates to this one; init with a null KeyStore loads the system's default
     * trusted roots.
     */
    private val defaultTrustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

    private val sslPinningManagers = arrayOf<TrustManager>(
        @SuppressLint("CustomX509TrustManager")
        object : X509TrustManager {

            @SuppressLint("TrustAllX509TrustManager")
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {}

            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
                // An untrusted or invalid chain throws here, so a pin match alone never accepts a
                // chain that the platform rejects.
                defaultTrustManager.checkServerTrusted(chain, authType)

                val digest = MessageDigest.getInstance("SHA-256")

                // One digest is reused across certificates, and digest() returns the hash and
                // resets it, so each certificate is hashed on its own.
                chain.forEach {
                    digest.update(
                        it.publicKey.encoded,
                        0,
                        it.publicKey.encoded.size
                    )

                    // Flag 2 is Base64.NO_WRAP. The pin is "sha256/" and the SHA-256 of the encoded
                    // public key in Base64, with no line breaks, the form of the stored pins.
                    val pin = "sha256/" + Base64.encodeToString(digest.digest(), 2)

                    // A match in either BuildConfig.PINS or CertStorage.getPins() accepts the whole
                    // chain.
                    BuildConfig.PINS.firstOrNull { configPin -> configPin == pin }
                        ?.let { return }

                    if (CertStorage.getPins().firstOrNull { storedPin -> storedPin == pin } != null) {
                        return
                    }
                }

                // Reached when no certificate matched any pin, which includes an empty chain.
                throw CertificateException("SSL pinning fail")
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
    )

    init {
        sslContext.init(null, sslPinningManagers, SecureRandom())
    }

    fun getPinningManagers(): List<TrustManager> = sslPinningManagers.toList()

    fun getSocketFactory(): SSLSocketFactory = sslContext.socketFactory

    companion object {

        private const val PROTOCOL = "TLS"
    }
}
