package app.config;

public final class ServerUrls {
    public static final String[] baseUrls = new String[]{
            "http://192.168.0.5:8022/",
            "https://service.example/",
    };
    public static final String[] feedbackUrls = new String[]{
            "http://192.168.0.5:8022/uploads/feedback/",
            "https://service.example/uploads/feedback/",
    };
    public static final String[] avatarUrls = new String[]{
            "http://192.168.0.5:8022/uploads/avatar/",
            "https://service.example/uploads/avatar/",
    };
    /**
     * The system property "server.url" (for example http://127.0.0.1:8022/, where
     * stubs/server/StubServer.java answers) takes the place of every node's host, so that no run
     * off the device reaches the hosts above.
     */
    static {
        String local = System.getProperty("server.url");
        for (int i = 0; local != null && i < baseUrls.length; i++) {
            baseUrls[i] = local;
            feedbackUrls[i] = local + "uploads/feedback/";
            avatarUrls[i] = local + "uploads/avatar/";
        }
    }
    /**
     * All three arrays keep the same index order, so baseUrl and feedbackUrl both start from the
     * second entry.
     */
    public static String baseUrl = baseUrls[1];
    public static String feedbackUrl = feedbackUrls[1];
}
