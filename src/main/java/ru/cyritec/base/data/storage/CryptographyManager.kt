package ru.cyritec.base.data.storage

import javax.crypto.Cipher
import ru.cyritec.base.data.storage.data.CipherTextWrapper
import ru.cyritec.base.data.storage.impl.CryptographyManagerApi23Impl

/**
 * Ciphers from the Android keystore for the biometric token and the per-user PayControl PIN, and
 * the ciphertext wrappers kept in SPreferences.
 */
interface CryptographyManager {

    fun getInitializedCipherForEncryption(keyName: String): Cipher

    fun getInitializedCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher

    fun encryptData(plaintext: String, cipher: Cipher): CipherTextWrapper

    fun decryptData(cipherText: ByteArray, cipher: Cipher): String

    fun saveBiometricCipherTextWrapper(cipherTextWrapper: CipherTextWrapper)

    fun getBiometricCipherTextWrapper(): CipherTextWrapper?

    fun getInitializedBiometricCipherForEncryption(): Cipher

    fun getInitializedBiometricCipherForDecryption(initializationVector: ByteArray): Cipher

    fun savePCCipherTextWrapper(userId: String, cipherTextWrapper: CipherTextWrapper)

    fun getPCCipherTextWrapper(userId: String): CipherTextWrapper?

    fun getInitializedPCCipherForEncryption(userId: String): Cipher

    fun getInitializedPCCipherForDecryption(userId: String, initializationVector: ByteArray): Cipher

    fun deletePCKey(userId: String): Boolean

    fun deleteBiometricKey(): Boolean

    fun deleteKey(keyName: String): Boolean
}

/**
 * Callers build the manager as CryptographyManager(); the keystore implementation needs API 23.
 */
fun CryptographyManager(): CryptographyManager = CryptographyManagerApi23Impl()
