/*
 * Stand-in for the outside IIOP library: holder of one value of any type.
 */
package IT.picosoft.iiop;

import java.io.Serializable;

public class CorbaAny implements Serializable {
    public Object value;

    public CorbaAny(Object value) {
        this.value = value;
    }
}
