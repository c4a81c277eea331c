/*
 * Carries one product's cart and wishlist data together with the screen views that show cart and
 * wishlist counts and totals. Code that receives it can change the data and refresh those views in
 * one step. Every field is set only by the constructor and has no setter, so only the data stays
 * fixed; the referenced views stay mutable. Because it holds Views, an instance keeps them, and so
 * their activity, alive for as long as the instance lives.
 */
package ro.privatra.android.model;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomDataStructure {

    private int customer_id;
    private String session_id;
    private int cart_id;
    private int product_id;
    private String name;
    private String image;
    /**
     * Boxed Doubles that may be null; callers must check for null before unboxing get_price or
     * get_special.
     */
    private Double price;
    private Double special;
    /**
     * Two TextViews each for the cart and the wishlist counts, nr_cart and nr_cart_notification,
     * nr_wishlist and nr_wishlist_notification, each with its own getter.
     */
    private TextView nr_cart;
    private TextView nr_cart_notification;
    /**
     * Filled from the constructor parameter named caller and returned by get_location.
     */
    private String caller_location;
    private String str_options;
    private int quantity;
    private TextView nr_wishlist;
    private TextView nr_wishlist_notification;

    /**
     * Layouts for the empty cart, empty wishlist and cart totals states. Code that gets them
     * through the getters decides which one is visible.
     */
    private RelativeLayout empty_cart_layout;
    private RelativeLayout empty_wishlist_layout;
    private LinearLayout total_for_cart_layout;

    /**
     * Views for the subtotal, delivery fee, VAT and total amounts; this class only holds them and
     * never writes text into them.
     */
    private TextView id_subtotal_value;
    private TextView id_taxa_de_livrare_value;
    private TextView id_tva_value;
    private TextView id_total_value;

    private boolean bool_is_in_favorities;

    private String short_link;

    private int safety_outlet;

    /**
     * An int, unlike bool_stoc_exists, which is a boolean. Callers compare it as a number through
     * get_bool_stoc_limitat.
     */
    private int bool_stoc_limitat;
    private boolean bool_stoc_exists;

    private int moq_a;

    private boolean bool_card_privatra;

    private String link_extern;

    /**
     * Takes 33 positional parameters, many of them the same type. Passing two TextViews or two
     * Strings in swapped order compiles, but it wires the wrong view or value. Keep the order
     * exactly as declared.
     */
    public CustomDataStructure(int customer_id,
                               String session_id,
                               int cart_id,
                               int product_id,
                               String name,
                               String image,
                               Double price,
                               Double special,
                               TextView nr_cart,
                               TextView nr_cart_notification,
                               String caller,
                               String str_options,
                               int quantity,

                               TextView nr_wishlist,
                               TextView nr_wishlist_notification,

                               RelativeLayout empty_cart_layout,
                               RelativeLayout empty_wishlist_layout,
                               LinearLayout total_for_cart_layout,

                               TextView id_subtotal_value,
                               TextView id_taxa_de_livrare_value,
                               TextView id_tva_value,
                               TextView id_total_value,

                               boolean bool_is_in_favorities,

                               String short_link,
                               int safety_outlet,
                               int bool_stoc_limitat,
                               boolean bool_stoc_exists,
                               int moq_a,
                               boolean bool_card_privatra,
                               String link_extern){

        this.customer_id  = customer_id;
        this.session_id   = session_id;
        this.cart_id      = cart_id;
        this.product_id   = product_id;
        this.name         = name;
        this.image        = image;
        this.price        = price;
        this.special      = special;

        this.nr_cart                = nr_cart;
        this.nr_cart_notification   = nr_cart_notification;
        // The parameter is named caller, but it is stored under a different field name.
        this.caller_location        = caller;
        this.str_options            = str_options;
        this.quantity               = quantity;

        this.nr_wishlist                = nr_wishlist;
        this.nr_wishlist_notification   = nr_wishlist_notification;

        this.empty_cart_layout      = empty_cart_layout;
        this.empty_wishlist_layout  = empty_wishlist_layout;
        this.total_for_cart_layout  = total_for_cart_layout;

        this.id_subtotal_value          = id_subtotal_value;
        this.id_taxa_de_livrare_value   = id_taxa_de_livrare_value;
        this.id_tva_value               = id_tva_value;
        this.id_total_value             = id_total_value;

        this.bool_is_in_favorities  = bool_is_in_favorities;

        this.short_link             = short_link;

        this.safety_outlet          = safety_outlet;

        this.bool_stoc_limitat      = bool_stoc_limitat;
        this.bool_stoc_exists       = bool_stoc_exists;
        this.moq_a                  = moq_a;

        this.bool_card_privatra      = bool_card_privatra;

        this.link_extern            = link_extern;
    }

    public boolean get_is_in_favorities(){return bool_is_in_favorities;}

    public int get_cart_id(){return cart_id;}

    public int get_customer_id(){return customer_id;}

    public String get_session_id(){return session_id;}

    public String get_name(){return name;}

    public String get_image(){return image;}

    public Double get_price(){return price;}

    public Double get_special(){return special;}

    public int get_product_id(){return product_id;}

    public TextView get_nr_wishlist_notification(){return nr_wishlist_notification;}

    public TextView get_nr_cart_notification(){return nr_cart_notification;}

    public TextView get_nr_cart(){return nr_cart;}

    public TextView get_nr_wishlist(){return nr_wishlist;}

    public RelativeLayout get_empty_cart_layout(){return empty_cart_layout;}

    public LinearLayout get_total_for_cart_layout(){return total_for_cart_layout;}

    public RelativeLayout get_empty_wishlist_layout(){return empty_wishlist_layout;}

    /**
     * Returns caller_location, the value passed as the constructor's caller argument.
     */
    public String get_location(){return caller_location;}

    public String get_str_options(){return str_options;}

    public int get_quantity(){return quantity;}

    public TextView get_id_subtotal_value(){return id_subtotal_value;}
    public TextView get_id_taxa_de_livrare_value(){return id_taxa_de_livrare_value;}
    public TextView get_id_tva_value(){return id_tva_value;}
    public TextView get_id_total_value(){return id_total_value;}

    public String get_short_link(){return short_link;}

    public int get_safety_outlet(){return safety_outlet;}

    /**
     * Returns an int, not a boolean, despite the bool_ prefix.
     */
    public int get_bool_stoc_limitat(){return bool_stoc_limitat;}

    public boolean get_bool_stoc_exists(){return bool_stoc_exists;}

    public int get_moq_a(){return moq_a;}

    public boolean get_bool_card_privatra(){return bool_card_privatra;}

    public String get_link_extern(){return link_extern;}
}
