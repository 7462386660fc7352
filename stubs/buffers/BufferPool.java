// Stand-in for the JSON library's shared pool of char buffers, capped at maxSize pooled chars.
package buffers;

import java.util.ArrayDeque;

public final class BufferPool {
    public static final BufferPool instance = new BufferPool();
    public static final int maxSize = 1024 * 1024;
    public static int cachedSize;
    public static final ArrayDeque<char[]> buffers = new ArrayDeque<>();

    private BufferPool() { }
}
