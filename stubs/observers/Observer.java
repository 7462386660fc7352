// Stand-in for an observer of value changes registered with a kind-16 holder.
package observers;

public interface Observer {
}
