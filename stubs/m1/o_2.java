/* Stand-in for Google Data Transport's TransportFactoryImpl. */
package m1;

import j1.b_2;
import j1.e_2;
import j1.f_2;

public interface o_2 extends e_2 {
    /** The transport named name, whose payloads transformer turns into bytes of encoding. */
    f_2 a(String name, b_2 encoding, Object transformer);
}
