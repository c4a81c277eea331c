/*
 * One filter group: customer and session ids, an option and attribute id, a display name, an
 * expanded flag for the UI, and the list of option items it holds.
 */
package ro.privatra.android.model;

import java.util.List;

public class CustomDataStructureFilter {

  private int customer_id;
  private String session_id;
  private int option_id;
  private int attribute_id;
  private String name;
  /**
   * Declared as a boxed Boolean, but both the constructor and set_expanded take a primitive. It is
   * therefore never null, and unboxing in bool_get_expanded cannot throw.
   */
  private Boolean bool_expanded;
  /**
   * The null initializer is always replaced by the constructor argument. The list is stored as
   * given, so changes made to it or its items elsewhere show through get_arr_items.
   */
  private List<CustomDataArrItem> arr_items = null;

  public CustomDataStructureFilter(int customer_id,
                               String session_id,
                               int option_id,
                               int attribute_id,
                               String name,
                               boolean bool_expanded,
                               List<CustomDataArrItem> arr_items){

    this.customer_id  = customer_id;
    this.session_id   = session_id;
    this.option_id    = option_id;
    this.attribute_id = attribute_id;
    this.name         = name;
    this.bool_expanded      = bool_expanded;
    this.arr_items    = arr_items;

  }

  public int get_customer_id(){return customer_id;}

  public String get_session_id(){return session_id;}

  public int get_option_id(){return option_id;}

  public int get_attribute_id(){return attribute_id;}

  public String get_name(){return name;}

  public void set_expanded(boolean bool_expanded) {
    this.bool_expanded = bool_expanded;
  }

  public boolean bool_get_expanded(){return bool_expanded;}

  /**
   * Returns the stored list itself, so callers can change the group's items through it.
   */
  public List<CustomDataArrItem> get_arr_items() {
    return arr_items;
  }

}
