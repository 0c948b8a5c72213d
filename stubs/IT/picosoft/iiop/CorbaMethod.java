/*
 * Stand-in for the outside IIOP library: a remote operation's name and argument layout.
 */
package IT.picosoft.iiop;

public class CorbaMethod {
    public final String name;
    public final CorbaArg[] args;

    public CorbaMethod(String name, CorbaArg[] args) {
        this.name = name;
        this.args = args;
    }
}
