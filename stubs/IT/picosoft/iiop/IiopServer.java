/*
 * Stand-in for the outside IIOP library: a proxy for a remote object. It is not IIOP on the wire:
 * each invoke opens its own TCP connection, writes the operation's name and params array with Java
 * object streams, reads back the array and copies its output (mode 2) slots into the caller's array.
 */
package IT.picosoft.iiop;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Hashtable;

public class IiopServer {

    /** The operations of the remote object, by name. */
    public static class Methods extends Hashtable<String, CorbaMethod> {
        public void put(CorbaMethod method) {
            put(method.name, method);
        }
    }

    protected final Methods methods = new Methods();
    private final IiopObj target;

    public IiopServer(IiopObj target) throws CorbaException {
        this.target = target;
    }

    public void invoke(String name, Object[] params) throws CorbaException {
        CorbaMethod method = methods.get(name);
        if (method == null)
            throw new CorbaException(CorbaException.UNKNOWN_OPERATION, "Unknown operation: " + name);

        Socket socket;
        try {
            socket = new Socket(target.host, target.port);
        } catch (IOException e) {
            throw new CorbaException(CorbaException.CONNECT_FAILED,
                "Cannot connect to " + target.host + ":" + target.port + ": " + e.getMessage());
        }
        try (socket) {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(name);
            out.writeObject(params);
            out.flush();
            Object[] result = (Object[]) new ObjectInputStream(socket.getInputStream()).readObject();
            for (int i = 0; i < method.args.length; i++) {
                if (method.args[i].mode == 2)
                    params[i] = result[i];
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new CorbaException(CorbaException.COMMUNICATION_FAILED, name + " failed: " + e);
        }
    }
}
