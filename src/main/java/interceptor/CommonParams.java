/*
 * Copies each stored key and value onto the URL of every request passing through the chain and
 * sends the rebuilt request on; the Builder collects the pairs in insertion order.
 */
package interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds its parameters to the query of every request.
 */
public class CommonParams implements Interceptor {

    private final Map<String, String> params;

    private CommonParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // setQueryParameter replaces any value the request already had for that key, so e.g. a
            // request carrying format=xml leaves with format=json when format=json is a common
            // param.
            urlBuilder.setQueryParameter(param.getKey(), param.getValue());
        }
        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
    }

    public static class Builder {

        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public CommonParams build() {
            return new CommonParams(params);
        }
    }
}
