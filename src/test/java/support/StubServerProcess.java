package support;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;

/** stubs/server/StubServer.java, run on a free loopback port for one test class. */
public final class StubServerProcess {
    public final Process process;
    /** The server's base address, "http://127.0.0.1:PORT/". */
    public final String url;

    public StubServerProcess() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java", "" + port)
                .redirectErrorStream(true).start();
        // The server prints its address once it listens.
        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        url = "http://127.0.0.1:" + port + "/";
    }
}
