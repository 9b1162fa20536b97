package app.network;

import static org.junit.Assert.assertEquals;

import app.api.AppApi;
import com.ixlerio.app.entity.node.NodeHomeRecommendedBean;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's backend calls reach stubs/server/StubServer.java through the server.url setting. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientStubServerTest {
    private static Process server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java", "" + port)
                .redirectErrorStream(true).start();
        // The server prints its address once it listens.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        url = "http://127.0.0.1:" + port + "/";
        System.setProperty("server.url", url);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void sharedNodeNewsComesBackInTheRecommendedList() {
        AppApi api = ApiClient.createAppApi();
        api.postAnp(7L, 1700000000, url + "node/", "First post", "uploads/news_7_0.webp").toBlocking().first();

        List<NodeHomeRecommendedBean> list = api.getHomeRecommended(1).toBlocking().first();

        assertEquals(1, list.size());
        assertEquals("First post", list.get(0).getTitle());
        assertEquals(url + "node/", list.get(0).getUrl());
    }
}
