/*
 * Stand-in for the outside IIOP library: names the host and port of a remote object.
 */
package IT.picosoft.iiop;

public class IORHelper {
    private final String host;
    private final int port;

    public IORHelper(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** The reference in the form IiopObj parses: IOR:host:port. */
    public String toString() {
        return "IOR:" + host + ":" + port;
    }
}
