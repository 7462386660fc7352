// Stand-in for the REST library's client: the HTTP client, base URL and factory lists it was built with.
package rest;

import java.util.List;

public final class Retrofit {
    public final http.HttpClient client;
    public final http.HttpUrl baseUrl;
    public final List converterFactories;
    public final List callAdapterFactories;

    public Retrofit(http.HttpClient client, http.HttpUrl baseUrl, List converterFactories, List callAdapterFactories) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.callAdapterFactories = callAdapterFactories;
    }
}
