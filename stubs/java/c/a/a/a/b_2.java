package c.a.a.a;

/**
 * Stand-in for AttributionPresenter's attribution: a name, copyright, license and website.
 */
public class b_2 {
    private final String name;
    private final String copyright;
    private final d_2 license;
    private final String website;

    private b_2(Builder builder) {
        name = builder.name;
        copyright = builder.copyright;
        license = builder.license;
        website = builder.website;
    }

    @Override
    public String toString() {
        return name + "\n" + copyright + "\n" + (license == null ? "" : license.name) + "\n" + website;
    }

    public static class Builder {
        private final String name;
        private String copyright = "";
        private d_2 license;
        private String website = "";

        public Builder(String name) {
            this.name = name;
        }

        public Builder a(String copyright) {
            this.copyright = copyright;
            return this;
        }

        public Builder a(d_2 license) {
            this.license = license;
            return this;
        }

        public Builder b(String website) {
            this.website = website;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
