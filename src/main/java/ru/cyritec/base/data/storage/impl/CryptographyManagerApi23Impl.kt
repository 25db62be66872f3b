package ru.cyritec.base.data.storage.impl

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import com.google.gson.Gson
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import ru.cyritec.base.data.storage.CryptographyManager
import ru.cyritec.base.data.storage.SPreferences
import ru.cyritec.base.data.storage.data.CipherTextWrapper

class CryptographyManagerApi23Impl : CryptographyManager {

    /**
     * A getter, so every access builds a new "AES/GCM/NoPadding" Cipher and callers never share
     * one.
     */
    private val cipher
        get() = Cipher.getInstance(
            //in this case we are using AES algorithm as encryption symmetrical cipher algo
            "$ENCRYPTION_ALGORITHM/" +
                    //GCM block operating mode
                    "$ENCRYPTION_BLOCK_MODE/" +
                    //GCM needs no padding
                    ENCRYPTION_PADDING
        )

    //reads a ciphertext wrapper stored as simple JSON format
    private fun getCipherTextWrapperFromJson(json: String?): CipherTextWrapper? {
        // A null preference string gives null here instead of a wrapper.
        return Gson().fromJson(json, CipherTextWrapper::class.java)
    }

    //gets specified secret-key in AndroidKeyStore by its name or create (if it does not exist)
    private fun getOrCreateSecretKey(keyName: String): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        // The AndroidKeyStore must be loaded before entries can be read or deleted.
        keyStore.load(null)
        keyStore.getKey(keyName, null)?.let { return it as SecretKey }

        // if you reach here, then a new SecretKey must be generated for that keyName
        return with(KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
        )) {
            setBlockModes(ENCRYPTION_BLOCK_MODE)
            setEncryptionPaddings(ENCRYPTION_PADDING)
            setKeySize(KEY_SIZE)
            // The key only works after user authentication, so the returned cipher needs that
            // before use.
            setUserAuthenticationRequired(true)
            val paramsSpec = build()

            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                ANDROID_KEYSTORE
            )
            keyGenerator.init(paramsSpec)
            keyGenerator.generateKey()
        }
    }

    //an invalidated key is deleted and generated again
    override fun getInitializedCipherForEncryption(keyName: String): Cipher {
        val cipher = cipher
        val secretKey = getOrCreateSecretKey(keyName)
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: KeyPermanentlyInvalidatedException) {
            deleteKey(keyName)
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(keyName))
        }
        return cipher
    }

    override fun getInitializedCipherForDecryption(
        keyName: String,
        initializationVector: ByteArray
    ): Cipher {
        val cipher = cipher
        val secretKey = getOrCreateSecretKey(keyName)
        // Unlike encryption, an invalidated key is not recreated here, and the exception reaches
        // the caller.
        cipher.init(
            Cipher.DECRYPT_MODE,
            secretKey,
            GCMParameterSpec(128, initializationVector)
        )
        return cipher
    }

    private fun CipherTextWrapper.toJson(): String {
        return Gson().toJson(this)
    }

    //The plaintext is converted to bytes using the utf-8 encoding and encrypted using the cipher.
    override fun encryptData(plaintext: String, cipher: Cipher): CipherTextWrapper {
        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charset.forName("UTF-8")))
        // The IV is taken from the cipher after encryption and must be saved with the ciphertext.
        return CipherTextWrapper(ciphertext, cipher.iv)
    }

    //an array of bytes are converted to plaintext String and this String is returned from decryptData() fun.
    override fun decryptData(cipherText: ByteArray, cipher: Cipher): String {
        val plaintext = cipher.doFinal(cipherText)
        return String(plaintext, Charset.forName("UTF-8"))
    }

    override fun saveBiometricCipherTextWrapper(cipherTextWrapper: CipherTextWrapper) {
        SPreferences.putBiometryCipher(cipherTextWrapper.toJson())
    }

    override fun getBiometricCipherTextWrapper(): CipherTextWrapper? =
        getCipherTextWrapperFromJson(SPreferences.getBiometryCipher())

    override fun getInitializedBiometricCipherForDecryption(initializationVector: ByteArray): Cipher =
        getInitializedCipherForDecryption(
            BIOMETRIC_SECRET_KEY_NAME,
            initializationVector
        )

    /**
     * The key name is the prefix plus userId, e.g. "pc_encryption_key" + "42" gives
     * "pc_encryption_key42".
     */
    override fun deletePCKey(userId: String) =
        deleteKey(PC_SECRET_KEY_NAME + userId)

    override fun deleteBiometricKey() =
        deleteKey(BIOMETRIC_SECRET_KEY_NAME)

    override fun savePCCipherTextWrapper(userId: String, cipherTextWrapper: CipherTextWrapper) {
        SPreferences.putPCCipher(userId, cipherTextWrapper.toJson())
    }

    override fun getPCCipherTextWrapper(userId: String): CipherTextWrapper? =
        getCipherTextWrapperFromJson(SPreferences.getPCCipher(userId))

    override fun getInitializedBiometricCipherForEncryption(): Cipher =
        getInitializedCipherForEncryption(BIOMETRIC_SECRET_KEY_NAME)

    override fun getInitializedPCCipherForDecryption(userId: String, initializationVector: ByteArray): Cipher =
        getInitializedCipherForDecryption(PC_SECRET_KEY_NAME + userId, initializationVector)

    override fun getInitializedPCCipherForEncryption(userId: String): Cipher =
        getInitializedCipherForEncryption(PC_SECRET_KEY_NAME + userId)

    /**
     * Any keystore failure yields false instead of an exception.
     */
    override fun deleteKey(keyName: String): Boolean =
        try {
            val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
            keyStore.load(null)
            keyStore.deleteEntry(keyName)
            true
        } catch (ignored: Exception) {
            false
        }

    companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val BIOMETRIC_SECRET_KEY_NAME = "biometric_encryption_key"
        private const val PC_SECRET_KEY_NAME = "pc_encryption_key"
        private const val ENCRYPTION_BLOCK_MODE = "GCM"
        private const val ENCRYPTION_PADDING = "NoPadding"
        private const val ENCRYPTION_ALGORITHM = "AES"

        //note that Key size needed by AES algo is not composed by integer values and only this sizes
        //are valid: 128, 192, 256
        private const val KEY_SIZE = 256
    }
}
