package payment.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.network.api.SdkUtils;
import tech.brisavik.sdk.v5.PCSDK;

/**
 * Describes one transaction: its text attributes and optional binary data, which is kept in a file
 * in the app's cache directory.
 */
final public class Transaction2 implements Serializable {

	/**
	 * Identifier of transaction.
	 */
	public String id;

	/**
	 * The app reads the identifier under this name.
	 */
	public String getTransactionId() {
		return id;
	}
	/**
	 * Type of transaction.
	 */
	public int type = 1;
	public int kind;

	/**
	 * Amount as string.
	 */
	public String amount;

	/**
	 * Currency as string.
	 */
	public String currency;

	/**
	 * Description for the operation.
	 */
	public String description;

	/**
	 * Additional information about operation.
	 */
	public String snippet;
	
	/**
	 * Type of binary data represented by this transaction.
	 */
	public int dataType;
	
	/**
	 * A non-empty URL makes hasBinaryData true even before any file exists.
	 */
	public String downloadUrl;
	
	/**
	 * In memory binary data.
	 */
	public byte[] binaryData;
	
	/**
	 * File with binary data, if this transaction carries any.
	 */
	public File binaryFile;

	/** Deletes this transaction file with binary data, if any.
	 * It is safe to invoke this method when {@link #binaryFile} is null or doesn't actually exist — nothing will happen in this case.
	 */
	final public void deleteBinaryFile() {
		if (binaryFile != null) {
			boolean deleted = binaryFile.delete();
			Logger2.debug("PCTransaction", "File with binary data deleted: " + deleted);
		}
	}
	
	/**
	 * Appends byte array to this transaction binary content. If this transaction does not have binary file yet, one is created. Also
	 * hard reference to this file is put into {@link #binaryFile} field. 
	 * <br/><br/>
	 * Failed appending operation may result in creating an empty or incomplete file, which is best to delete afterwards. Use 
	 * {@link #deleteBinaryFile()} method if needed.
	 *  
	 * @param data bytes.
	 */
	final public void appendBinaryData(byte[] data) {
		// Failures are only logged and the method never throws, so callers cannot tell a partial
		// write from a complete one.
		try {
			if (binaryFile == null) {
				Logger2.debug("PCTransaction", "File with binary data does not exist yet, creating one...");

				// The file is named after the transaction id, or after a random UUID when id is
				// null. It is kept in binaryFile so later appends reuse it.
				String fileId = (id != null) ? id : UUID.randomUUID().toString();
				// Files go to the app cache directory, which the system may clear. PCSDK.instance
				// must already hold a context.
				File privateDirectory = PCSDK.instance.context.getCacheDir();

				binaryFile = new File(privateDirectory, fileId + ".tbd");
				// A leftover file with the same name is removed so that appending starts from
				// empty.
				if (binaryFile.exists()) {
					Logger2.debug("PCTransaction", "Some previous file exists, deleting: " + binaryFile.delete());
				}

				// createNewFile returns false if the file still exists, for example when the
				// delete above failed. That aborts this append.
				boolean created = binaryFile.createNewFile();
				if (!created) {
					throw new Exception("Cannot write to " + binaryFile.getAbsolutePath());
				}
			}

			Logger2.debug("PCTransaction", "Size of " + binaryFile.getAbsolutePath() + " before appending data: " + binaryFile.length());

			// Append mode: each call adds to the end of the file and never overwrites it.
			FileOutputStream fos = new FileOutputStream(binaryFile, true);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}

			Logger2.debug("PCTransaction", "Size of " + binaryFile.getAbsolutePath() + " after appending data: " + binaryFile.length());
		} catch (Exception e) {
			Logger2.error("PCTransaction", "An exception occurred while appending binary data", e);
		}
	}
	
	/**
	 * Creates object that provides data for user to confirm the operation.
	 */
	final public TransactionDataProvider createConfirmationData() {
		Logger2.info("Transaction",
				"getDataForConfirmation: " + description
						+ ", snippet: " + snippet
						+ ", binary: " + ((binaryFile == null) ? 0L : binaryFile.length()) + " bytes");

		TransactionDataProvider dataProvider = new TransactionDataProvider();
		// The provider keeps a reference to this transaction, so later changes to it are visible
		// through the provider.
		dataProvider.transaction = this;

		return dataProvider;
	}
	
	/**
	 * Returns transaction snippet field as UTF-8 bytes, if non-empty.
	 * 
	 * @return UTF-8 bytes of transaction snippet data
	 */
	final public byte[] getSnippetBytes() {
		// Null and empty snippets both return null, never an empty array.
		if (snippet != null && !snippet.isEmpty()) {
			byte[] snippetBytes = null;
			try {
				snippetBytes = snippet.getBytes(StandardCharsets.UTF_8);
			} catch (Exception e) {
				snippetBytes = snippet.getBytes();
			}

			return snippetBytes;
		} else return null;
	}
	
	/**
	 * Returns binary data carried by this transaction
	 * 
	 * @deprecated
	 * @return binary data
	 */
	@Deprecated
	final public byte[] readBinaryData() {
		try {
			// Returns null both when no file was ever written and when it has been deleted. Any
			// exception also gives null.
			if (binaryFile == null || !binaryFile.exists()) {
				Logger2.warn("PCTransaction", "No binary data available. Was it downloaded from server?");
				return null;
			}

			InputStream in = new FileInputStream(binaryFile);
			try {
				byte[] result = new byte[(int) binaryFile.length()];

				int bytesRead = in.read(result);
				Logger2.debug("PCTransaction", "Read " + bytesRead + " bytes from file");

				return result;
			} finally {
				in.close();
			}

		} catch (Exception e) {
			Logger2.error("PCTransaction", "Cannot access transaction binary data", e);
		}

		return null;
	}
	
	/**
	 * True when the file has at least one byte or a download URL is set. An existing but empty
	 * file counts as no data.
	 */
	final public boolean hasBinaryData() {
		return (binaryFile != null && binaryFile.length() > 0) 
				|| (downloadUrl != null && !downloadUrl.isEmpty());
	}

	@Override
	final public String toString() {
		return "PCTransaction{ id = " + id +
				"; type = " + TransactionTypes.name(type) +
				"; data type = " + SdkUtils.contentTypeName(dataType) + "}";
	}

}
