// Stand-in for the Play services listener told of an availability status.
package results;

import availability.StatusError;

public interface StatusListener {
    void onStatus(StatusError error);
}
