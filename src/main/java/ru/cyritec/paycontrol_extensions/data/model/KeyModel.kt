/*
 * A sealed model of key entries, split into four Parcelable subtypes that each pass a fixed
 * sortOrder to the base: 0 for issuing, 1 for confirm, 2 for KeyItem, 3 for cancelled. Three of
 * the subtypes carry the same ten Demand fields, can be built from a Demand and turned back into
 * one, and share one parcel layout. KeyItem holds an issued key's identifiers, expiry and option
 * flags. In every subtype, writeToParcel and its CREATOR must read and write the same fields in
 * the same order, because a Parcel holds raw values with no field names.
 */
package ru.cyritec.paycontrol_extensions.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.entities.demands.DemandStatus
import java.util.Date

/**
 * The androidx Keep annotation marks this type so code shrinking does not remove it.
 */
@Keep
sealed class KeyModel(val sortOrder: Int) {

    /**
     * IssuingKeyItem has sortOrder 0 and carries a copy of a Demand's fields.
     */
    data class IssuingKeyItem(
        val clientCode: Int,
        val demandId: Int,
        val demandStatus: DemandStatus?,
        val keyName: String?,
        val tin: String,
        val authorizedPerson: String,
        val pcUserId: String?,
        val fullAddress: String,
        val availableForActivation: Boolean,
        val availableForAccept: Boolean
    ) : KeyModel(0), Parcelable {

        /**
         * Copies each Demand property by name, so a Demand and the item built from it hold the
         * same references and values.
         */
        constructor(demand: Demand) : this(
            clientCode = demand.clientCode,
            demandId = demand.demandId,
            demandStatus = demand.demandStatus,
            keyName = demand.keyName,
            tin = demand.tin,
            authorizedPerson = demand.authorizedPerson,
            pcUserId = demand.pcUserId,
            fullAddress = demand.fullAddress,
            availableForActivation = demand.availableForActivation,
            availableForAccept = demand.availableForAccept
        )

        /**
         * Passes arguments by position in the same order as this class's primary constructor, so
         * round-tripping through the secondary constructor keeps every field.
         */
        fun toDemand(): Demand {
            return Demand(
                clientCode,
                demandId,
                demandStatus,
                keyName,
                tin,
                authorizedPerson,
                pcUserId,
                fullAddress,
                availableForActivation,
                availableForAccept
            )
        }

        /**
         * Lists all ten properties in declaration order, including tin, authorizedPerson and
         * fullAddress in plain text, so any log of this string contains them.
         */
        override fun toString(): String {
            return "IssuingKeyItem(" +
                    "clientCode=$clientCode, " +
                    "demandId=$demandId, " +
                    "demandStatus=$demandStatus, " +
                    "keyName=$keyName, " +
                    "tin=$tin, " +
                    "authorizedPerson=$authorizedPerson, " +
                    "pcUserId=$pcUserId, " +
                    "fullAddress=$fullAddress, " +
                    "availableForActivation=$availableForActivation, " +
                    "availableForAccept=$availableForAccept" +
                    ")"
        }


        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
             * machinery looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<IssuingKeyItem> =
                object : Parcelable.Creator<IssuingKeyItem> {
                    // Reads fields in exactly the order writeToParcel wrote them. The first int
                    // after demandId is a presence flag: 0 means demandStatus is null, and
                    // anything else means a DemandStatus follows inline. The !! reads throw if
                    // tin, authorizedPerson or fullAddress come back null.
                    override fun createFromParcel(parcel: Parcel): IssuingKeyItem {
                        return IssuingKeyItem(
                            clientCode = parcel.readInt(),
                            demandId = parcel.readInt(),
                            demandStatus = if (parcel.readInt() == 0) null else DemandStatus.CREATOR.createFromParcel(parcel),
                            keyName = parcel.readString(),
                            tin = parcel.readString()!!,
                            authorizedPerson = parcel.readString()!!,
                            pcUserId = parcel.readString(),
                            fullAddress = parcel.readString()!!,
                            availableForActivation = parcel.readInt() != 0,
                            availableForAccept = parcel.readInt() != 0
                        )
                    }

                    // Returns an array of the requested length filled with nulls, as
                    // Parcelable.Creator requires.
                    override fun newArray(parcelSize: Int): Array<IssuingKeyItem?> {
                        return arrayOfNulls(parcelSize)
                    }
                }
        }

        /**
         * Returning 0 reports no special contents such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is two ints, a status flag with an optional nested status, five strings, then
         * two booleans stored as ints. For example, demandStatus null and availableForAccept true
         * write 0 for the flag and 1 as the last int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(clientCode)
            dest.writeInt(demandId)
            // Writes a flag instead of the status so the reader knows whether a nested
            // DemandStatus follows.
            if (demandStatus == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The status is written inline without its class name, so the reader must call
                // DemandStatus.CREATOR directly at this exact position.
                demandStatus.writeToParcel(dest, flags)
            }
            // Parcel.writeString accepts null, so the nullable keyName and pcUserId need no flag
            // of their own.
            dest.writeString(keyName)
            dest.writeString(tin)
            dest.writeString(authorizedPerson)
            dest.writeString(pcUserId)
            dest.writeString(fullAddress)
            // Booleans are encoded as 1 or 0, and the reader treats any nonzero int as true.
            dest.writeInt(if (availableForActivation) 1 else 0)
            dest.writeInt(if (availableForAccept) 1 else 0)
        }

    }

    /**
     * ConfirmKeyItem has sortOrder 1. Its fields, conversions and parcel layout are identical to
     * IssuingKeyItem's.
     */
    data class ConfirmKeyItem(
        val clientCode: Int,
        val demandId: Int,
        val demandStatus: DemandStatus?,
        val keyName: String?,
        val tin: String,
        val authorizedPerson: String,
        val pcUserId: String?,
        val fullAddress: String,
        val availableForActivation: Boolean,
        val availableForAccept: Boolean
    ) : KeyModel(1), Parcelable {
        /**
         * Copies each Demand property by name into the primary constructor.
         */
        constructor(demand: Demand) : this(
            clientCode = demand.clientCode,
            demandId = demand.demandId,
            demandStatus = demand.demandStatus,
            keyName = demand.keyName,
            tin = demand.tin,
            authorizedPerson = demand.authorizedPerson,
            pcUserId = demand.pcUserId,
            fullAddress = demand.fullAddress,
            availableForActivation = demand.availableForActivation,
            availableForAccept = demand.availableForAccept
        )

        /**
         * Rebuilds a Demand positionally from this item's fields, in primary-constructor order.
         */
        fun toDemand(): Demand {
            return Demand(
                clientCode,
                demandId,
                demandStatus,
                keyName,
                tin,
                authorizedPerson,
                pcUserId,
                fullAddress,
                availableForActivation,
                availableForAccept
            )
        }

        /**
         * Prints every property, including personal fields, under the ConfirmKeyItem label.
         */
        override fun toString(): String {
            return "ConfirmKeyItem(" +
                    "clientCode=$clientCode, " +
                    "demandId=$demandId, " +
                    "demandStatus=$demandStatus, " +
                    "keyName=$keyName, " +
                    "tin=$tin, " +
                    "authorizedPerson=$authorizedPerson, " +
                    "pcUserId=$pcUserId, " +
                    "fullAddress=$fullAddress, " +
                    "availableForActivation=$availableForActivation, " +
                    "availableForAccept=$availableForAccept" +
                    ")"
        }

        /**
         * Returning 0 reports no file descriptors in the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must stay in step with createFromParcel below: two ints, the status flag and nested
         * status, five strings, then two boolean ints.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(clientCode)
            dest.writeInt(demandId)
            // Writes 0 for a null status, or 1 followed by the status's own parcel data.
            if (demandStatus == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                demandStatus.writeToParcel(dest, flags)
            }
            dest.writeString(keyName)
            dest.writeString(tin)
            dest.writeString(authorizedPerson)
            dest.writeString(pcUserId)
            dest.writeString(fullAddress)
            dest.writeInt(if (availableForActivation) 1 else 0)
            dest.writeInt(if (availableForAccept) 1 else 0)
        }

        /**
         * The static CREATOR field is required for the Parcelable framework to rebuild this type.
         */
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConfirmKeyItem> {
                // The presence flag decides whether DemandStatus.CREATOR consumes the next bytes.
                // The !! reads throw on a null tin, authorizedPerson or fullAddress.
                override fun createFromParcel(parcel: Parcel): ConfirmKeyItem {
                    return ConfirmKeyItem(
                        clientCode = parcel.readInt(),
                        demandId = parcel.readInt(),
                        demandStatus = if (parcel.readInt() == 0) null else DemandStatus.CREATOR.createFromParcel(
                            parcel
                        ),
                        keyName = parcel.readString(),
                        tin = parcel.readString()!!,
                        authorizedPerson = parcel.readString()!!,
                        pcUserId = parcel.readString(),
                        fullAddress = parcel.readString()!!,
                        availableForActivation = parcel.readInt() != 0,
                        availableForAccept = parcel.readInt() != 0
                    )
                }

                // Allocates a null-filled array of the given size.
                override fun newArray(parcelSize: Int): Array<ConfirmKeyItem?> {
                    return arrayOfNulls(parcelSize)
                }
            }
        }
    }

    /**
     * KeyItem has sortOrder 2 and describes a key with settings instead of a Demand. Only userId
     * and name are required. The expirationDate default is the moment of construction, and
     * registeredPushToken defaults to an empty string but may also be null.
     */
    data class KeyItem(
        val userId: String,
        val name: String,
        val transactionsCount: Int = 0,
        val systemId: String = "",
        val systemName: String = "",
        val externalUrl: String = "",
        val expirationDate: Date = Date(),
        val registeredPushToken: String? = "",
        val publicKey: String = "",
        val isWithFingerPrint: Boolean = false,
        val isAutosignEnabled: Boolean = false,
        val isCollectEvents: Boolean = false,
        val isCollectDeviceInfo: Boolean = false,
        val isCollectLocation: Boolean = false,
        val isCollectSIMInfo: Boolean = false
    ) : KeyModel(2), Parcelable {

        /**
         * The output includes publicKey and registeredPushToken along with every flag, in
         * declaration order.
         */
        override fun toString(): String {
            return "KeyItem(" +
                    "userId=$userId, " +
                    "name=$name, " +
                    "transactionsCount=$transactionsCount, " +
                    "systemId=$systemId, " +
                    "systemName=$systemName, " +
                    "externalUrl=$externalUrl, " +
                    "expirationDate=$expirationDate, " +
                    "registeredPushToken=$registeredPushToken, " +
                    "publicKey=$publicKey, " +
                    "isWithFingerPrint=$isWithFingerPrint, " +
                    "isAutosignEnabled=$isAutosignEnabled, " +
                    "isCollectEvents=$isCollectEvents, " +
                    "isCollectDeviceInfo=$isCollectDeviceInfo, " +
                    "isCollectLocation=$isCollectLocation, " +
                    "isCollectSIMInfo=$isCollectSIMInfo" +
                    ")"
        }

        companion object {
            /**
             * JvmField makes CREATOR a real static field for the Parcelable framework.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<KeyItem> {
                // Mirrors writeToParcel field for field. expirationDate is read back through Java
                // serialization and cast to Date, so a null or non-Date value in that slot makes
                // the cast throw. registeredPushToken is the only string read without !!.
                override fun createFromParcel(parcel: Parcel): KeyItem {
                    return KeyItem(
                        userId = parcel.readString()!!,
                        name = parcel.readString()!!,
                        transactionsCount = parcel.readInt(),
                        systemId = parcel.readString()!!,
                        systemName = parcel.readString()!!,
                        externalUrl = parcel.readString()!!,
                        expirationDate = parcel.readSerializable() as Date,
                        registeredPushToken = parcel.readString(),
                        publicKey = parcel.readString()!!,
                        isWithFingerPrint = parcel.readInt() != 0,
                        isAutosignEnabled = parcel.readInt() != 0,
                        isCollectEvents = parcel.readInt() != 0,
                        isCollectDeviceInfo = parcel.readInt() != 0,
                        isCollectLocation = parcel.readInt() != 0,
                        isCollectSIMInfo = parcel.readInt() != 0
                    )
                }

                // Returns a null-filled array of the requested size.
                override fun newArray(size: Int): Array<KeyItem?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Returning 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order is two strings, one int, three strings, the serialized Date, two strings, then
         * six boolean ints. Any insertion or reorder must be mirrored in CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(userId)
            dest.writeString(name)
            dest.writeInt(transactionsCount)
            dest.writeString(systemId)
            dest.writeString(systemName)
            dest.writeString(externalUrl)
            // The Date goes through writeSerializable, which stores a class name and serialized
            // bytes instead of a plain long.
            dest.writeSerializable(expirationDate)
            dest.writeString(registeredPushToken)
            dest.writeString(publicKey)
            // Each flag becomes 1 or 0. For example, fingerprint on and autosign off write 1 then
            // 0.
            dest.writeInt(if (isWithFingerPrint) 1 else 0)
            dest.writeInt(if (isAutosignEnabled) 1 else 0)
            dest.writeInt(if (isCollectEvents) 1 else 0)
            dest.writeInt(if (isCollectDeviceInfo) 1 else 0)
            dest.writeInt(if (isCollectLocation) 1 else 0)
            dest.writeInt(if (isCollectSIMInfo) 1 else 0)
        }


    }

    /**
     * CancelledKeyItem has sortOrder 3 and shares the Demand-based fields and parcel layout of the
     * issuing and confirm variants.
     */
    data class CancelledKeyItem(
        val clientCode: Int,
        val demandId: Int,
        val demandStatus: DemandStatus?,
        val keyName: String?,
        val tin: String,
        val authorizedPerson: String,
        val pcUserId: String?,
        val fullAddress: String,
        val availableForActivation: Boolean,
        val availableForAccept: Boolean
    ) : KeyModel(3), Parcelable {
        /**
         * Builds the item by copying each named Demand property.
         */
        constructor(demand: Demand) : this(
            clientCode = demand.clientCode,
            demandId = demand.demandId,
            demandStatus = demand.demandStatus,
            keyName = demand.keyName,
            tin = demand.tin,
            authorizedPerson = demand.authorizedPerson,
            pcUserId = demand.pcUserId,
            fullAddress = demand.fullAddress,
            availableForActivation = demand.availableForActivation,
            availableForAccept = demand.availableForAccept
        )

        /**
         * Converts back to a Demand positionally, in the primary constructor's order.
         */
        fun toDemand(): Demand {
            return Demand(
                clientCode,
                demandId,
                demandStatus,
                keyName,
                tin,
                authorizedPerson,
                pcUserId,
                fullAddress,
                availableForActivation,
                availableForAccept
            )
        }

        /**
         * Prints all fields, including personal ones, labelled CancelledKeyItem.
         */
        override fun toString(): String {
            return "CancelledKeyItem(" +
                    "clientCode=$clientCode, " +
                    "demandId=$demandId, " +
                    "demandStatus=$demandStatus, " +
                    "keyName=$keyName, " +
                    "tin=$tin, " +
                    "authorizedPerson=$authorizedPerson, " +
                    "pcUserId=$pcUserId, " +
                    "fullAddress=$fullAddress, " +
                    "availableForActivation=$availableForActivation, " +
                    "availableForAccept=$availableForAccept" +
                    ")"
        }

        companion object {
            /**
             * The static CREATOR field lets the Parcelable framework rebuild this type.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<CancelledKeyItem> {
                // Reads back in write order. A 0 flag yields a null status, and the !! reads throw
                // if a required string is null.
                override fun createFromParcel(parcel: Parcel): CancelledKeyItem {
                    return CancelledKeyItem(
                        clientCode = parcel.readInt(),
                        demandId = parcel.readInt(),
                        demandStatus = if (parcel.readInt() == 0) null else DemandStatus.CREATOR.createFromParcel(
                            parcel
                        ),
                        keyName = parcel.readString(),
                        tin = parcel.readString()!!,
                        authorizedPerson = parcel.readString()!!,
                        pcUserId = parcel.readString(),
                        fullAddress = parcel.readString()!!,
                        availableForActivation = parcel.readInt() != 0,
                        availableForAccept = parcel.readInt() != 0
                    )
                }

                // Returns a null-filled array of the given length.
                override fun newArray(parcelSize: Int): Array<CancelledKeyItem?> {
                    return arrayOfNulls(parcelSize)
                }
            }
        }

        /**
         * Returning 0 reports no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same field order as the other Demand-based items: two ints, status flag, five
         * strings, two boolean ints.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(clientCode)
            dest.writeInt(demandId)
            // A 0 flag marks a null status. Otherwise a 1 precedes the status's inline data, which
            // the reader passes straight to DemandStatus.CREATOR.
            if (demandStatus == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                demandStatus.writeToParcel(dest, flags)
            }
            dest.writeString(keyName)
            dest.writeString(tin)
            dest.writeString(authorizedPerson)
            dest.writeString(pcUserId)
            dest.writeString(fullAddress)
            dest.writeInt(if (availableForActivation) 1 else 0)
            dest.writeInt(if (availableForAccept) 1 else 0)
        }
    }

}
