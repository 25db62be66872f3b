package ru.cyritec.fx_online;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "ru.cyritec.fx_online";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prod";

  public static final String URL = "online.bank.example";

  public static final String[] PINS = new String[] {"sha256/u9Hl5r5qupeYh5PKpPNNcvOHkhtANMbhSuVVHmYoJyQ=","sha256/80NwYe0T3aM0whrLpUL0HIaDT6QrupxbUPmeDXpf70o=","sha256/tOPPILVmyXxgazf/gzyhMx/98vcD1A6Gm3tkLhKb5l4=","sha256/Vi7fImEA+nqXrIeof/ZcmnlMPRQlEAMwkLF8wUFizoU=","sha256/tSwj4Y6c0hTN2XgFy1qKwxCdZdGbK7shjZ1Dvkqrobg=","sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=","sha256/td8JAIFOqHBu4lqLYECE1g37W5S1pCfIlPtg8TNcKXI=","sha256/TDPZ1AXMrcTTEPNzr2kej3eifiDFpZOF0QFmt2KfA3c=","sha256/rMsMigwWzZ8jbHFt/+9UT6ft3I6+6VMDFcgi4dmf5Lc=","sha256/WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=","sha256/8ifBBnHMwjVhssuRbwDV7+NtDa8hRqUkKYr1vkhxPVg="};

  public static final String PORT_STRING = "";

  public static final int PORT = -1;

  public static final long PINS_DATE = 1705968001000L;

  public static final String CERT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDo8EJ0aVT4vXzmOgmm8dxX9SknB5DHWYMI4/DrKNYUfEg2JvdfMg106bSGq38+1qNizfRIA6sr8+x8K97x85nwirxa5s7aYMDrqIowM8Dd3ByEIoPBKYlbYzjMktfmw7tflMZLrQ4pv3NkR6NuC8ejhvshrujT8fiYZlaad9hwJwIDAQAB";

  public static final String CERT_SIGN = "vYPtns4F+dwCWmLdrDZIFN/LL/0V6P/A6GigDrqML2BDURjcOrMIjm3B6j8h4e7M7O5JO5z/vlKz0fnhDRwJLq2HrzHYnjuwdRS7wNtxblJdVOeMUCkfCSeqlv5C6G7MnmNO/l+Z9gRv6xVRkG3SMgMyPrdzoQWG7+9h1GIIDNk=";

  public static final String DEMO_URL = "demo.bank.example";

  public static final String DEMO_PORT = ":8443";

  // The FX rate hub on the bank's host (SignalRServiceBinding moves it with the stand setting).
  public static final String SIGNAL_API_URL = "https://online.bank.example/hubs/fx-rates";
}
