package m4;

import okhttp3.OkHttpClient;

/** Stand-in for the media engine (ExoPlayer 2.17): the data source factory that media sources fetch through. */
public final class i0 {
    /** Makes the OkHttp client from the http data source factory's settings. */
    public static final class a_2 {
        public final r_2.a_2 http;

        public a_2(r_2.a_2 http, b_2 transferListener) {
            this.http = http;
        }

        public OkHttpClient client() {
            return new OkHttpClient.Builder().followSslRedirects(http.e).followRedirects(http.f).build();
        }
    }

    /** A transfer listener: no transfers are reported here. */
    public interface b_2 {
    }
}
