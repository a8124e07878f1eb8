/* Stand-in for Google Data Transport's TransportFactory. */
package j1;

public interface e_2 {
}
