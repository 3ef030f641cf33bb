package c.a.a.a;

/**
 * Stand-in for AttributionPresenter's licenses.
 */
public enum d_2 {
    APACHE("Apache License 2.0");

    final String name;

    d_2(String name) {
        this.name = name;
    }
}
