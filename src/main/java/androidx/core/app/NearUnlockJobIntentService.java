/*
 * Overrides the package-private dequeueWork so a SecurityException thrown while taking the next
 * work item becomes a null result instead of propagating.
 */
package androidx.core.app;

/**
 * The near-unlock services' JobIntentService: a work item whose job the system already dropped
 * (SecurityException when it is taken) ends the work instead of crashing the service. It sits in
 * androidx.core.app to reach JobIntentService's package-private dequeueWork.
 */
public abstract class NearUnlockJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
