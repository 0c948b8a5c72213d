/*
 * Stand-in for the outside IIOP library: one argument of an operation; mode 1 is an input, mode 2
 * an output.
 */
package IT.picosoft.iiop;

public class CorbaArg {
    public final TCKindDesc type;
    public final int flags;
    public final int mode;

    public CorbaArg(TCKindDesc type, int flags, int mode) {
        this.type = type;
        this.flags = flags;
        this.mode = mode;
    }
}
