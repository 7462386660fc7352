// Stand-in for the REST library's service proxy handler: Object's methods answer for the proxy;
// remote.Api declares no calls, so any other method is refused.
package rest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ServiceInvocationHandler implements InvocationHandler {
    private final Retrofit retrofit;

    public ServiceInvocationHandler(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // The library runs Object's methods on the handler itself; this stub answers them from the
        // proxy's identity instead.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return proxy.getClass().getInterfaces()[0].getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
        }
        throw new UnsupportedOperationException("No call adapter for " + method + " on " + retrofit.baseUrl);
    }
}
