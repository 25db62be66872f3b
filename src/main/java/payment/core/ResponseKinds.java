/*
 * Fills BY_ORDINAL once, in the static initializer: the index is a request ordinal and the value
 * the case that executeRequest's response switch runs, so ordinal 25 leads to case 1. Every index
 * left unset stays 0, which neither switch in executeRequest lists, so those requests take the
 * default branch and get the raw body. The length comes from SdkUtils._values(), and an ordinal
 * past it throws ArrayIndexOutOfBoundsException.
 */
package payment.core;

import app.network.api.SdkUtils;

/**
 * Maps request type ordinals to the response handling cases used by {@link PaymentNetwork}.
 */
public final class ResponseKinds {
    public static final int[] BY_ORDINAL = new int[SdkUtils._values().length];

    static {
        try {
            BY_ORDINAL[25] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinals 6 and 20 both reach the transaction parser because executeRequest handles
            // cases 3 and 4 together; 5, 17 and 18 likewise share the list parser, 34 and 28 the
            // key parser, and 36, 39 and 38 the credential parser.
            BY_ORDINAL[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[20] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[17] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[18] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[21] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[16] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[27] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[29] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[30] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[31] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[32] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[33] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[34] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[28] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[36] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[39] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[38] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            BY_ORDINAL[37] = 21;
        } catch (NoSuchFieldError e) {}
    }
}
