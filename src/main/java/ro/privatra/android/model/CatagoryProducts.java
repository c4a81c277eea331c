/*
 * Product record read from JSON with Gson: each field is filled from the key named in its
 * @SerializedName. Only the id and the name can be read back through getters.
 */
package ro.privatra.android.model;

import com.google.gson.annotations.SerializedName;

public class CatagoryProducts {

    @SerializedName("product_id")
    private int product_id;

    @SerializedName("name")
    private String  name;

    @SerializedName("model")
    private String  model;

    @SerializedName("model_old")
    private String model_old;

    @SerializedName("image")
    private String image;

    /**
     * Price and special are boxed Doubles, so they can hold null, for example when Gson finds no
     * value for the key. Unboxing them then throws a NullPointerException.
     */
    @SerializedName("price")
    private Double price;

    @SerializedName("special")
    private Double special;

    @SerializedName("reward")
    private String reward;

    @SerializedName("tax_class_id")
    private String tax_class_id;

    @SerializedName("date_available")
    private String date_available;

    /**
     * Arguments are positional and several share the String type, so swapping two of them still
     * compiles and silently stores values in the wrong fields.
     */
    public CatagoryProducts(int product_id,
                            String name,
                            String model,
                            String model_old,
                            String image,
                            Double price,
                            Double special,
                            String reward,
                            String tax_class_id,
                            String date_available ) {

        this.product_id     = product_id;
        this.name           = name;
        this.model          = model;
        this.model_old      = model_old;
        this.image          = image;

        this.price          = price;
        this.special        = special;
        this.reward         = reward;
        this.tax_class_id   = tax_class_id;
        this.date_available = date_available;
    }

    /**
     * Returns product_id; for a Gson-built object it is 0 when the JSON has no "product_id".
     */
    public int get_id() {
        return product_id;
    }

    public String get_name() {
        return name;
    }
}
