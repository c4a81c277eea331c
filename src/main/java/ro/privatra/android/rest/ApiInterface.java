/*
 * Maps each shop call to a form-encoded POST path under the base URL that ApiClient sets. Almost
 * every call carries customer_id, session_id and hash, but the order of the Java parameters
 * differs between methods, and callers pass them by position. Every method answers with
 * MagazinApiResponse except getMagazinFilter.
 */
package ro.privatra.android.rest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.MagazinApiResponseFilter;

/**
 * The shop's API. Every value travels as text in a form-encoded POST; "hash" is the token that
 * TokenGenerator makes from session_id + customer_id.
 */
public interface ApiInterface {

    /**
     * Category listing. page and limit are strings, so callers turn their numbers into text.
     */
    @FormUrlEncoded
    @POST("api/getMagazinCategorie")
    Call<MagazinApiResponse> getMagazinCategorie(@Field("category") String category, @Field("mfp") String mfp,
            @Field("orderby") String orderby, @Field("order") String order, @Field("page") String page,
            @Field("limit") String limit, @Field("customer_id") String customer_id,
            @Field("session_id") String session_id, @Field("hash") String hash);

    /**
     * Same fields, in the same order, as getMagazinCategorie, sent to a different path.
     */
    @FormUrlEncoded
    @POST("api/getMagazinCarousel")
    Call<MagazinApiResponse> getMagazinCarousel(@Field("category") String category, @Field("mfp") String mfp,
            @Field("orderby") String orderby, @Field("order") String order, @Field("page") String page,
            @Field("limit") String limit, @Field("customer_id") String customer_id,
            @Field("session_id") String session_id, @Field("hash") String hash);

    /**
     * A search string takes the place of category, and there are no mfp, orderby or order fields.
     */
    @FormUrlEncoded
    @POST("api/getMagazinSearchCategorie")
    Call<MagazinApiResponse> getMagazinSearchCategorie(@Field("search") String search, @Field("page") String page,
            @Field("limit") String limit, @Field("customer_id") String customer_id,
            @Field("session_id") String session_id, @Field("hash") String hash);

    /**
     * Here mfp comes after customer_id, not after category. The answer is read as
     * MagazinApiResponseFilter.
     */
    @FormUrlEncoded
    @POST("api/getMagazinFilter")
    Call<MagazinApiResponseFilter> getMagazinFilter(@Field("category") String category, @Field("page") String page,
            @Field("limit") String limit, @Field("customer_id") String customer_id, @Field("mfp") String mfp,
            @Field("session_id") String session_id, @Field("hash") String hash);

    /**
     * One product, looked up by its id.
     */
    @FormUrlEncoded
    @POST("api/getMagazinProduct")
    Call<MagazinApiResponse> getMagazinProduct(@Field("product_id") String product_id, @Field("customer_id") String customer_id,
            @Field("session_id") String session_id, @Field("hash") String hash);

    /**
     * In this call hash comes before page and limit.
     */
    @FormUrlEncoded
    @POST("api/getMagazinCart")
    Call<MagazinApiResponse> getMagazinCart(@Field("customer_id") String customer_id, @Field("session_id") String session_id,
            @Field("hash") String hash, @Field("page") String page, @Field("limit") String limit);

    /**
     * In this call hash is last, after page and limit, unlike getMagazinCart.
     */
    @FormUrlEncoded
    @POST("api/getMagazinWishlist")
    Call<MagazinApiResponse> getMagazinWishlist(@Field("customer_id") String customer_id, @Field("session_id") String session_id,
            @Field("page") String page, @Field("limit") String limit, @Field("hash") String hash);

    /**
     * options and quantity follow hash and are sent as text.
     */
    @FormUrlEncoded
    @POST("api/addToCartProduct")
    Call<MagazinApiResponse> addToCartProduct(@Field("customer_id") String customer_id, @Field("product_id") String product_id,
            @Field("session_id") String session_id, @Field("hash") String hash, @Field("options") String options,
            @Field("quantity") String quantity);

    /**
     * Removes a line by cart_id, not product_id; options comes before hash.
     */
    @FormUrlEncoded
    @POST("api/removeFromCartProduct")
    Call<MagazinApiResponse> removeFromCartProduct(@Field("customer_id") String customer_id, @Field("cart_id") String cart_id,
            @Field("session_id") String session_id, @Field("options") String options, @Field("hash") String hash);

    /**
     * Takes a product id and has no options field.
     */
    @FormUrlEncoded
    @POST("api/addToWishlistProduct")
    Call<MagazinApiResponse> addToWishlistProduct(@Field("customer_id") String customer_id, @Field("product_id") String product_id,
            @Field("session_id") String session_id, @Field("hash") String hash);

    /**
     * Takes a product id, like the add call, but options comes after hash.
     */
    @FormUrlEncoded
    @POST("api/removeFromwishlistProduct")
    Call<MagazinApiResponse> removeFromwishlistProduct(@Field("customer_id") String customer_id, @Field("product_id") String product_id,
            @Field("session_id") String session_id, @Field("hash") String hash, @Field("options") String options);

    /**
     * The test reads address_id from this answer to see whether the server holds the customer's
     * address.
     */
    @FormUrlEncoded
    @POST("api/wishlist_cart_info")
    Call<MagazinApiResponse> wishlist_cart_info(@Field("customer_id") String customer_id, @Field("session_id") String session_id,
            @Field("hash") String hash);

    /**
     * Sends the code string in cod_reducere.
     */
    @FormUrlEncoded
    @POST("api/wishlist_cart_info_apply_cod_reducere")
    Call<MagazinApiResponse> wishlist_cart_info_apply_cod_reducere(@Field("customer_id") String customer_id,
            @Field("session_id") String session_id, @Field("hash") String hash, @Field("cod_reducere") String cod_reducere);

    /**
     * The remove value is passed through as text.
     */
    @FormUrlEncoded
    @POST("api/wishlist_cart_info_remove_cod_reducere")
    Call<MagazinApiResponse> wishlist_cart_info_remove_cod_reducere(@Field("customer_id") String customer_id,
            @Field("session_id") String session_id, @Field("hash") String hash, @Field("remove") String remove);

    /**
     * Carries both a name and a code for the payment method and for the shipping method, plus a
     * comment.
     */
    @FormUrlEncoded
    @POST("api/place_order")
    Call<MagazinApiResponse> place_order(@Field("customer_id") String customer_id, @Field("order_id") String order_id,
            @Field("payment_method") String payment_method, @Field("payment_method_code") String payment_method_code,
            @Field("shipping_method") String shipping_method, @Field("shipping_method_code") String shipping_method_code,
            @Field("comment") String comment, @Field("session_id") String session_id, @Field("hash") String hash);

    /**
     * Besides the usual three fields, sends function_email_post and function_email_confirm.
     */
    @FormUrlEncoded
    @POST("api/get_user_account")
    Call<MagazinApiResponse> get_user_account(@Field("customer_id") String customer_id,
            @Field("function_email_post") String function_email_post, @Field("function_email_confirm") String function_email_confirm,
            @Field("session_id") String session_id, @Field("hash") String hash);

    /**
     * Names the account by e-mail and has no customer_id field.
     */
    @FormUrlEncoded
    @POST("api/delete_account")
    Call<MagazinApiResponse> delete_account(@Field("email") String email, @Field("session_id") String session_id,
            @Field("hash") String hash);

    /**
     * LoginActivity sends the guest row's customer id with the typed e-mail and password.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<MagazinApiResponse> login(@Field("customer_id") String customer_id, @Field("email") String email,
            @Field("password") String password, @Field("session_id") String session_id, @Field("hash") String hash);

    /**
     * RegisterActivity fills every field; an empty address, city or region arrives as "".
     */
    @FormUrlEncoded
    @POST("api/register")
    Call<MagazinApiResponse> register(@Field("customer_id") String customer_id, @Field("email") String email,
            @Field("password") String password, @Field("firstname") String firstname, @Field("lastname") String lastname,
            @Field("address") String address, @Field("city") String city, @Field("region") String region,
            @Field("session_id") String session_id, @Field("hash") String hash);

    /**
     * The name goes as one string, first name + " " + last name as stored, not split in two.
     */
    @FormUrlEncoded
    @POST("api/update_user_account")
    Call<MagazinApiResponse> update_user_account(@Field("customer_id") String customer_id, @Field("name") String name,
            @Field("address") String address, @Field("city") String city, @Field("region") String region,
            @Field("session_id") String session_id, @Field("hash") String hash);
}
