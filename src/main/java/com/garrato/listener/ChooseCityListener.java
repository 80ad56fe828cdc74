/*
 * Callback contract with two getCity overloads: city alone, or province plus city.
 */
package com.garrato.listener;

public interface ChooseCityListener {
    void getCity(String city);
    void getCity(String province,String city);
}
