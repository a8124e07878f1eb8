/*
 * Lazily builds one shared instance through double-checked locking on the class. Mode 0, which
 * getInstance uses, stores a nested mode-1 instance in lock, and that inner instance holds a plain
 * Object.
 */
package app.concurrent;

import java.util.concurrent.Executors;

import app.executor.ExecutorBase;

public final class SharedExecutor extends ExecutorBase {

    /**
     * Volatile so a thread passing the unlocked check at the next line sees a fully constructed
     * object.
     */
    public static volatile SharedExecutor instance;

    // Mode 1 holds a plain lock object; any other mode wraps a mode-1 instance.
    public final Object lock;

    public SharedExecutor(int i) {
        super();
        if (i != 1) {
            this.lock = new SharedExecutor(1);
        } else {
            this.lock = new Object();
            Executors.newFixedThreadPool(4, new PoolThreadFactory());
        }
    }

    public static SharedExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (SharedExecutor.class) {
            // Checked again under the lock so two threads that both saw null create only one
            // instance.
            if (instance == null) {
                instance = new SharedExecutor(0);
            }
        }
        return instance;
    }
}
