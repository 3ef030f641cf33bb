package c.a.a.a;

/**
 * Stand-in for AttributionPresenter's known libraries, each with its own attribution.
 */
public enum c_2 {
    /**
     * Only three libraries are listed here, while AttributionPresenter's enum lists many more.
     */
    BUTTER_KNIFE("ButterKnife", "Copyright 2013 Jake Wharton", "https://github.com/JakeWharton/butterknife"),
    PICASSO("Picasso", "Copyright 2013 Square, Inc.", "https://github.com/square/picasso"),
    GSON("Gson", "Copyright 2008 Google Inc.", "https://github.com/google/gson");

    public final b_2 attribution;

    c_2(String name, String copyright, String website) {
        attribution = new b_2.Builder(name).a(copyright).a(d_2.APACHE).b(website).a();
    }
}
