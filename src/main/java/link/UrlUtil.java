package link;

public class UrlUtil {
    /**
     * An address with a scheme stays as it is; one without gets "http://".
     */
    public static String convert(String url) {
        return url.contains("://") ? url : "http://" + url;
    }
}
