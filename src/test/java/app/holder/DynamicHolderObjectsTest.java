/*
 * These tests use DynamicHolder in roles chosen by constructor arguments. In one it is an object
 * factory that picks a concrete class from a type's shape, and in another it looks up adapters. It
 * also acts as a registry of constructors, a string describer, a range shifter for slot arrays and
 * refs, a one-time completion, an ordered callback runner and a value store. Many checks read or
 * fill the primary and secondary fields directly, which fixes what type those fields hold in each
 * role.
 */
package app.holder;

import static org.junit.Assert.*;

import adapters.TypeAdapter;
import com.google.android.gms.internal.measurement.c;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.o_2;
import entries.Container;
import entries.Entry;
import evaluation.Environment;
import androidx.core.graphics.Insets;
import java.lang.reflect.Type;
import java.util.*;
import java.util.concurrent.*;
import keys.TypeKey;
import nodes.OptionalConstructor;
import nodes.UuidConstructor;
import observers.Observer;
import org.junit.Test;
import printing.Formatter;
import recycler.Ref;
import tokens.TypeToken;

public class DynamicHolderObjectsTest {
    enum Color { RED, GREEN }
    /**
     * The field initializer would set 7, so reading 0 after building shows the instance was
     * allocated without running any constructor or initializer.
     */
    static class NoDefault { int seen = 7; NoDefault(int x) { seen = x; } }
    /**
     * Declared field types supply parameterized Types, so generic maps and enum collections can be
     * requested with their type arguments.
     */
    static class Generic { Map<String, Integer> s; Map<Integer, Integer> i; EnumSet<Color> es; EnumMap<Color, Integer> em; }

    private static Object build(Type type) {
        // The empty creator map sends construction down the fallback that decides from the type's
        // shape alone.
        return new DynamicHolder(Object.class, new HashMap<>()).createAdapter(new TypeToken(type)).construct();
    }

    private static Type field(String name) throws Exception {
        return Generic.class.getDeclaredField(name).getGenericType();
    }

    private static String failure(Type type) {
        try {
            build(type);
            return null;
        } catch(RuntimeException e) {
            return e.getMessage();
        }
    }

    @Test
    public void createAdapterBuildsByTypeShape() throws Exception {
        assertEquals(ArrayList.class, build(ArrayList.class).getClass());
        assertEquals(0, ((NoDefault) build(NoDefault.class)).seen); // made without a constructor
        // Each pair maps a requested type to the concrete class built for it; a Map keyed by
        // String or by Integer still yields LinkedHashMap.
        Object[][] cases = {
            {SortedSet.class, TreeSet.class}, {Set.class, LinkedHashSet.class}, {Queue.class, ArrayDeque.class},
            {List.class, ArrayList.class}, {ConcurrentNavigableMap.class, ConcurrentSkipListMap.class},
            {ConcurrentMap.class, ConcurrentHashMap.class}, {SortedMap.class, TreeMap.class},
            {Map.class, LinkedHashMap.class}, {field("s"), LinkedHashMap.class}, {field("i"), LinkedHashMap.class}};
        for(Object[] c: cases) {
            assertEquals(c[0].toString(), c[1], build((Type) c[0]).getClass());
        }
        // The add and put below would throw ClassCastException unless the EnumSet and EnumMap were
        // bound to Color from the type argument.
        EnumSet<Color> set = (EnumSet<Color>) build(field("es"));
        assertTrue(set.isEmpty());
        set.add(Color.GREEN);
        ((EnumMap<Color, Integer>) build(field("em"))).put(Color.RED, 1);
    }

    @Test
    public void createAdapterReportsWhatItCannotBuild() {
        assertTrue(failure(Runnable.class).startsWith("Interfaces can't be instantiated!"));
        assertTrue(failure(java.io.InputStream.class).startsWith("Abstract classes can't be instantiated!"));
        // Building Math fails, and the message names the constructor that could not be made
        // accessible.
        assertTrue(failure(Math.class).startsWith("Failed making constructor 'java.lang.Math()' accessible"));
        Map<Class<?>, Object> creators = new HashMap<>();
        creators.put(List.class, new Object());
        // A registered creator of the wrong kind fails in createAdapter itself, before construct
        // is ever called.
        assertThrows(ClassCastException.class, () -> new DynamicHolder(Object.class, creators).createAdapter(new TypeToken(List.class)));
    }

    @Test
    public void getAdapterAndRegistry() {
        TypeAdapter adapter = new TypeAdapter() {};
        binding.Context context = new binding.Context() {};
        // The factory answers only for a null owner, this exact context and String, so getAdapter
        // must pass exactly those.
        binding.Factory factory = (owner, type, ctx) -> owner == null && ctx == context && type == String.class ? adapter : null;
        assertSame(adapter, new DynamicHolder(context, 0, factory).getAdapter(String.class));

        DynamicHolder registry = new DynamicHolder(24);
        HashMap map = registry.getSecondaryMap();
        // Role 24 fills the registry with seven entries up front.
        assertEquals(7, map.size());
        assertTrue(map.get(new TypeKey(UUID.class)) instanceof UuidConstructor);
        // The primitive long key and the boxed Long key share one constructor instance.
        assertSame(map.get(TypeKey.LONG), map.get(new TypeKey(Long.class)));
        // The Optional constructor looks values up through the registry's own primary, so nested
        // lookups return to the same holder.
        assertSame(registry.getPrimary(), ((OptionalConstructor) map.get(new TypeKey(Optional.class))).lookup);
    }

    @Test
    public void toStringKinds() throws Exception {
        DynamicHolder params = new DynamicHolder(new StringBuilder());
        params.addParam(5, "x");
        params.addParam("z", "y");
        // Params print in insertion order, prefixed by the simple class name of the object passed
        // in.
        assertEquals("StringBuilder{x=5, y=z}", params.toString());
        // Role 13 prints its first Insets as the upper bound and its third as the lower bound.
        assertEquals("Bounds{lower=Insets{left=0, top=0, right=0, bottom=0} upper=Insets{left=1, top=2, right=3, bottom=4}}",
                new DynamicHolder(Insets.of(1, 2, 3, 4), 13, Insets.NONE).toString());
        assertEquals("{a=1}", new DynamicHolder(null, 19, Collections.singletonMap("a", 1)).toString());

        Container container = new Container();
        // An empty container describes as an empty string, and each entry adds one JSON line with
        // its type and a trailing newline.
        assertEquals("", new DynamicHolder(container, 0, new Formatter()).describe());
        container.items.add(new Entry("start", new HashMap<>()));
        container.items.add(new Entry("end", new HashMap<>()));
        assertEquals("{\"type\":\"start\"}\n{\"type\":\"end\"}\n", new DynamicHolder(container, 0, new Formatter()).describe());
    }

    @Test
    public void rangesShiftSlotsAndRefs() {
        Ref before = new Ref(1), inside = new Ref(3), after = new Ref(6);
        DynamicHolder h = new DynamicHolder(new ArrayList<>(Arrays.asList(before, inside, after)), 0, null);
        // A requested capacity of 3 gives 11 slots, and 30 later gives 44, so the array grows
        // beyond the requested size.
        h.ensureCapacity(3);
        int[] slots = (int[]) h.secondary;
        assertEquals(11, slots.length);
        for(int i = 0; i < 11; i++) slots[i] = i;
        // Deleting 3 slots from 2 drops the values 2, 3 and 4, shifts the rest left and fills the
        // freed tail with -1. The ref at 3 lies inside the range and is removed, the ref at 6
        // moves to 3, and the ref at 1 stays put.
        h.deleteRange(2, 3);
        assertArrayEquals(new int[] {0, 1, 5, 6, 7, 8, 9, 10, -1, -1, -1}, (int[]) h.secondary);
        assertEquals(Arrays.asList(before, after), h.primary);
        assertEquals(3, after.position);
        for(int i = 0; i < 11; i++) slots[i] = i;
        // Inserting 2 slots at 3 opens two -1 slots there and pushes the last two values off the
        // end. The ref at exactly 3 moves to 5, while the ref at 1 is unchanged.
        h.insertRange(3, 2);
        assertArrayEquals(new int[] {0, 1, 2, -1, -1, 3, 4, 5, 6, 7, 8}, (int[]) h.secondary);
        assertEquals(1, before.position);
        assertEquals(5, after.position);
        h.ensureCapacity(30);
        assertEquals(44, ((int[]) h.secondary).length);
    }

    @Test
    public void completeOnceKeepsFirstValue() {
        DynamicHolder h = new DynamicHolder(3);
        // The second call is ignored, so the first value is kept.
        h.completeOnce(true);
        h.completeOnce(false);
        assertEquals(Boolean.TRUE, h.primary);
    }

    @Test
    public void runCallbacksRestoresStateUnlessKept() {
        DynamicHolder h = new DynamicHolder(18);
        Environment env = new Environment(new c());
        List<String> order = new ArrayList<>();
        // Callbacks in secondary run first in ascending key order, and those in primary run after
        // them.
        TreeMap<Integer, o_2> first = (TreeMap<Integer, o_2>) h.secondary;
        first.put(2, (scope, args) -> { order.add("2"); args.get(0).env.state.put("b", 2); return null; });
        // The final state holds a and c but not b: key 1 returns a g_2 value and its change stays,
        // key 2 returns null and its change is gone, while the primary callback's change stays
        // despite its null result.
        first.put(1, (scope, args) -> { order.add("1"); args.get(0).env.state.put("a", 1); return new g_2(Thread.State.RUNNABLE); });
        ((TreeMap<Integer, o_2>) h.primary).put(0, (scope, args) -> { order.add("second"); args.get(0).env.state.put("c", 3); return null; });
        h.runCallbacks(null, env);
        assertEquals(Arrays.asList("1", "2", "second"), order);
        assertEquals(new HashSet<>(Arrays.asList("a", "c")), env.state.keySet());
    }

    @Test
    public void putValueStoresUntilObserved() {
        Map<Object, Object> values = new HashMap<>();
        DynamicHolder h = new DynamicHolder(Object.class, (Map) values);
        h.putValue("k", "v");
        // putValue writes straight into the map that was given to the constructor.
        assertEquals("v", values.get("k"));
        ((ArrayList) h.primary).add(new Observer() {});
        // Once an observer sits in primary, this call throws NullPointerException.
        assertThrows(NullPointerException.class, () -> h.putValue("k", "w"));
    }
}
