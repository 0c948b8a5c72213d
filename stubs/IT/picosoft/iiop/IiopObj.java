/*
 * Stand-in for the outside IIOP library: the host and port parsed from an IORHelper's text.
 */
package IT.picosoft.iiop;

public class IiopObj {
    final String host;
    final int port;

    public IiopObj(String ior) throws CorbaException {
        int i = ior.lastIndexOf(':');
        if (!ior.startsWith("IOR:") || i < 4)
            throw new CorbaException(CorbaException.CONNECT_FAILED, "Malformed object reference: " + ior);
        host = ior.substring(4, i);
        try {
            port = Integer.parseInt(ior.substring(i + 1));
        } catch (NumberFormatException e) {
            throw new CorbaException(CorbaException.CONNECT_FAILED, "Malformed object reference: " + ior);
        }
    }
}
