package photo.on.quotes.quotesonphoto.retrofit;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;
import okhttp3.x;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public class RetrofitProvider {

    private static okhttp3.a.a_2 loggingInterceptor = new okhttp3.a.a_2().a(
            okhttp3.a.a_2.a_3.BODY);

    // Adds the Authorization header to every request
    private static u authInterceptor = new u() {
        @Override
        public ac intercept(u.a_2 chain) throws IOException {
            aa original = chain.a();
            // The key is computed again on every request from MyApplication.getInstance(), so the
            // application instance must exist before the first request goes out.
            String apiKey = DeviceUtils.getAppKeyHash(MyApplication.getInstance());

            return chain.a(
                    original.e()
                            .a("Authorization", apiKey)
                            .a(original.b(), original.d())
                            .a());
        }
    };

    /**
     * The host is read from AppPrefs on each call, and each call builds a new client. A changed
     * host therefore only reaches instances built afterwards.
     */
    public static m buildRetrofit(){
        return new m.a_2()
                .a(AppPrefs.getHostUrl())
                .a(retrofit2.a.a.a_2.a())
                .a(g.a())
                .a(newHttpClientBuilder().a())
                .a();
    }

    private static x.a_2 newHttpClientBuilder() {
        x.a_2 client = new x.a_2()
                .a(authInterceptor);
        return client;
    }
}
