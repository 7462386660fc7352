// Stand-in for the HTTP library's call callback.
package http;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response);
}
