package ro.privatra.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ro.privatra.android.model.CustomDataArrItem;
import ro.privatra.android.model.CustomDataStructureFilter;
import ro.privatra.android.multicheck.MultiCheckGenre;

/**
 * Builds the groups of the expandable lists: a fixed sample for ExpandActivity, and the filter
 * groups of the filter screen from the server's answer.
 */
public class GenreDataFactory {

    public static List<Genre> makeGenres() {
        return Arrays.asList(makeRockGenre(), makeJazzGenre(), makeClassicGenre());
    }

    private static Genre makeRockGenre() {
        return new Genre("Rock", Arrays.asList(new Artist("Queen"), new Artist("Styx"), new Artist("REO Speedwagon")));
    }

    private static Genre makeJazzGenre() {
        return new Genre("Jazz", Arrays.asList(new Artist("Miles Davis"), new Artist("Ella Fitzgerald")));
    }

    public static Genre makeClassicGenre() {
        return new Genre("Classic", Arrays.asList(new Artist("Beethoven"), new Artist("Bach"), new Artist("Brahms")));
    }

    /**
     * One group per filter group, in the order given and groups with no values included, so that
     * a group's index here is its index in the list. Each value becomes a child, in order.
     */
    public static List<MultiCheckGenre> makeDynamicData(List<CustomDataStructureFilter> filters) {
        List<MultiCheckGenre> groups = new ArrayList<>();
        for (CustomDataStructureFilter filter : filters) {
            List<Artist> values = new ArrayList<>();
            if (filter.get_arr_items() != null) {
                for (CustomDataArrItem item : filter.get_arr_items()) {
                    values.add(new Artist(item.get_attribute_value()));
                }
            }
            groups.add(new MultiCheckGenre(filter.get_name(), values, 0));
        }
        return groups;
    }
}
