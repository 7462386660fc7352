package app.service;

/** The service's own resources: the attributes a kind-5 ServiceFactory holds. */
public final class R {
    private R() { }

    public static final class Attribute {
    }
}
