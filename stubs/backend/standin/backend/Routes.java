// Part of the backend stand-in (see StandInBackend): one part's endpoints.
package standin.backend;

/**
 * A set of endpoints. register() adds them to the table; the instance holds the part's own state
 * (StandInBackend.reset() builds new instances, so that state goes back to its seed too).
 */
public interface Routes {
    void register(Api api);
}
