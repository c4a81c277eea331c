/*
 * One selectable option value inside a filter attribute: its ids, display name and value, an item
 * count, and a selected flag.
 */
package ro.privatra.android.model;

public class CustomDataArrItem {

  private int attribute_id;
  private int option_id;
  private int option_value_id;
  private String attribute_name;
  private String attribute_value;
  /**
   * The only field that can change after construction, through bool_set_selected. The other fields
   * are fixed once the constructor runs.
   */
  private boolean bool_selected;
  private int nr_items;

  public CustomDataArrItem(int attribute_id, int option_id, int option_value_id, String attribute_name, String attribute_value, boolean bool_selected, int nr_items){
    this.attribute_id     = attribute_id;
    this.option_id        = option_id;
    this.option_value_id  = option_value_id;
    this.attribute_name   = attribute_name;
    this.attribute_value  = attribute_value;
    this.bool_selected    = bool_selected;
    this.nr_items         = nr_items;
  }

  public int get_attribute_id(){return attribute_id;}

  public String get_attribute_name(){return attribute_name;};

  public boolean get_item_selected(){return bool_selected;};

  public String get_attribute_value(){return attribute_value;}

  public int get_option_value_id(){return option_value_id;}

  public int get_nr_items(){return nr_items;}

  /**
   * Changes only this object. A filter group that holds it in its list sees the new state, because
   * the list keeps the same objects.
   */
  public void bool_set_selected(boolean bool_selected){ this.bool_selected = bool_selected;}

}
