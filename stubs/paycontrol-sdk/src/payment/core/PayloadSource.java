// Stand-in for the PayControl SDK's missing HTTP answer that PaymentNetwork builds: status code,
// text body or raw bytes or the downloaded file, and the Location header.
package payment.core;

import java.io.File;

public final class PayloadSource {
    public final int code;
    public final String body;
    public final byte[] bytes;
    public final File file;
    public final String location;

    public PayloadSource(String body, int code, String location) {
        this.body = body;
        this.code = code;
        this.location = location;
        this.bytes = null;
        this.file = null;
    }

    public PayloadSource(String location, int code, byte[] bytes) {
        this.body = null;
        this.code = code;
        this.location = location;
        this.bytes = bytes;
        this.file = null;
    }

    public PayloadSource(File file, int code, String location) {
        this.body = null;
        this.code = code;
        this.location = location;
        this.bytes = null;
        this.file = file;
    }
}
