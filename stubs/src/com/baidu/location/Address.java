// Stand-in for Baidu Location's Address: the address parts of a fix.
package com.baidu.location;

public class Address {
    public final String city;
    public final String district;
    public final String address;

    public Address(String city, String district, String address) {
        this.city = city;
        this.district = district;
        this.address = address;
    }
}
