/*
 * Gson-mapped reply whose results list nests the same class, so one type serves both the top-level
 * object and each entry. arr_items holds CustomDataArrItem entries instead. Without setters,
 * values come only from deserialization, and absent keys leave 0 or null.
 */
package ro.privatra.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MagazinApiResponseFilter {
    @SerializedName("customer_id")
    private int customer_id;

    @SerializedName("session_id")
    private String session_id;

    @SerializedName("option_id")
    private int option_id;

    @SerializedName("attribute_id")
    private int attribute_id;

    @SerializedName("name")
    private String name;

    /**
     * null, not empty, when the key is missing, so getResults and getArrItems need a null check.
     */
    @SerializedName("results")
    private List<MagazinApiResponseFilter> results;

    @SerializedName("arr_items")
    private List<CustomDataArrItem> arr_items;

    public int get_customer_id() {
        return customer_id;
    }

    public String get_session_id() {
        return session_id;
    }

    public int get_option_id() {
        return option_id;
    }
    public int get_attribute_id() {
        return attribute_id;
    }
    public String get_name() {
        return name;
    }

    public List<CustomDataArrItem> getArrItems() {
        return arr_items;
    }

    public List<MagazinApiResponseFilter> getResults() {
        return results;
    }
}
