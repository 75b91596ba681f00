// Part of the stand-in for the smart-home SDK's task library (not served): values given later.
package com.tuya.smart.asynclib.rx;

import java.util.ArrayList;
import java.util.List;

public class Attaches {

    public interface Then<T> {
        void on(T value);
    }

    /**
     * values given over time (resolve, once or more, e.g. a stream's progress): each goes to every
     * then; a later then gets the last one
     */
    public static class Promise<T> {
        private boolean resolved;
        private T value;
        private final List<Then<T>> waiting = new ArrayList<>();

        public void resolve(T value) {
            List<Then<T>> now;
            synchronized (this) {
                resolved = true;
                this.value = value;
                now = new ArrayList<>(waiting);
            }
            for (Then<T> then : now) {
                then.on(value);
            }
        }

        public void then(Then<T> then) {
            T now;
            synchronized (this) {
                waiting.add(then);
                if (!resolved) {
                    return;
                }
                now = value;
            }
            then.on(now);
        }
    }
}
