/*
 * Bundles many unrelated roles into one class: the int kind, fixed by the constructor, decides
 * which role an instance plays, and the untyped primary and secondary fields hold that role's
 * state. Each method casts those two fields to the types its role expects, so a method called on
 * an instance built for a different kind fails with a ClassCastException. The roles include a slot
 * array with tracked positions, fragment lifecycle fan-out, ConstraintSet XML parsing, reflective
 * choice of object constructors, user id checks, window insets handling, request logging with
 * masked headers and gRPC response decoding. Two lazily created shared instances are kept in
 * static fields.
 */
package app.holder;

import accessors.Accessor;

import adapters.TypeAdapter;

import availability.Registry;
import com.google.android.gms.common.api.ApiException;

import calls.Dispatcher;
import calls.EnumSetFactory;
import calls.Listener;
import calls.RemoteCall;
import calls.Result;
import calls.Task;

import constraint.Constraint;
import constraint.ConstraintSet;
import constraint.CustomAttributeParser;

import constructors.AdapterConfig;
import constructors.ArrayListConstructor;
import constructors.HashSetConstructor;
import constructors.QueueConstructor;
import constructors.TreeConstructor;

import contexts.ContextHolder;

import creation.Creator;

import creators.ErrorConstructor;

import dispatch.MultiHandler;

import entries.Container;
import entries.Entry;

import evaluation.Environment;

import failures.FailureRunnable;

import fonts.TypefaceResult;

import fragments.CallbackEntry;
import fragments.Fragment;
import fragments.FragmentHost;

import androidx.core.graphics.Insets;

import handlers.HandlerCallback;


import http.Call;
import http.Callback;
import http.Response;

import inject.TypeProvider;

import insets.InsetsCompat;
import insets.InsetsImpl;
import insets.InsetsListener;

import keys.TypeKey;


import logging.AppLog;

import lookup.DefaultLookup;
import lookup.Lookup;

import metadata.Metadata;

import naming.NameBuilder;

import network.NetworkUtils;
import network.RequestLogger;

import nodes.CharConstructor;
import nodes.DoubleConstructor;
import nodes.IntConstructor;
import nodes.LongConstructor;
import nodes.OptionalConstructor;
import nodes.UuidConstructor;

import objects.ObjectConstructor;
import objects.Reflection;

import observers.Observer;

import posting.ResultRunnable;

import printing.Formatter;
import printing.Printer;

import recycler.Ref;

import results.StatusListener;

import rpc.Consumer;
import rpc.GrpcError;

import scripting.Scope;

import snackbar.SnackCallback;
import snackbar.SnackRecord;

import spacing.Spacing;

import storage.Config;
import storage.Impl;
import storage.Provider;

import support.BehaviorHolder;
import support.Trailers;

import textedit.EditableFactory;
import textedit.TextWatcherImpl;

import tokens.TypeToken;

import viewutils.ViewUtils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.P;
import com.google.android.gms.internal.measurement.Q2_2;
import com.google.android.gms.internal.measurement.c;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.snakeyaml.engine.v2.constructor.d;
import org.xmlpull.v1.XmlPullParserException;

public class DynamicHolder implements Listener, Callback, Printer, InsetsListener, TypeProvider, RequestLogger {
    /**
     * Lazily created by getSharedDefault with kind 0, which falls to the default constructor
     * branch and so holds a concurrent set in primary.
     */
    public static DynamicHolder sharedDefault;
    /**
     * Lazily created by getSharedHandler with kind 27, so its primary is a Handler bound to the
     * main looper.
     */
    public static DynamicHolder sharedHandler;
    // selects which of its roles this instance plays
    public final int kind;
    /**
     * Role-specific state; its runtime type depends on which constructor built the instance.
     */
    public Object primary;
    /**
     * Second role-specific slot; as with primary, each method casts it to the type its role needs.
     */
    public Object secondary;

    /**
     * Stores the arguments without checking them, so the caller must pair kind with objects of the
     * types the matching methods cast to.
     */
    public DynamicHolder(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
    /**
     * The argument order is swapped here: the first goes to secondary and the second to primary.
     */
    public DynamicHolder(Object secondary, Object primary, int kind, boolean b) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
    /**
     * Leaves primary and secondary null; the boolean only selects this overload over
     * DynamicHolder(int), which would allocate role state.
     */
    public DynamicHolder(int kind, boolean b) {
        this.kind = kind;
    }
    /**
     * Kind 15 keeps the config in primary and leaves secondary null.
     */
    public DynamicHolder(AdapterConfig c) {
        kind = 15;
        primary = c;
    }
    /**
     * Kind 7 builds a parameter list for toString: for an Integer value, addParam(3, "x") then
     * addParam("a", "y") gives "Integer{x=3, y=a}".
     */
    public DynamicHolder(Object value) {
        kind = 7;
        primary = value;
        secondary = new ArrayList<String>();
    }
    /**
     * Allocates the state that each listed kind needs; any other kind, such as 0 for the shared
     * default, gets only a concurrent set in primary.
     */
    public DynamicHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                // A count of one lets completeOnce tell the first value apart from later ones,
                // since the latch reaches zero after a single countDown.
                secondary = new CountDownLatch(1);
                break;
            case 5: {
                // Both maps are synchronized wrappers because notifyListeners locks on them while
                // copying; the weak keys let an entry go once its key is no longer strongly
                // reachable.
                Map<Object, Object> weak = Collections.synchronizedMap(new WeakHashMap<>());
                secondary = weak;
                primary = Collections.synchronizedMap(new WeakHashMap<>());
                break;
            }
            case 8: {
                Registry r = Registry.instance;
                SparseIntArray array = new SparseIntArray();
                secondary = array;
                primary = r;
                break;
            }
            case 18: {
                // TreeMaps keep integer keys in ascending order, which fixes the order in which
                // runCallbacks invokes its callbacks.
                TreeMap<Object, Object> sort = new TreeMap<>();
                secondary = sort;
                primary = new TreeMap<>();
                break;
            }
            case 24: {
                HashMap<TypeKey, Object> map = new HashMap<>();
                secondary = map;
                // Primary must be assigned before the Optional entry below, because getPrimary()
                // reads it when that constructor is built.
                primary = new DefaultLookup();
                d factory = new d();
                // The map goes from a type key to the constructor for it; besides the DEFAULT
                // entry it covers long, int, double, char, UUID and Optional.
                map.put(TypeKey.DEFAULT, factory);
                map.put(TypeKey.LONG, new LongConstructor());
                map.put(TypeKey.INT, new IntConstructor());
                map.put(TypeKey.DOUBLE, new DoubleConstructor());
                map.put(TypeKey.CHAR, new CharConstructor());
                map.put(new TypeKey(UUID.class), new UuidConstructor());
                map.put(new TypeKey(Optional.class), new OptionalConstructor(getPrimary()));
                break;
            }
            case 27: {
                secondary = new Object();
                // Messages sent to this handler run on the main thread through a HandlerCallback
                // that is given this holder.
                Handler handler = new Handler(Looper.getMainLooper(), new HandlerCallback(1, this));
                primary = handler;
                break;
            }
            default:
                // A set backed by ConcurrentHashMap, so adds and removes from several threads need
                // no extra locking.
                primary = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());
                break;
        }
    }
    /**
     * Kind 25; the codec is checked before the id, so when both are null the codec's
     * NullPointerException is the one thrown.
     */
    public DynamicHolder(String id, Optional<String> codec) {
        kind = 25;
        Objects.requireNonNull(codec);
        primary = codec;
        Objects.requireNonNull(id);
        secondary = id;
    }
    /**
     * Kind 22; the copy-on-write list lets the dispatch loops iterate over a snapshot while
     * entries are added or removed, without ConcurrentModificationException.
     */
    public DynamicHolder(FragmentHost h) {
        kind = 22;
        secondary = new CopyOnWriteArrayList<CallbackEntry>();
        primary = h;
    }
    /**
     * Calls buildMethodName before withPrefix and stores their results in secondary and primary.
     */
    public DynamicHolder(NameBuilder b) {
        kind = 12;
        secondary = b.buildMethodName();
        primary = b.withPrefix();
    }
    /**
     * Kind 10 colour stops: colour i goes to secondary[i] and position i to primary[i]. The size
     * comes from colors, so values needs at least as many elements, and a null element fails on
     * unboxing.
     */
    public DynamicHolder(ArrayList<Integer> colors, ArrayList<Float> values) {
        kind = 10;
        int size = colors.size();
        secondary = new int[size];
        primary = new float[size];
        for(int i = 0; i < size; ++i) {
            ((int[])secondary)[i] = (int)colors.get(i);
            ((float[])primary)[i] = (float)values.get(i);
        }
    }
    /**
     * Two stops, with the first colour at position 0 and the second at 1.
     */
    public DynamicHolder(int fromColor, int toColor) {
        kind = 10;
        secondary = new int[] { fromColor, toColor };
        primary = new float[] { 0.0f, 1.0f };
    }
    /**
     * Three stops, with the middle colour at exactly half way (0.5).
     */
    public DynamicHolder(int fromColor, int midColor, int toColor) {
        kind = 10;
        secondary = new int[] { fromColor, midColor, toColor };
        primary = new float[] { 0.0f, 0.5f, 1.0f };
    }
    /**
     * Kind 20 attaches a TextWatcherImpl to the field, then installs one process-wide
     * EditableFactory on it.
     */
    public DynamicHolder(EditText editView) {
        kind = 20;
        secondary = editView;
        TextWatcherImpl watcher = new TextWatcherImpl(editView);
        primary = watcher;
        editView.addTextChangedListener(watcher);
        // Double-checked creation: the second null check inside the lock keeps two threads racing
        // on first use from each building a factory.
        if(EditableFactory.instance == null) {
            synchronized(EditableFactory.lock) {
                if(EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();
                    try {
                        // A failure to load the class is swallowed, and the factory is still
                        // published.
                        EditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactory.class.getClassLoader());
                    }
                    catch(Throwable t) {
                    }
                    EditableFactory.instance = factory;
                }
            }
        }
        editView.setEditableFactory(EditableFactory.instance);
    }
    /**
     * Kind 16 is the layout createAdapter expects: an empty filter list in primary and the
     * instance-creator map in secondary.
     */
    public DynamicHolder(Class<?> cls, Map<Class<?>, Object> map) {
        kind = 16;
        primary = new ArrayList<>();
        secondary = map;
    }

    /**
     * Synchronized, so concurrent first calls all get the same kind-0 instance.
     */
    public synchronized static DynamicHolder getSharedDefault() {
        if(sharedDefault == null) {
            sharedDefault = new DynamicHolder(0);
        }
        return sharedDefault;
    }
    /**
     * Creates the kind-27 main-looper handler instance on first use.
     */
    public static DynamicHolder getSharedHandler() {
        if(sharedHandler == null) {
            sharedHandler = new DynamicHolder(27);
        }
        return sharedHandler;
    }
    /**
     * Only valid when primary holds a DefaultLookup, as the kind-24 constructor sets up.
     */
    public Lookup getPrimary() {
        return (DefaultLookup) primary;
    }
    public HashMap getSecondaryMap() {
        return (HashMap) secondary;
    }
    // opens a gap of count unset (-1) slots at start and shifts tracked positions behind it
    public void insertRange(int start, int count) {
        // A missing array, or a start at or past its end, leaves both the slots and the tracked
        // refs untouched.
        if(secondary == null || start >= ((int[])secondary).length) {
            return;
        }
        // Growing first guarantees that length exceeds start + count, so the copy length below is
        // never negative.
        ensureCapacity(start + count);
        // Moves [start, length - count) up by count; the last count slots fall off the end.
        // Example: [5,6,7,8,-1,…] with insertRange(1, 2) becomes [5,-1,-1,6,7,8,…].
        System.arraycopy(((int[])secondary), start, ((int[])secondary), start + count, ((int[])secondary).length - start - count);
        Arrays.fill(((int[])secondary), start, start + count, -1);
        List<Ref> obj = (ArrayList<Ref>) primary;
        if(obj != null) {
            // Every ref at or after start shifts by count, so a ref at position 1 becomes 3 in the
            // example above.
            for(int i = obj.size() - 1; i >= 0; --i) {
                Ref r = ((ArrayList<Ref>)primary).get(i);
                if(r.position >= start) {
                    r.position += count;
                }
            }
        }
    }
    // removes count slots at start, dropping tracked positions inside the range
    public void deleteRange(int start, int count) {
        // Same guard as insertRange: no array, or a start beyond it, means nothing to delete.
        if(secondary == null || start >= ((int[])secondary).length) {
            return;
        }
        ensureCapacity(start + count);
        // Moves everything after the removed range down to start, then the fill below marks the
        // vacated tail as -1. Example: [5,6,7,8,…] with deleteRange(1, 2) becomes [5,8,…,-1,-1].
        System.arraycopy(((int[])secondary), start + count, ((int[])secondary), start, ((int[])secondary).length - start - count);
        Arrays.fill(((int[])secondary), ((int[])secondary).length - count, ((int[])secondary).length, -1);
        List<Ref> obj = (ArrayList<Ref>) primary;
        if(obj != null) {
            // Walks backwards so that removing index i does not shift the refs still to be
            // visited.
            for(int i = obj.size() - 1; i >= 0; --i) {
                Ref r = ((ArrayList<Ref>)primary).get(i);
                // With deleteRange(1, 2), a ref at 2 lies inside [1, 3) and is dropped, and a ref
                // at 4 moves to 2.
                if(r.position >= start) {
                    if(r.position < start + count) {
                        ((ArrayList<Ref>)primary).remove(i);
                    }
                    else {
                        r.position -= count;
                    }
                }
            }
        }
    }
    /**
     * Hands the outcome to the MultiHandler on the handler's thread: result code 0 posts the
     * typeface, and any other code posts a failure carrying that code.
     */
    public void postResult(TypefaceResult result) {
        int resultCode = result.resultCode;
        Handler handler = (Handler) primary;
        MultiHandler callback = (MultiHandler) secondary;
        if(resultCode == 0) {
            handler.post(new ResultRunnable(callback, 7, result.typeface));
        }
        else {
            handler.post(new FailureRunnable(callback, resultCode, 1));
        }
    }
    // stores the value only the first time; later calls are ignored
    public synchronized void completeOnce(Boolean data) {
        // Synchronized makes the check and the store one step. A zero wait returns true only once
        // the latch has hit zero, so only the first call writes primary. An interrupt during the
        // check is caught and the check is retried.
        while(true) {
            try {
                if(!((CountDownLatch) this.secondary).await(0L, TimeUnit.MILLISECONDS)) {
                    this.primary = data;
                    ((CountDownLatch) this.secondary).countDown();
                }
                return;
            }
            catch(InterruptedException e) {
            }
        }
    }
    public void scheduleRemoval(SnackRecord obj) {
        // Removes any pending message tagged with this record, then sends message 0 after 2750 ms,
        // so a repeated call restarts the delay instead of queuing a second message.
        Objects.requireNonNull(obj);
        Handler handler = (Handler) primary;
        handler.removeCallbacksAndMessages(obj);
        handler.sendMessageDelayed(Message.obtain(handler, 0, obj), 2750);
    }
    public void notifyListeners(boolean notifyAll, Status status) {
        HashMap<Object, Boolean> map;
        // Each map is copied under its own lock so listeners run without holding it and may change
        // the maps meanwhile.
        synchronized((Map<Object, Boolean>)secondary) {
            map = new HashMap<>((Map<Object, Boolean>)secondary);
        }
        HashMap<StatusListener, Boolean> statusListeners;
        synchronized((Map<StatusListener, Boolean>)primary) {
            statusListeners = new HashMap<>((Map<StatusListener, Boolean>)primary);
        }
        for(Map.Entry<Object, Boolean> e: map.entrySet()) {
            if(notifyAll || (boolean)(e.getValue())) {
                Objects.requireNonNull(e.getKey());
                throw new ClassCastException();
            }
        }
        for(Map.Entry<StatusListener, Boolean> e: statusListeners.entrySet()) {
            // When notifyAll is true every listener is told; otherwise only listeners whose map value is
            // true.
            if(notifyAll || (boolean)(e.getValue())) {
                StatusListener listener = e.getKey();
                // Each chosen listener gets its own ApiException wrapping the same status.
                listener.onStatus(new ApiException(status));
            }
        }
    }
    public void runCallbacks(Scope scope, Environment env) {
        // One wrapper around env is built and shared by every callback in both maps.
        Q2_2 arr = new Q2_2(env);
        TreeMap<Integer, o_2> map = (TreeMap<Integer, o_2>)secondary;
        // Secondary's callbacks run in ascending key order, and each gets a fresh clone of
        // env.state taken just before it runs.
        for(Integer i: map.keySet()) {
            c copy = (c) ((c)env.state).clone();
            n_2 next = ((o_2)map.get(i)).a(scope, Collections.singletonList(arr));
            int nextOrdinal;
            if(next instanceof g_2) {
                nextOrdinal = P.k(((g_2)next).m);
            }
            else {
                nextOrdinal = -1;
            }
            // For a value of 2, or -1 when the result is not a g_2, env.state goes back to the
            // clone, undoing that callback's changes to it.
            if(nextOrdinal == 2 || nextOrdinal == -1) {
                env.state = copy;
            }
        }
        // Primary's callbacks run after all of secondary's, with no snapshot or rollback.
        TreeMap<Integer, o_2> laterCallbacks = (TreeMap<Integer, o_2>)primary;
        for(Integer i: laterCallbacks.keySet()) {
            ((o_2)laterCallbacks.get(i)).a(scope, Collections.singletonList(arr));
        }
    }
    public boolean shouldSkip(SnackCallback obj) {
        // Returns false for every callback, so the checks in dispatchPreCreate and dispatchGuarded
        // never reach their throw.
        return false;
    }
    public void dispatchPreCreate(SnackCallback obj) {
        synchronized (this.secondary) {
            if (shouldSkip(obj)) {
                throw null;
            }
        }
    }
    /**
     * The value reaches the map only when the observer list in primary is empty; otherwise the
     * method throws before the put.
     */
    public void putValue(Object key, Object value) {
        ArrayList observers = (ArrayList) primary;
        if(!observers.isEmpty()) {
            Objects.requireNonNull((Observer) observers.get(observers.size() - 1));
            throw null;
        }
        ((Map) secondary).put(key, value);
    }
    public void dispatchGuarded(SnackCallback obj) {
        synchronized (this.secondary) {
            if (shouldSkip(obj)) {
                throw null;
            }
        }
    }
    public void parseConstraintSet(Context context, XmlResourceParser resourceParser) {
        // Reads the first "id" attribute of the current tag, then parses forward into one
        // ConstraintSet stored in primary's SparseArray under that id; a tag with no id attribute
        // stores nothing.
        ConstraintSet constraintSet = new ConstraintSet();
        int count = resourceParser.getAttributeCount();
        for(int idx = 0; idx < count; idx++) {
            if("id".equals(resourceParser.getAttributeName(idx))) {
                String idStr = resourceParser.getAttributeValue(idx);
                int idNum = -1;
                // An id such as "@+id/foo" is looked up as a resource by the name after the slash,
                // within the app's package.
                if(idStr.contains("/")) {
                    idNum = context.getResources().getIdentifier(idStr.substring(idStr.indexOf('/') + 1), "id", context.getPackageName());
                }
                if(idNum == -1) {
                    // Without a resource match, the id drops its first character and parses the
                    // rest as an integer ("x42" gives 42); a non-numeric rest throws a
                    // NumberFormatException that is not caught here.
                    if(idStr.length() > 1) {
                        idNum = Integer.parseInt(idStr.substring(1));
                    }
                    else {
                        // A one-character id cannot be parsed, so idNum stays -1 and the set is
                        // stored under -1.
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    // Parsing starts from the parser's current event and runs until the end of the
                    // document or the closing ConstraintSet tag.
                    int eventType = resourceParser.getEventType();
                    Constraint constraint = null;
                    // 0 = start of document, 1 = end of document, 2 = start tag, 3 = end tag
                    parsing:
                    for(; eventType != 1; eventType = resourceParser.next()) {
                        switch(eventType) {
                            case 0:
                                resourceParser.getName();
                                break;
                            case 2: {
                                String tagName = resourceParser.getName();
                                switch(tagName) {
                                    case "Constraint":
                                        // Constraint, Guideline and Barrier each open a new
                                        // constraint and replace any still-open one.
                                        constraint = ConstraintSet.parseConstraint(context, Xml.asAttributeSet(resourceParser));
                                        break;
                                    case "Guideline":
                                        constraint = ConstraintSet.parseConstraint(context, Xml.asAttributeSet(resourceParser));
                                        constraint.layout.guideline = true;
                                        break;
                                    case "Barrier":
                                        constraint = ConstraintSet.parseConstraint(context, Xml.asAttributeSet(resourceParser));
                                        constraint.layout.barrierType = 1;
                                        break;
                                    case "Transform":
                                        // Transform, CustomAttribute, Motion, PropertySet and
                                        // Layout fill the open constraint, so each of them must
                                        // come after an opening tag.
                                        if(constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + resourceParser.getLineNumber());
                                        }
                                        constraint.transform.load(context, Xml.asAttributeSet(resourceParser));
                                        break;
                                    case "CustomAttribute":
                                        if(constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + resourceParser.getLineNumber());
                                        }
                                        CustomAttributeParser.parse(context, resourceParser, constraint.customAttributes);
                                        break;
                                    case "Motion":
                                        if(constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + resourceParser.getLineNumber());
                                        }
                                        constraint.motion.load(context, Xml.asAttributeSet(resourceParser));
                                        break;
                                    case "PropertySet":
                                        if(constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + resourceParser.getLineNumber());
                                        }
                                        constraint.propertySet.load(context, Xml.asAttributeSet(resourceParser));
                                        break;
                                    case "Layout":
                                        if(constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + resourceParser.getLineNumber());
                                        }
                                        constraint.layout.load(context, Xml.asAttributeSet(resourceParser));
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            case 3: {
                                String endName = resourceParser.getName();
                                if("ConstraintSet".equals(endName)) {
                                    break parsing;
                                }
                                // Only an end tag named Constraint, in any letter case, stores the
                                // open constraint by its viewId and clears it.
                                if(endName.equalsIgnoreCase("Constraint")) {
                                    constraintSet.constraints.put(constraint.viewId, constraint);
                                    constraint = null;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                catch(XmlPullParserException exception) {
                    exception.printStackTrace();
                }
                catch(IOException exception) {
                    exception.printStackTrace();
                }
                ((SparseArray<ConstraintSet>)primary).put(idNum, constraintSet);
                // Parse errors are only printed, so a partly filled set is still stored; only the
                // first id attribute is used.
                return;
            }
        }
    }
    public void dispatchPreAttach(boolean param) {
        // The event goes to the parent fragment's dispatcher first, always with true, so callbacks
        // registered higher in the hierarchy hear it too.
        Fragment v = ((FragmentHost) primary).fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchPreAttach(true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
        }
    }
    public void dispatchActivityCreated(Fragment fragment, boolean param) {
        Fragment v = ( (FragmentHost) primary ).fragment;
        if(v != null) {
            // Forwards to the parent's dispatcher first, then calls each registered entry in list
            // order; the same pattern repeats for the lifecycle events below.
            v.getFragmentManager().dispatcher.dispatchActivityCreated(fragment, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>)secondary) {
            if(param) {

            }
            entry.callbacks.onFragmentActivityCreated(fragment);
        }
    }
    public void dispatchViewCreated(Fragment fragment, boolean param) {
        Fragment v = ((FragmentHost) primary).fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchViewCreated(fragment, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            entry.callbacks.onFragmentViewCreated(fragment);
        }
    }
    public void dispatchViewStateChange(Fragment fragment, View view, Bundle state, boolean param) {
        Fragment v = ((FragmentHost) primary).fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchViewStateChange(fragment, view, state, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            entry.callbacks.onFragmentViewStateChanged(fragment);
        }
    }
    public void dispatchPostCreate(Fragment fragment, Bundle state, boolean param) {
        Fragment v = ((FragmentHost) primary).fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchPostCreate(fragment, state, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
        }
    }
    public void dispatchAttach(Fragment fragment, boolean param) {
        FragmentHost host = (FragmentHost) primary;
        Fragment v = host.fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchAttach(fragment, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            entry.callbacks.onFragmentAttached(fragment);
        }
    }
    public void dispatchCreate(Fragment fragment, Bundle state, boolean param) {
        Fragment v = ((FragmentHost) primary).fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchCreate(fragment, state, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            entry.callbacks.onFragmentCreated(fragment);
        }
    }
    public void dispatchStart(Fragment fragment, boolean param) {
        Fragment v = ((FragmentHost) primary).fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchStart(fragment, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            entry.callbacks.onFragmentStarted(fragment);
        }
    }
    public void dispatchResume(Fragment fragment, boolean param) {
        Fragment v = ((FragmentHost) primary).fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchResume(fragment, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            entry.callbacks.onFragmentResumed(fragment);
        }
    }
    public void dispatchPause(Fragment fragment, boolean param) {
        FragmentHost host = (FragmentHost) primary;
        Fragment v = host.fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchPause(fragment, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            // Unlike most events, pause also passes the host to each callback.
            entry.callbacks.onFragmentPaused(host, fragment);
        }
    }
    public void dispatchStop(Fragment fragment, boolean param) {
        FragmentHost host = (FragmentHost) primary;
        Fragment v = host.fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchStop(fragment, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            entry.callbacks.onFragmentStopped(fragment);
        }
    }
    public void dispatchSaveState(Fragment fragment, Bundle state, boolean param) {
        Fragment v = ((FragmentHost) primary).fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchSaveState(fragment, state, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            entry.callbacks.onFragmentSaveInstanceState(fragment);
        }
    }
    public void dispatchDestroy(Fragment fragment, boolean param) {
        FragmentHost host = (FragmentHost) primary;
        Fragment v = host.fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchDestroy(fragment, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            // Destroy, like pause, gives each callback the host as well as the fragment.
            entry.callbacks.onFragmentDestroyed(host, fragment);
        }
    }
    public void dispatchDetach(Fragment fragment, boolean param) {
        Fragment v = ((FragmentHost) primary).fragment;
        if(v != null) {
            v.getFragmentManager().dispatcher.dispatchDetach(fragment, true);
        }
        for(CallbackEntry entry: (CopyOnWriteArrayList<CallbackEntry>) secondary) {
            if(param) {

            }
            entry.callbacks.onFragmentDetached(fragment);
        }
    }
    // grows the slot array (doubling) so that index capacity fits; new slots are -1
    public void ensureCapacity(int capacity) {
        if(secondary == null) {
            // The first allocation is at least 11 slots, one more than the larger of capacity and
            // 10: capacity 3 gives 11, and capacity 20 gives 21.
            secondary = new int[Math.max(capacity, 10) + 1];
            Arrays.fill(((int[])secondary), -1);
        }
        else if(capacity < ((int[])secondary).length) {
            return;
        }
        else {
            int[] oldArr = (int[])secondary;
            int newSize = oldArr.length;
            // Doubles the current length until it passes capacity: a length of 11 with capacity 30
            // goes 22, then 44.
            for(; newSize <= capacity; newSize *= 2) {

            }
            int[] newArr = new int[newSize];
            System.arraycopy(oldArr, 0, newArr, 0, oldArr.length);
            secondary = newArr;
            // Only the new tail is set to -1; the copied slots keep their values.
            Arrays.fill(newArr, oldArr.length, newArr.length, -1);
        }
    }
    public void addParam(Object param, String name) {
        // A null param appears as "name=null" through string concatenation.
        String s = name + '=' + param;
        ((ArrayList<String>) secondary).add(s);
    }
    public ObjectConstructor createAdapter(TypeToken t) {
        Map instanceCreatorMap = (Map)secondary;
        Type type = t.type;
        if(instanceCreatorMap.get(type) != null) {
            throw new ClassCastException();
        }
        Class rawType = t.rawType;
        if(instanceCreatorMap.get(rawType) != null) {
            throw new ClassCastException();
        }
        ObjectConstructor instanceCreator;
        // EnumSet and EnumMap get dedicated creators built from the full generic type, ahead of
        // any reflective constructor.
        if(EnumSet.class.isAssignableFrom(rawType)) {
            instanceCreator = new EnumSetFactory(2, type);
        }
        else if(rawType == EnumMap.class) {
            instanceCreator = new Creator(25, type);
        }
        else {
            instanceCreator = null;
        }
        if(instanceCreator != null) {
            return instanceCreator;
        }
        // The filter list in primary is checked before any reflection on rawType.
        List filters = (List)primary;
        Reflection.checkFilters(filters);
        // Interfaces also carry the abstract modifier, so they skip the no-arg constructor search
        // as abstract classes do.
        boolean isAbstract = Modifier.isAbstract(rawType.getModifiers());
        ObjectConstructor e = null;
        if(!isAbstract) {
            Constructor declaredConstructor;
            try {
                declaredConstructor = rawType.getDeclaredConstructor();
            }
            catch(NoSuchMethodException ex) {
                declaredConstructor = null;
            }
            if(declaredConstructor != null) {
                String s;
                try {
                    declaredConstructor.setAccessible(true);
                    s = null;
                }
                catch(Exception ex) {
                    s = "Failed making constructor '" + Accessor.toDisplayString(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + ex.getMessage();
                }
                // If the constructor cannot be made accessible, the method returns a MultiHandler
                // holding the message instead of throwing.
                if(s != null) {
                    return new MultiHandler(28, s);
                }
                return new Creator(26, declaredConstructor);
            }
        }
        // Only types with no usable no-arg constructor reach here. SortedSet is tested before Set
        // because every SortedSet is also a Set.
        if(Collection.class.isAssignableFrom(rawType)) {
            if(SortedSet.class.isAssignableFrom(rawType)) {
                e = new TreeConstructor(12);
            }
            else if(Set.class.isAssignableFrom(rawType)) {
                e = new HashSetConstructor(12);
            }
            else if(Queue.class.isAssignableFrom(rawType)) {
                e = new QueueConstructor(13);
            }
            else {
                e = new ArrayListConstructor(13);
            }
        }
        else if(Map.class.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap comes before ConcurrentMap, and both before SortedMap, so the
            // most specific interface picks the constructor.
            if(ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                e = new TreeConstructor(13);
            }
            else if(ConcurrentMap.class.isAssignableFrom(rawType)) {
                e = new HashSetConstructor(13);
            }
            else if(SortedMap.class.isAssignableFrom(rawType)) {
                e = new QueueConstructor(14);
            }
            else {
                // maps whose key type is not a String get a different constructor
                boolean stringKeys = true;
                // A raw or non-parameterized Map keeps stringKeys true. Map<String, X> gets
                // TreeConstructor(14), and Map<Integer, X> gets ArrayListConstructor(14).
                if(type instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType)type).getActualTypeArguments()[0];
                    Objects.requireNonNull(keyType);
                    Type canonicalKey = Reflection.canonicalize(keyType);
                    Class keyClass = Reflection.getRawType(canonicalKey);
                    stringKeys = String.class.isAssignableFrom(keyClass);
                }
                if(stringKeys) {
                    e = new TreeConstructor(14);
                }
                else {
                    e = new ArrayListConstructor(14);
                }
            }
        }
        if(e != null) {
            return e;
        }
        // Interfaces and abstract classes get an ErrorConstructor carrying the message; any other
        // class falls through to a MultiHandler built from rawType.
        String message = instantiationError(rawType);
        if(message != null) {
            return new ErrorConstructor(message, 2);
        }
        return new MultiHandler(27, rawType);
    }
    public static String instantiationError(Class<?> rawType) {
        int modifier = rawType.getModifiers();
        // Tested before the abstract check because interfaces also have the abstract bit, which
        // picks the interface message.
        if(Modifier.isInterface(modifier)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + rawType.getName();
        }
        if(Modifier.isAbstract(modifier)) {
            return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + rawType.getName();
        }
        return null;
    }
    public static boolean isValidUserId(String userId) {
        // Null counts as valid, while an empty string is rejected and logged.
        if (userId == null) {
            return true;
        }
        if (userId.isEmpty()) {
            AppLog.error("AppCenter", "userId must not be empty.");
            return false;
        }
        // Without a colon any non-empty id passes. With one, the text before the first colon must
        // be exactly "c": "c:abc" and "c:a:b" pass, while "x:abc" and "a:b:c" fail.
        int colonIndex = userId.indexOf(":");
        if (colonIndex >= 0) {
            String userIdPrefix = userId.substring(0, colonIndex);
            if (!userIdPrefix.equals("c")) {
                AppLog.error("AppCenter", "userId prefix must be 'c:', '" + userIdPrefix + ":' is not supported.");
                return false;
            }
            else if (colonIndex == userId.length() - 1) {
                AppLog.error("AppCenter", "userId must not be empty.");
                return false;
            }
        }
        return true;
    }
    /**
     * Delegates to the factory in secondary, passing null as the first argument and primary as the
     * context.
     */
    @Override
    public TypeAdapter getAdapter(Type type) {
        return ((binding.Factory) secondary).create(null, type, (binding.Context) primary);
    }
    @Override
    public String toString() {
        // Kinds 7, 13 and 19 have custom text; every other kind uses Object's default.
        switch(kind) {
            case 7:
                StringBuilder builder = new StringBuilder(100);
                builder.append(primary.getClass().getSimpleName()).append('{');
                ArrayList<String> arrayList = (ArrayList<String>) secondary;
                int size = arrayList.size();
                for(int i = 0; i < size; ++i) {
                    builder.append(arrayList.get(i));
                    // The separator is added only between items, so the list never ends with ", ".
                    if(i < size - 1) {
                        builder.append(", ");
                    }
                }
                builder.append('}');
                return builder.toString();
            case 13:
                return "Bounds{lower=" + secondary + " upper=" + primary + "}";
            case 19:
                return ((Map)secondary).toString();
        }
        return super.toString();
    }
    @Override
    public String describe() throws JSONException {
        // Writes one line per container item, each ending in a newline; with no items the result
        // is an empty string.
        StringBuilder builder = new StringBuilder();
        for(Entry entry: (ArrayList<Entry>) ((Container) primary).items) {
            // The formatter in secondary is checked for null only when there is at least one item.
            Objects.requireNonNull((Formatter) secondary);
            builder.append(Formatter.format(entry)).append('\n');
        }
        return builder.toString();
    }
    @Override
    public InsetsCompat applyWindowInsets(View view, InsetsCompat insets) {
        // Primary holds the view's initial padding, and secondary holds the sheet's behaviour and
        // its settings.
        Spacing initialPadding = (Spacing) primary;
        BehaviorHolder holder = (BehaviorHolder) secondary;
        InsetsImpl imp = insets.impl;
        // 7 = system bars, 32 = mandatory system gestures
        Insets initialInsets = imp.getInsets(7);
        Insets gestureInsets = imp.getInsets(32);
        BottomSheetBehavior<?> behavior = (BottomSheetBehavior) holder.sheet;
        behavior.w = initialInsets.top;
        boolean isRtl = ViewUtils.isRtl(view);
        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        // When behavior.o is set, the bottom padding is the system-window bottom inset plus the
        // initial bottom padding: an inset of 48 and a padding of 8 give 56.
        if(behavior.o) {
            behavior.v = insets.getSystemWindowInsetBottom();
            bottomPadding = behavior.v + initialPadding.bottom;
        }
        // In right-to-left layouts the initial left and right paddings swap before the system-bar
        // inset is added: with initial left 8, right 16 and left inset 0, RTL gives a left padding
        // of 16.
        if(behavior.p) {
            leftPadding = (isRtl ? initialPadding.right : initialPadding.left) + initialInsets.left;
        }
        if(behavior.q) {
            rightPadding = (isRtl ? initialPadding.left: initialPadding.right) + initialInsets.right;
        }
        // The view's layout params must be MarginLayoutParams, or this cast fails.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Margins are written only when they differ, and setLayoutParams is called only if one
        // changed, which avoids a needless layout request.
        boolean hasMarginChanged = false;
        if(behavior.s && layoutParams.leftMargin != initialInsets.left) {
            layoutParams.leftMargin = initialInsets.left;
            hasMarginChanged = true;
        }
        if(behavior.t && layoutParams.rightMargin != initialInsets.right) {
            layoutParams.rightMargin = initialInsets.right;
            hasMarginChanged = true;
        }
        if(behavior.u && layoutParams.topMargin != initialInsets.top) {
            layoutParams.topMargin = initialInsets.top;
            hasMarginChanged = true;
        }
        if(hasMarginChanged) {
            view.setLayoutParams(layoutParams);
        }
        // Top padding is kept as it is; only left, right and bottom are recomputed.
        view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);
        if(holder.handleGestureInsets) {
            behavior.m = gestureInsets.bottom;
        }
        // behavior.I() runs only when behavior.o or the gesture setting changed the sheet's values
        // above.
        if(behavior.o || holder.handleGestureInsets) {
            behavior.I();
        }
        // Returns the insets unchanged, so views further down still receive them.
        return insets;
    }
    @Override
    public void logRequest(URL url, HashMap params) {
        // Skipped when AppLog.level is above 2.
        if(AppLog.level > 2) {
            return;
        }
        AppLog.verbose("Calling " + url + "...");
        // Masking works on a copy, so the caller's map keeps the real values.
        HashMap map = new HashMap<>(params);
        String apiKey = (String)map.get("apikey");
        if(apiKey != null) {
            // keep only the visible tail of each key
            StringBuilder builder = new StringBuilder();
            // Text outside each match is copied as is, and each match becomes "-***" followed by
            // its first capture group.
            Matcher matcher = NetworkUtils.apiKeyPattern.matcher(apiKey);
            int copiedUpTo = 0;
            while(matcher.find()) {
                builder.append(apiKey.substring(copiedUpTo, matcher.start()));
                builder.append("-***");
                builder.append(matcher.group(1));
                copiedUpTo = matcher.end();
            }
            if(copiedUpTo < apiKey.length()) {
                builder.append(apiKey.substring(copiedUpTo));
            }
            map.put("apikey", builder.toString());
        }
        String tickets = (String)map.get("Tickets");
        if(tickets != null) {
            Matcher ticketMatcher = NetworkUtils.ticketPattern.matcher(tickets);
            // Every ticket match is replaced with ":***" before logging.
            map.put("Tickets", ticketMatcher.replaceAll(":***"));
        }
        AppLog.verbose("Headers: " + map);
    }
    @Override
    public Object get() {
        // Builds a new Impl on every call and asks the provider for a config each time.
        Context context = ((ContextHolder) secondary).context;
        Object config = ((Provider) primary).get();
        return new Impl(context, (Config) config);
    }
    /**
     * Errors and results both move onto the dispatcher's executor; the Task tag (1 here, 0 for
     * results) tells the two apart for the listener in secondary.
     */
    @Override
    public void onError(RemoteCall call, Throwable error) {
        ((Dispatcher) primary).executor.execute(new Task(this, (Listener) secondary, error, 1));
    }
    @Override
    public void onResult(RemoteCall call, Result result) {
        ((Dispatcher) primary).executor.execute(new Task(this, (Listener) secondary, result, 0));
    }

    /**
     * Transport failures go to the consumer in secondary; only decoded responses reach primary.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        ((Consumer) secondary).accept(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is closed before anything else; if closing fails, the failure goes to secondary
        // and nothing reaches primary.
        try {
            response.body.close();
        }
        catch(IOException e) {
            RuntimeException exp = new RuntimeException("Could not consume server response", e);
            ((Consumer) secondary).accept(exp);
            return;
        }
        String status = Response.header(response, "grpc-status");
        Trailers trailers = response.trailers;
        // A status missing from the headers is read from the trailers; any failure there is
        // swallowed and leaves status null.
        if(status == null) {
            try {
                if(trailers == null) {
                    throw new IllegalStateException("trailers not available");
                }
                status = ((Metadata) trailers.source).headers().get("grpc-status");
            }
            catch(IOException | IllegalStateException e) {
            }
        }
        // The message follows the same header-then-trailer lookup as the status.
        String message = Response.header(response, "grpc-message");
        if(message == null) {
            try {
                if(trailers == null) {
                    throw new IllegalStateException("trailers not available");
                }
                message = ((Metadata) trailers.source).headers().get("grpc-message");
            }
            catch(IOException | IllegalStateException e) {
            }
        }
        if(message != null) {
            // percent-decode the message once a character needing it is found
            for(int i = 0; i < message.length(); i++) {
                char ch = message.charAt(i);
                // Printable characters from space up to but not including '~' pass unchanged,
                // except a '%' with at least two characters after it; any other character triggers
                // decoding of the whole message.
                if(ch >= ' ' && ch < '~' && (ch != '%' || i + 2 >= message.length())) {
                    continue;
                }
                // Characters outside ASCII become '?' in this byte conversion.
                byte[] data = message.getBytes(StandardCharsets.US_ASCII);
                ByteBuffer buffer = ByteBuffer.allocate(data.length);
                int j = 0;
                while(j < data.length) {
                    // A '%' followed by two hex digits becomes one byte ("100%25" gives "100%");
                    // invalid hex keeps the '%' as a literal byte.
                    if(data[j] == '%' && j + 2 < data.length) {
                        try {
                            buffer.put((byte) Integer.parseInt(new String(data, j + 1, 2, StandardCharsets.UTF_8), 16));
                            j += 3;
                            continue;
                        }
                        catch(NumberFormatException e) {
                        }
                    }
                    buffer.put(data[j]);
                    j++;
                }
                // Decoding the collected bytes as UTF-8 rebuilds multi-byte characters from runs
                // of escapes.
                message = new String(buffer.array(), 0, buffer.position(), StandardCharsets.UTF_8);
                break;
            }
        }
        else {
            // Without a gRPC message, the HTTP response message is used.
            message = response.message;
        }
        int code;
        try {
            // A missing status (null) also throws NumberFormatException here, so it falls to code
            // 2, gRPC's UNKNOWN.
            code = Integer.parseInt(status);
        }
        catch(NumberFormatException e) {
            code = 2;
        }
        // A GrpcError is sent even when the status is 0, so the primary consumer gets every
        // decoded response.
        GrpcError error = new GrpcError(code, message);
        ((Consumer)primary).accept(error);
    }
}
