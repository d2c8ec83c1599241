// Stand-in for the task library's unchecked wrapper of a failure thrown out of a task.
package tasks;

public final class JobExecutionException extends RuntimeException {
    public JobExecutionException(Throwable cause) {
        super(cause);
    }
}
