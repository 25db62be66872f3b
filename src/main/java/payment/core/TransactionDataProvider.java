/*
 * Serializes a transaction into byte chunks for upload, one chunk per provideData call until
 * hasMoreData turns false. The first call builds a header of tag 17, a 4-byte big-endian length
 * covering text, attachment and decline reason, and the UTF-8 text. An attachment over 2 MiB makes
 * the header go out alone, after which the file is streamed in chunks across calls. The final call
 * adds decline reason, snippet, user id, optional fingerprint and a t tag, then sets finished.
 * headerSent, attachmentStream, attachmentDone and finished carry progress between calls, so
 * config and transaction must be set before the first call.
 */
package payment.core;

import app.data.DataChunkSource;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TransactionDataProvider extends DataChunkSource {
    private static final String TAG = "PCTransactionDataProvider";
    /**
     * Kept open between calls while the attachment is streamed; closed once fully read or after a
     * read failure.
     */
    public FileInputStream attachmentStream;
    /**
     * Divided by the signing-code period to build the t tag of the final chunk.
     */
    public long amount;
    public Transaction2 transaction;
    public User config;
    /**
     * Optional; when set, its UTF-8 length counts toward the header length and its bytes are
     * appended untagged in the final chunk.
     */
    public String declineReason;
    public boolean headerSent = false;
    public boolean attachmentDone = false;
    public boolean finished = false;

    @Override
    public final byte[] provideData() {
        // A missing user or transaction ends the stream at once: finished is set, so hasMoreData
        // is false after this null return.
        if (config == null || transaction == null) {
            Logger2.error(TAG, "No user or transaction available");
            finished = true;
            return null;
        } else if (finished) {
            Logger2.warning(TAG, "Nothing to provide anymore");
            return null;
        } else {
            byte[] textTlv = null;
            if (!headerSent) {
                Logger2.verbose(TAG, "Starting to provide transaction data");
                int announcedLength = 0;
                byte[] tlvAuthDataBytes = new byte[0];
                if (transaction.description != null) {
                    try {
                        tlvAuthDataBytes = transaction.description.getBytes(StandardCharsets.UTF_8);
                    } catch (Exception unused) {
                        tlvAuthDataBytes = transaction.description.getBytes();
                    }
                    announcedLength = tlvAuthDataBytes.length + 0;
                    Logger2.verbose(TAG, "Transaction text of " + announcedLength + " bytes will be provided");
                }
                // Attachments larger than one chunk are sent separately after the header
                boolean binaryDataIsBig = false;
                File binaryFile = transaction.binaryFile;
                if (binaryFile != null) {
                    long fileLength = binaryFile.length();
                    announcedLength = (int) (announcedLength + fileLength);
                    // 2097152 bytes is 2 MiB, the size of the read buffer below; a file of exactly
                    // that size is not big and goes out together with the header.
                    binaryDataIsBig = fileLength > 2097152L;
                    Logger2.verbose(TAG, "Binary data of size " + fileLength + " bytes is to be provided");
                }
                if (declineReason != null) {
                    int reasonLength;
                    try {
                        reasonLength = declineReason.getBytes(StandardCharsets.UTF_8).length;
                    } catch (Exception unused) {
                        reasonLength = declineReason.getBytes().length;
                    }
                    announcedLength += reasonLength;
                    Logger2.verbose(TAG, "Decline reason of " + reasonLength + " bytes will be provided");
                }
                // Tag 17, then the 4-byte length of everything that follows, then the text
                int length = tlvAuthDataBytes.length + 5;
                textTlv = new byte[length];
                textTlv[0] = 17;
                // ByteBuffer writes big-endian, so a 10-byte text, a 1000-byte file and a 5-byte
                // decline reason give 1015, stored as 00 00 03 F7.
                byte[] array = ByteBuffer.allocate(4).putInt(announcedLength).array();
                textTlv[1] = array[0];
                textTlv[2] = array[1];
                textTlv[3] = array[2];
                textTlv[4] = array[3];
                if (tlvAuthDataBytes.length > 0) {
                    System.arraycopy(tlvAuthDataBytes, 0, textTlv, 5, tlvAuthDataBytes.length);
                }
                CertTlvCrypto.logTlv("TransactionData", textTlv);
                // Set before the early return so later calls skip the header.
                this.headerSent = true;
                // Big attachment: the header goes out alone and the next call starts reading the
                // file.
                if (binaryDataIsBig) {
                    Logger2.info(TAG, "Provided first part of TLV for transaction data (" + length + " bytes)");
                    return textTlv;
                }
            }
            byte[] binaryChunk = null;
            boolean openedNow = false;
            if (!this.attachmentDone) {
                if (transaction.binaryFile != null) {
                    Logger2.verbose(TAG, "Providing binary data");
                    try {
                        // The stream persists in the field so each call continues where the
                        // previous read stopped.
                        if (this.attachmentStream == null) {
                            Logger2.verbose(TAG, "File with binary data is not opened yet, opening a new one");
                            this.attachmentStream = new FileInputStream(transaction.binaryFile);
                            openedNow = true;
                        } else {
                            Logger2.verbose(TAG, "Continue to read opened file with binary data");
                        }
                        byte[] chunk = new byte[2097152];
                        int read = this.attachmentStream.read(chunk, 0, 2097152);
                        Logger2.verbose(TAG, read + " bytes read from " + transaction.binaryFile.getAbsolutePath());
                        // A short read is trimmed so the chunk holds only bytes actually read.
                        if (read != 2097152) {
                            chunk = Arrays.copyOfRange(chunk, 0, read);
                        }
                        binaryChunk = chunk;
                        // More of the file remains: this chunk is returned alone and
                        // attachmentDone stays false so the next call reads on.
                        if (read != 0 && this.attachmentStream.available() != 0) {
                            this.attachmentDone = false;
                            Logger2.info(TAG, "Provided " + binaryChunk.length + " bytes of binary data");
                            return binaryChunk;
                        }
                        Logger2.verbose(TAG, "Finished to read binary data from file");
                        this.attachmentStream.close();
                        this.attachmentDone = true;
                        // A file opened and exhausted in this same call falls through, so header,
                        // file and tail form one result; e.g. a 15-byte header and a 1000-byte
                        // file give 1015 bytes plus the tail. Otherwise this last chunk goes out
                        // alone and the tail follows on the next call.
                        if (openedNow) {
                            Logger2.verbose(TAG, "Full attachment was read at once");
                        } else {
                            Logger2.info(TAG, "Provided " + binaryChunk.length + " bytes of binary data");
                            return binaryChunk;
                        }
                    } catch (Exception e) {
                        // After a read failure the attachment is abandoned, not retried: the
                        // stream is closed if open and the tail is still built in this call.
                        Logger2.exception(TAG, "Caught exception while retrieving next chunk of data", e);
                        this.attachmentDone = true;
                        if (this.attachmentStream != null) {
                            try {
                                this.attachmentStream.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } else {
                    this.attachmentDone = true;
                }
            }
            Logger2.verbose(TAG, "Text and binary data have been provided");
            // The decline reason is added as raw bytes right after the attachment, with no tag of
            // its own, matching its share of the length announced in the header.
            byte[] declineReasonBytes = null;
            if (this.declineReason != null) {
                try {
                    declineReasonBytes = this.declineReason.getBytes(StandardCharsets.UTF_8);
                } catch (Exception unused2) {
                    declineReasonBytes = this.declineReason.getBytes();
                }
            }
            byte[] snippetTlv = null;
            if (transaction.getSnippetBytes() != null) {
                // The snippet, when present, is wrapped under tag 35.
                snippetTlv = CertTlvCrypto.wrapTlv((byte) 35, transaction.getSnippetBytes());
                CertTlvCrypto.logTlv("SnippetData", snippetTlv);
            }
            byte[] encodeUserIdTlv = CertTlvCrypto.encodeUserIdTlv(config.userId.getBytes());
            // A fingerprint is added only when bit 0 of config.flags is set and a non-empty value
            // comes back; it is wrapped under tag 19.
            String fingerprint = (config.flags & 1) != 0 ? KeyManager2.getFingerprint() : null;
            byte[] fingerprintTlv = (fingerprint == null || fingerprint.isEmpty()) ? null : CertTlvCrypto.wrapTlv((byte) 19, fingerprint.getBytes());
            if (fingerprintTlv != null) {
                CertTlvCrypto.logTlv("FingerPrint", fingerprintTlv);
            }
            // The t tag value is amount divided by the period for the signing code type, converted
            // to minimal bytes.
            byte[] encodeTagT = CertTlvCrypto.encodeTagT(ByteUtils.toMinimalBytes(amount / config.getPeriod(User.CodeType.PC_CODE_TYPE_SIGN)));
            // All parts are measured first so one array holds them, in the order text header,
            // binary chunk, decline reason, snippet, user id, fingerprint, t tag.
            int totalLength = encodeUserIdTlv.length + encodeTagT.length;
            if (textTlv != null) {
                totalLength += textTlv.length;
            }
            if (binaryChunk != null) {
                totalLength += binaryChunk.length;
            }
            if (declineReasonBytes != null) {
                totalLength += declineReasonBytes.length;
            }
            if (snippetTlv != null) {
                totalLength += snippetTlv.length;
            }
            if (fingerprintTlv != null) {
                totalLength += fingerprintTlv.length;
            }
            byte[] result = new byte[totalLength];
            int offset = 0;
            if (textTlv != null) {
                System.arraycopy(textTlv, 0, result, 0, textTlv.length);
                offset = textTlv.length + 0;
                Logger2.verbose(TAG, "Added text TLV: " + textTlv.length + " bytes");
            }
            if (binaryChunk != null) {
                System.arraycopy(binaryChunk, 0, result, offset, binaryChunk.length);
                offset += binaryChunk.length;
                Logger2.verbose(TAG, "Added binary data: " + binaryChunk.length + " bytes");
            }
            if (declineReasonBytes != null) {
                System.arraycopy(declineReasonBytes, 0, result, offset, declineReasonBytes.length);
                offset += declineReasonBytes.length;
                Logger2.verbose(TAG, "Added decline reason: " + declineReasonBytes.length + " bytes");
            }
            if (snippetTlv != null) {
                System.arraycopy(snippetTlv, 0, result, offset, snippetTlv.length);
                offset += snippetTlv.length;
                Logger2.verbose(TAG, "Added snippet TLV: " + snippetTlv.length + " bytes");
            }
            System.arraycopy(encodeUserIdTlv, 0, result, offset, encodeUserIdTlv.length);
            int tailOffset = offset + encodeUserIdTlv.length;
            Logger2.verbose(TAG, "Added userId TLV: " + encodeUserIdTlv.length + " bytes");
            if (fingerprintTlv != null) {
                System.arraycopy(fingerprintTlv, 0, result, tailOffset, fingerprintTlv.length);
                Logger2.verbose(TAG, "Added fingerprint TLV: " + fingerprintTlv.length + " bytes");
                tailOffset += fingerprintTlv.length;
            }
            System.arraycopy(encodeTagT, 0, result, tailOffset, encodeTagT.length);
            Logger2.verbose(TAG, "Added t TLV: " + encodeTagT.length + " bytes");
            // Reaching this point always ends the stream, so this result is the last chunk.
            this.finished = true;
            return result;
        }
    }

    @Override
    public final boolean hasMoreData() {
        return !this.finished;
    }
}
