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
     * All three arrays keep the same index order, so baseUrl and feedbackUrl both start from the
     * second entry.
     */
    public static String baseUrl = baseUrls[1];
    public static String feedbackUrl = feedbackUrls[1];
}
