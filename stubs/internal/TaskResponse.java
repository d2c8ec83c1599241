// Stand-in for the signal service's response: a status (1 answered, 7 service package missing)
// and the answer; the no-argument form is the empty response.
package internal;

public final class TaskResponse {
    public final int status;
    public final String data;

    public TaskResponse() {
        this(0, null);
    }

    public TaskResponse(int status, String data) {
        this.status = status;
        this.data = data;
    }
}
