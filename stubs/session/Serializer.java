// Stand-in for the Android telemetry agent's session id serializer (a member of its services).
package session;

public final class Serializer {
}
