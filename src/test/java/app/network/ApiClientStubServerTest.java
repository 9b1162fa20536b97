package app.network;

import static org.junit.Assert.assertEquals;

import app.api.AppApi;
import com.ixlerio.app.entity.node.NodeHomeRecommendedBean;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import support.StubServerProcess;
import org.robolectric.RobolectricTestRunner;

/** The app's backend calls reach stubs/server/StubServer.java through the server.url setting. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientStubServerTest {
    private static StubServerProcess server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServerProcess();
        url = server.url;
        System.setProperty("server.url", url);
    }

    @AfterClass
    public static void stopServer() {
        server.process.destroy();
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
