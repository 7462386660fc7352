// Stand-in for the Play services API exception that carries a Status.
package availability;

import com.google.android.gms.common.api.Status;

public class StatusError extends Exception {
    public final Status status;

    public StatusError(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }
}
