/*
 * Builds a Retrofit for the API: buildRetrofit reads the host URL, installs Gson conversion and
 * the RxJava 2 adapter, and uses an OkHttp client whose interceptor stamps each request with an
 * Authorization header taken from DeviceUtils.getAppKeyHash.
 */
package photo.on.quotes.quotesonphoto.retrofit;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public class RetrofitProvider {

    private static okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor().setLevel(
            okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

    // Adds the Authorization header to every request
    private static Interceptor authInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request original = chain.request();
            // Computed again on every request from the application instance rather than cached.
            String apiKey = DeviceUtils.getAppKeyHash(MyApplication.getInstance());

            // header replaces any Authorization value already set instead of adding a second one;
            // method and body carry over unchanged.
            return chain.proceed(
                    original.newBuilder()
                            .header("Authorization", apiKey)
                            .method(original.method(), original.body())
                            .build());
        }
    };

    /**
     * Each call creates a new Retrofit and OkHttpClient and reads the host URL at that moment, so
     * a changed host affects only instances built afterwards; baseUrl throws on a malformed URL.
     */
    public static Retrofit buildRetrofit(){
        return new Retrofit.Builder()
                .baseUrl(AppPrefs.getHostUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(newHttpClientBuilder().build())
                .build();
    }

    private static OkHttpClient.Builder newHttpClientBuilder() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addInterceptor(authInterceptor);
        return client;
    }
}
