package data;

/** The app's data repository; nothing reads from it yet. */
public final class Repository {
}
