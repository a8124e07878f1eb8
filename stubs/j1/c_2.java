/* Stand-in for Google Data Transport's Priority. */
package j1;

public enum c_2 {
    DEFAULT
}
