package app.executor;

/**
 * The base of app.concurrent.SharedExecutor.
 */
public abstract class ExecutorBase {
}
