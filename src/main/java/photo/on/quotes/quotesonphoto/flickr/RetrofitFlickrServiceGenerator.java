/*
 * Builds Retrofit service proxies for the Flickr API that return RxJava 2 types and parse JSON
 * with Gson. The base URL is read from AppPrefs once, when the class is initialized, and every
 * call reuses the shared static builders.
 */
package photo.on.quotes.quotesonphoto.flickr;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import photo.on.quotes.quotesonphoto.util.AppPrefs;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

//To call Flickr web services
public class RetrofitFlickrServiceGenerator {

    public static final String API_BASE_URL = AppPrefs.getFlickrUrl();

    /**
     * BODY level logs full request and response bodies, including query parameters.
     */
    static HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);

    static OkHttpClient.Builder httpClient =
            new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor);

    static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    public static <S> S createService(Class<S> serviceClass) {

        // Each call builds a new OkHttpClient and Retrofit, and setting the client changes the
        // shared static builder.
        Retrofit retrofit = builder.client(httpClient.build()).build();
        return retrofit.create(serviceClass);
    }
}
