package config;

import app.network.ServerUrls;

import okhttp3.OkHttpClient;

/**
 * Applies the setting "course.api.url" (a Java system property): when it is set, every call meant for
 * ServerUrls.baseUrl goes to the server it names instead, e.g. "http://localhost:8080/app/". Unset, nothing changes.
 * The setting is read on each call.
 */
public class HttpClientConfigurer {

    public static final String API_URL_SETTING = "course.api.url";

    private static final HttpClientConfigurer instance = new HttpClientConfigurer();

    public static HttpClientConfigurer getInstance() {
        return instance;
    }

    public OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            String apiUrl = System.getProperty(API_URL_SETTING);
            String url = chain.request().url().toString();
            if (apiUrl == null || apiUrl.isEmpty() || !url.startsWith(ServerUrls.baseUrl)) {
                return chain.proceed(chain.request());
            }
            return chain.proceed(chain.request().newBuilder()
                    .url(apiUrl + url.substring(ServerUrls.baseUrl.length())).build());
        });
    }
}
