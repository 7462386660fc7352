// Stand-in for the YAML engine's default node constructor (the registry's DEFAULT entry).
package org.snakeyaml.engine.v2.constructor;

public final class d {
}
