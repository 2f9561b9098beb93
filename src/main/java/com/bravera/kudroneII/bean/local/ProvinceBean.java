/*
 * Serializable record holding an int code and three strings en, cn and ja; toString prints all
 * four with the strings quoted.
 */
package com.bravera.kudroneII.bean.local;

import java.io.Serializable;

public class ProvinceBean implements Serializable {
    public int code;
    public String en;
    public String cn;
    public String ja;

    @Override
    public String toString() {
        return "ProvinceBean{" +
                "code=" + code +
                ", en='" + en + '\'' +
                ", cn='" + cn + '\'' +
                ", ja='" + ja + '\'' +
                '}';
    }
}
