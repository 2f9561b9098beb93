package com.bravera.kudroneII.bean.local;

import java.io.Serializable;

/**
 * A rank: its Chinese name as the server sends it, and the badge drawable shown for it.
 */
public class RankBean implements Serializable {
    public String name;
    public int resId;

    public RankBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
