/*
 * Stand-in for the outside IIOP library: a failure of the transport, with its error number.
 */
package IT.picosoft.iiop;

public class CorbaException extends Exception {
    /** A connection to the server could not be made. */
    public static final int CONNECT_FAILED = 1;
    /** The operation is not registered. */
    public static final int UNKNOWN_OPERATION = 2;
    /** The exchange broke off after the connection was made. */
    public static final int COMMUNICATION_FAILED = 3;

    private final int error;

    public CorbaException(int error, String message) {
        super(message);
        this.error = error;
    }

    public int getError() {
        return error;
    }
}
