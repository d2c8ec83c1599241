// Stand-in for the task library's executor type that listeners run on.
package tasks;

import java.util.concurrent.Executor;

public interface JobExecutor extends Executor {
}
