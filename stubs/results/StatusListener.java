// Stand-in for the Play services listener told of an availability status.
package results;

import com.google.android.gms.common.api.ApiException;

public interface StatusListener {
    void onStatus(ApiException error);
}
