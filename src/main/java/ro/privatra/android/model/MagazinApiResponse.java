/*
 * Maps the server's JSON replies, through Gson's @SerializedName keys, into one flat type that
 * every level of a reply reuses. The results, oc_info and oc_info_ax lists hold instances of this
 * same class, so a top-level reply and each entry nested in it are read through the same getters.
 * The class has no setters and no explicit constructor, so only Gson's reflection fills the
 * fields. Keys absent from a reply leave primitive fields at 0 or false and object fields at null.
 * Callers must therefore know from context which getters are meaningful for a given instance.
 */
package ro.privatra.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MagazinApiResponse {
    /**
     * This and the other totals (price_total, price_with_vat_total, courier_price, ramburs and the
     * plata_* fields) are Strings, unlike price, special and discount_value, which are Double.
     * Gson turns a JSON number read into a String field into its text, so these reach callers as
     * text to show or parse themselves.
     */
    @SerializedName("vat_price_total_ramburs")
    private String vat_price_total_ramburs;

    @SerializedName("status_description")
    private String status_description;

    @SerializedName("status")
    private String status;
    @SerializedName("option_value_name")
    private String option_value_name;
    @SerializedName("option_name")
    private String option_name;

    @SerializedName("str_options")
    private String str_options;

    /**
     * oc_info_ax, oc_info and results each nest this same class and are returned by
     * getAvailableOptions, getOptions and getResults. Each is null, not empty, when its key is
     * missing from the reply, so callers check before iterating.
     */
    @SerializedName("oc_info_ax")
    private List<MagazinApiResponse> oc_info_ax;

    @SerializedName("bool_card_privatra")
    private boolean bool_card_privatra;

    /**
     * get_arr_products_in_wishlist hands out this array itself rather than a copy, so writes to it
     * by a caller are seen by every later caller.
     */
    @SerializedName("arr_wishlist_info")
    private int[] arr_wishlist_info;

    @SerializedName("bool_product_in_wishlist")
    private boolean bool_product_in_wishlist;

    @SerializedName("address_id")
    private int address_id;
    @SerializedName("ax_code")
    private String ax_code;
    @SerializedName("model")
    private String model;
    @SerializedName("image")
    private String image;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("region")
    private String region;

    @SerializedName("moq_a")
    private int moq_a;
    @SerializedName("product_id")
    private int product_id;

    @SerializedName("customer_id")
    private int customer_id;

    @SerializedName("nr_products_in_cart")
    private int nr_products_in_cart;

    @SerializedName("pop_up_text_card")
    private String pop_up_text_card;

    @SerializedName("pop_up_text")
    private String pop_up_text;

    @SerializedName("pop_up_thumbnail_card")
    private String pop_up_thumbnail_card;

    @SerializedName("pop_up_thumbnail")
    private String pop_up_thumbnail;

    @SerializedName("link_extern")
    private String link_extern;

    @SerializedName("cart_id")
    private int cart_id;

    @SerializedName("price_total_ramburs")
    private String price_total_ramburs;

    @SerializedName("price_with_vat_total_ramburs")
    private String price_with_vat_total_ramburs;

    @SerializedName("price_total")
    private String price_total;

    @SerializedName("price_with_vat_total")
    private String price_with_vat_total;

    @SerializedName("plata_la_livrare")
    private String plata_la_livrare;

    @SerializedName("plata_cu_cardul")
    private String plata_cu_cardul;

    @SerializedName("transfer_bancar")
    private String transfer_bancar;

    /**
     * A Double, so get_discount_value returns null when the reply has no discount rather than 0.0.
     */
    @SerializedName("discount_value")
    private Double discount_value;

    @SerializedName("discount_description")
    private String discount_description;

    @SerializedName("discount_code")
    private String discount_code;

    @SerializedName("courier_price")
    private String courier_price;

    @SerializedName("ramburs")
    private String ramburs;

    @SerializedName("vat_price_total")
    private String vat_price_total;

    @SerializedName("short_link")
    private String short_link;

    @SerializedName("safety_outlet")
    private int safety_outlet;

    @SerializedName("nr_items")
    private int nr_items;

    /**
     * Though it carries the bool_ prefix, this field is an int, so get_bool_stoc_limitat yields a
     * number (0 when the key is absent) to be compared numerically. bool_stoc_exists below is a
     * real boolean.
     */
    @SerializedName("bool_stoc_limitat")
    private int bool_stoc_limitat;

    @SerializedName("bool_stoc_exists")
    private boolean bool_stoc_exists;

    @SerializedName("nr_products_in_wishlist")
    private int nr_products_in_wishlist;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("oc_info")
    private List<MagazinApiResponse> oc_info;

    @SerializedName("results")
    private List<MagazinApiResponse> results;

    @SerializedName("product_option_id")
    private String product_option_id;

    @SerializedName("product_option_value_id")
    private String product_option_value_id;

    @SerializedName("option_code")
    private String option_code;

    @SerializedName("name")
    private String name;

    @SerializedName("reward")
    private String reward;

    /**
     * price and special are boxed Doubles that stay null when absent. Their getters unbox them, so
     * they must only be called on instances whose reply carried these keys.
     */
    @SerializedName("special")
    private Double special;

    @SerializedName("price")
    private Double price;

    @SerializedName("place_order_status")
    private String place_order_status;

    @SerializedName("description")
    private String description;

    @SerializedName("size_chart_name")
    private String size_chart_name;

    @SerializedName("date_available")
    private String date_available;

    @SerializedName("tax_class_id")
    private String tax_class_id;

    /**
     * An Integer, so a missing stoc key stays null and is told apart from a stock of 0. getStoc
     * keeps that difference by returning the boxed value.
     */
    @SerializedName("stoc")
    private Integer stoc;

    @SerializedName("model_old")
    private String model_old;

    /**
     * Returns the same product_id as get_product_id, and is 0 when the reply had no product_id.
     */
    public int get_id() {
        return product_id;
    }

    public int get_nr_items() {
        return nr_items;
    }

    public String get_name() {
        return name;
    }

    /**
     * Reads bool_product_in_wishlist, which is false both when the product is not in the wishlist
     * and when the key was absent.
     */
    public boolean get_is_in_favorities() {
        return bool_product_in_wishlist;
    }

    public String get_image() {
        return image;
    }

    public int get_product_id() {
        return product_id;
    }

    public int get_cart_id() {
        return cart_id;
    }

    public int get_nr_products_in_cart() {
        return nr_products_in_cart;
    }

    public String get_pop_up_text() {
        return pop_up_text;
    }

    public String get_pop_up_text_card() {
        return pop_up_text_card;
    }

    public String get_pop_up_thumbnail() {
        return pop_up_thumbnail;
    }

    public String get_pop_up_thumbnail_card() {
        return pop_up_thumbnail_card;
    }

    public int get_address_id() {
        return address_id;
    }

    public String get_vat_price_total() {
        return vat_price_total;
    }

    public String get_vat_price_total_ramburs() {
        return vat_price_total_ramburs;
    }

    public String get_price_total_ramburs() {
        return price_total_ramburs;
    }

    public String get_price_with_vat_total_ramburs() {
        return price_with_vat_total_ramburs;
    }

    public String get_ramburs() {
        return ramburs;
    }

    public String get_courier_price() {
        return courier_price;
    }

    public String get_price_total() {
        return price_total;
    }

    public String get_price_with_vat_total() {
        return price_with_vat_total;
    }

    public String get_plata_la_livrare() {
        return plata_la_livrare;
    }

    public String get_plata_cu_cardul() {
        return plata_cu_cardul;
    }

    public String get_transfer_bancar() {
        return transfer_bancar;
    }

    public Double get_discount_value() {
        return discount_value;
    }

    public String get_discount_description() {
        return discount_description;
    }

    public String get_discount_code() {
        return discount_code;
    }

    public String get_short_link() {
        return short_link;
    }

    public int get_safety_outlet() {
        return safety_outlet;
    }

    public int get_nr_products_in_wishlist() {
        return nr_products_in_wishlist;
    }

    public String get_firstname() {
        return firstname;
    }

    public String get_lastname() {
        return lastname;
    }

    public String get_address() {
        return address;
    }

    public String get_city() {
        return city;
    }

    public String get_region() {
        return region;
    }

    /**
     * Auto-unboxes the Double field to a double, which throws a NullPointerException if the reply
     * lacked "price" or sent null for it.
     */
    public double get_price() {
        return price;
    }

    public int get_bool_stoc_limitat() {
        return bool_stoc_limitat;
    }

    /**
     * Unboxes like get_price, so a reply without "special" makes this throw a NullPointerException
     * instead of returning 0.
     */
    public double get_special() {
        return special;
    }

    public String get_str_options() {
        return str_options;
    }

    public int get_moq_a() {
        return moq_a;
    }

    public int get_quantity() {
        return quantity;
    }

    public boolean get_stoc_exists() {
        return bool_stoc_exists;
    }

    public boolean get_boolean_card_privatra() {
        return bool_card_privatra;
    }

    public String get_link_extern() {
        return link_extern;
    }

    public String get_description() {
        return description;
    }

    public String get_size_chart_name() {
        return size_chart_name;
    }

    public List<MagazinApiResponse> getResults() {
        return results;
    }

    public List<MagazinApiResponse> getOptions() {
        return oc_info;
    }

    public List<MagazinApiResponse> getAvailableOptions() {
        return oc_info_ax;
    }

    public int[] get_arr_products_in_wishlist() {
        return arr_wishlist_info;
    }

    public String get_option_name() {
        return option_name;
    }

    public String getModel() {
        return model;
    }

    public String getAxCode() {
        return ax_code;
    }

    /**
     * Unlike the int getters, this returns null for a missing value, so callers must null-check
     * before unboxing.
     */
    public Integer getStoc() {
        return stoc;
    }

    public String get_option_value_name() {
        return option_value_name;
    }

    public String get_option_code() { return option_code; }

    public String get_product_option_id() { return product_option_id; }

    public String get_product_option_value_id() {
        return product_option_value_id;
    }

    public int get_customer_id() {
        return customer_id;
    }

    public String get_customer_name() {
        return customer_name;
    }

    public String get_status() {
        return status;
    }

    public String get_status_description() {
        return status_description;
    }

    public String get_place_order_status() {
        return place_order_status;
    }

    /**
     * Declared after the getters, but Gson maps fields by their annotation and not by their
     * position, so get_customer_name works like the others.
     */
    @SerializedName("customer_name")
    private String customer_name;
}
