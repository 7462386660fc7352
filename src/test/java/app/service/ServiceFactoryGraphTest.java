/*
 * Checks under Robolectric the object graph that main.Dependencies hands out through its
 * providers. The first test builds a session, a web manager and a session manager, and requires
 * every shared part to be the very instance its own provider returns. The second test inspects how
 * the REST client is set up and what the API proxy answers. Every assertSame here only holds if a
 * provider returns one object per graph on each get().
 */
package app.service;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryGraphTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Dependencies and
     * compares instances only within that one graph.
     */
    private final main.Dependencies deps = new main.Dependencies(RuntimeEnvironment.getApplication());

    @Test
    public void positionsBuildEachDependencyOnceWithTheSharedOnes() {
        prefs.Session session = (prefs.Session) deps.sessionProvider.get();
        // The session must hold the account that accountProvider returns, not a copy built just
        // for it.
        assertSame(deps.accountProvider.get(), session.account);
        assertSame(deps.preferenceProvider.get(), session.preferences);
        main.WebManager web = (main.WebManager) deps.webManagerProvider.get();
        assertSame(web, deps.webManagerProvider.get());
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the web view the provider builds fills its
        // parent's height.
        assertEquals(-1, web.getWebView().getLayoutParams().height);
        main.SessionManager manager = (main.SessionManager) deps.sessionManagerProvider.get();
        // The session manager keeps the application object itself, not a wrapper around it.
        assertSame(RuntimeEnvironment.getApplication(), manager.context);
        assertSame(deps.repositoryProvider.get(), manager.repository);
        assertSame(deps.gatewayProvider.get(), manager.gateway);
        // The gateway must hold the same API object that apiProvider returns.
        assertSame(deps.apiProvider.get(), manager.gateway.api);
        assertSame(deps.telemetryProvider.get(), manager.telemetry);
    }

    @Test
    public void position9BuildsTheClientAnd8ItsApiProxy() {
        rest.Retrofit retrofit = (rest.Retrofit) deps.retrofitProvider.get();
        // The hard-coded "https://api.example" has the path "/" (one empty segment): not refused.
        assertEquals("https://api.example/", retrofit.baseUrl.toString());
        // A HeaderInterceptor must come first among the client's interceptors.
        assertTrue(retrofit.client.interceptors.get(0) instanceof interceptors.HeaderInterceptor);
        List<?> converters = retrofit.converterFactories;
        // The converter factories come in a fixed order: a DefaultFactory of kind 0, then the JSON
        // factory, then a DefaultFactory of kind 1.
        assertEquals(3, converters.size());
        assertEquals(0, ((rest.DefaultFactory) converters.get(0)).kind);
        assertTrue(converters.get(1) instanceof converter.JsonConverterFactory);
        assertEquals(1, ((rest.DefaultFactory) converters.get(2)).kind);
        List<?> adapters = retrofit.callAdapterFactories;
        // The last call adapter factory must deliver on rest.Platform.callbackExecutor, the same
        // static object.
        assertSame(rest.Platform.callbackExecutor, ((rest.DefaultFactory) adapters.get(adapters.size() - 1)).executor);
        // The converter list the client exposes is read-only, so removing an entry throws.
        assertThrows(UnsupportedOperationException.class, () -> converters.remove(0));

        remote.Api api = (remote.Api) deps.apiProvider.get();
        assertTrue(Proxy.isProxyClass(api.getClass()));
        // Proxy sends equals to its invocation handler as well, so this checks that the handler
        // answers it for the proxy itself.
        assertTrue(api.equals(api));
    }
}
