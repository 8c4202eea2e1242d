package bush.com.feedback.freedom.dallol.Utils;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class SerialisationUtils {

    /**
     * Deserialize object from array of bytes
     *
     * @param b byte array of object
     * @return object or null if some error has occurred
     */
    public static Object deserializeObject(byte[] b) {
        // Stays null on failure, so a stored null and a failed read look the same to callers.
        Object result = null;
        try {
            // b must not be null: ByteArrayInputStream throws NullPointerException, and that is
            // not caught here.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
            result = in.readObject();
            in.close();
        } catch (ClassNotFoundException cnfe) {
            Logger.e("deserializeObject class not found error", cnfe);
        } catch (IOException ioe) {
            Logger.e("deserializeObject io error", ioe);
        }
        return result;
    }

    /**
     * Serialize object to array of bytes
     *
     * @param o the object to be serialized
     * @return byte array of object or null if some error has occurred
     */
    public static byte[] serializeObject(Object o) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out;
        try {
            out = new ObjectOutputStream(bos);
            // Every object in the graph must be Serializable. Otherwise NotSerializableException,
            // an IOException, makes this return null.
            out.writeObject(o);
            // Closing flushes the object stream's buffer into bos; reading bos before this could
            // give incomplete bytes.
            out.close();
            // Get the bytes of the serialized object
            bytes = bos.toByteArray();
        } catch (IOException ioe) {
            Logger.e("serializeObject error" + ioe.getMessage());
        }
        return bytes;
    }
}
