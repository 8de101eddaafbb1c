/*
 * Holds the host prefixes ApiClient uses: Retrofit's base URL and the two OAuth hosts its
 * interceptor redirects to.
 */
package app.network;

/*
 *
 * 服务地址
 */
public class ServerUrls {
    public static boolean enabled = true;
    public static final String baseUrl = "https://www.course-api.example/app/";
    public static String oauthUrl = "https://api.weixin.qq.com/sns/oauth2/";
    public static String snsUrl = "https://api.weixin.qq.com/sns/";
    public static String mp3Url = "https://audio.course-media.example/mp3/";
}
