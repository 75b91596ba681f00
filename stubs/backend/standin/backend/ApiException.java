// Part of the backend stand-in (see StandInBackend): a refusal in the envelope's terms.
package standin.backend;

/**
 * Thrown by a handler to answer {"code": code, "msg": msg} (HTTP 200, as the real backend does).
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
