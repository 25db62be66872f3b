package ru.cyritec.input_master;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "ru.cyritec.input_master";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    /**
     * Выбранный flavor сборки.
     */
    public static final String FLAVOR = "prod";

    /**
     * Адрес и настройки порта сервера
     */
    @SuppressWarnings("SpellCheckingInspection") public static final String URL = "api.bank.example";
    public static final int PORT = -1;
    public static final String PORT_STRING = "";

    /**
     * Адрес и порт демо-сервера
     */
    public static final String DEMO_URL = "demo.bank.example";
    public static final String DEMO_PORT = ":8443";

    /**
     * SHA-256 отпечатки для пиннинга сертификатов HTTPS
     */
    @SuppressWarnings("Java8ArraySetAll") public static final String PINS[] = new String[11];
    static {
        PINS[0] = "sha256/u9Hl5r5qupeYh5PKpPNNcvOHkhtANMbhSuVVHmYoJyQ=";
        PINS[1] = "sha256/80NwYe0T3aM0whrLpUL0HIaDT6QrupxbUPmeDXpf70o=";
        PINS[2] = "sha256/tOPPILVmyXxgazf/gzyhMx/98vcD1A6Gm3tkLhKb5l4=";
        PINS[3] = "sha256/Vi7fImEA+nqXrIeof/ZcmnlMPRQlEAMwkLF8wUFizoU=";
        PINS[4] = "sha256/tSwj4Y6c0hTN2XgFy1qKwxCdZdGbK7shjZ1Dvkqrobg=";
        PINS[5] = "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=";
        PINS[6] = "sha256/td8JAIFOqHBu4lqLYECE1g37W5S1pCfIlPtg8TNcKXI=";
        PINS[7] = "sha256/TDPZ1AXMrcTTEPNzr2kej3eifiDFpZOF0QFmt2KfA3c=";
        PINS[8] = "sha256/rMsMigwWzZ8jbHFt/+9UT6ft3I6+6VMDFcgi4dmf5Lc=";
        PINS[9] = "sha256/WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=";
        PINS[10] = "sha256/8ifBBnHMwjVhssuRbwDV7+NtDa8hRqUkKYr1vkhxPVg=";
    }

    /**
     * Отметка времени пинов в миллисекундах
     */
    public static final long PINS_DATE = 1705968001000L;

    /**
     * Подпись в Base64
     */
    public static final String CERT_SIGN = "vYPtns4F+dwCWmLdrDZIFN/LL/0V6P/A6GigDrqML2BDURjcOrMIjm3B6j8h4e7M7O5JO5z/vlKz0fnhDRwJLq2HrzHYnjuwdRS7wNtxblJdVOeMUCkfCSeqlv5C6G7MnmNO/l+Z9gRv6xVRkG3SMgMyPrdzoQWG7+9h1GIIDNk=";

    /**
     * Открытый ключ RSA в Base64
     */
    public static final String CERT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDo8EJ0aVT4vXzmOgmm8dxX9SknB5DHWYMI4/DrKNYUfEg2JvdfMg106bSGq38+1qNizfRIA6sr8+x8K97x85nwirxa5s7aYMDrqIowM8Dd3ByEIoPBKYlbYzjMktfmw7tflMZLrQ4pv3NkR6NuC8ejhvshrujT8fiYZlaad9hwJwIDAQAB";
}
