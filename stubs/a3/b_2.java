/* Stand-in for Firebase's Provider: get() gives the provided object. */
package a3;

public interface b_2 {
    Object get();
}
