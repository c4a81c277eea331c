package ro.privatra.android;

/**
 * A child row of an expandable list: one value, shown by its name.
 */
public class Artist {
    private final String name;

    public Artist(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
