/*
 * Tests the RxJava upload in FtpManager against the FTP home of the backend replacement. A
 * 300000-byte random file must arrive byte for byte, and the observable must emit the same File.
 * With the server stopped, the stream must end with a ConnectException and nothing else.
 */
package bush.com.feedback.freedom.dallol.Services.Ftp;

import bush.com.feedback.freedom.dallol.BackendTestBase;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.nio.file.Files;
import java.util.Random;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class FtpManagerTest extends BackendTestBase {

    @Test
    public void uploadedFileArrivesWhole() throws IOException {
        byte[] bytes = new byte[300000];
        // A fixed seed makes the uploaded bytes the same on every run.
        new Random(7).nextBytes(bytes);
        File file = new File(context().getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), bytes);

        assertEquals(file, new FtpManager(context()).rxUploadFile(file).toBlocking().single());

        assertArrayEquals(bytes, Files.readAllBytes(server.ftpHome().resolve(file.getName())));
    }

    @Test
    public void failedUploadEndsWithTheErrorAlone() throws IOException {
        File file = new File(context().getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        server.stop();
        TestSubscriber<File> subscriber = new TestSubscriber<>();

        // unsafeSubscribe hands over the TestSubscriber directly, so it records exactly the events
        // the observable emits.
        new FtpManager(context()).rxUploadFile(file).unsafeSubscribe(subscriber);

        subscriber.assertError(ConnectException.class);
        subscriber.assertNoValues();
        subscriber.assertNotCompleted();
    }
}
