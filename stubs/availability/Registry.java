// Stand-in for the Play services availability registry (one per process).
package availability;

public final class Registry {
    public static final Registry instance = new Registry();
}
