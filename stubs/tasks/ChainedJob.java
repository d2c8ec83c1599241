// Stand-in for the task library's chained continuation: the continuation makes the next job, and
// that job's success, failure or cancel settles the source job.
package tasks;

public final class ChainedJob implements Job.SuccessListener, Job.FailureListener, Job.CancelListener {
    public interface Continuation { Object then(Job job) throws Exception; }

    public final Continuation continuation;
    public final Job source;

    public ChainedJob(Continuation continuation, Job source) {
        this.continuation = continuation;
        this.source = source;
    }

    @Override
    public void onSuccess(Object result) {
        source.setResult(result);
    }

    @Override
    public void onFailure(Exception error) {
        source.setException(error);
    }

    @Override
    public void onCanceled() {
        source.cancel();
    }
}
