/*
 * Holds one user's account and address data in memory, all set at once by the nine-argument
 * constructor. Only name, address, city, region and session_id have setters, so id_usr,
 * customer_id, email and password keep their constructed values for the object's life. Every
 * getter returns its field directly.
 */
package ro.privatra.android.model;

public class UserDataStructure {
    private int id_usr;
    private int customer_id;
    private String email;
    private String password;
    private String name;
    private String session_id;
    private String address;
    private String city;
    private String region;

    /**
     * Stores the arguments in field order with no checks, so null or empty strings are kept
     * exactly as passed and later come back unchanged from the getters.
     */
    public UserDataStructure(int id_usr, int customer_id, String email, String password, String name, String session_id, String address, String city, String region) {

        this.id_usr = id_usr;
        this.customer_id = customer_id;
        this.email = email;
        this.password = password;
        this.name = name;
        this.session_id = session_id;
        this.address = address;
        this.city = city;
        this.region = region;
    }

    public int get_id_usr() {
        return this.id_usr;
    }

    public int get_customer_id() {
        return this.customer_id;
    }

    public String get_email() {
        return this.email;
    }

    public String get_password() {
        return this.password;
    }

    public String get_name() {
        return this.name;
    }

    public String get_session_id() {
        return this.session_id;
    }

    public String get_address() {
        return this.address;
    }

    public String get_city() {
        return this.city;
    }

    public String get_region() {
        return this.region;
    }

    public void set_name(String name) {
        this.name = name;
    }

    public void set_address(String address) {
        this.address = address;
    }

    public void set_city(String city) {
        this.city = city;
    }

    public void set_region(String region) {
        this.region = region;
    }

    /**
     * Replaces the session_id given at construction, so later get_session_id calls return the new
     * value.
     */
    public void set_session_id(String str_session_id) {
        this.session_id = str_session_id;
    }
}
