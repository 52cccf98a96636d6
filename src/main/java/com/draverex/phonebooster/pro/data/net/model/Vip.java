/*
 * Holds resource ids for one VIP item: an image, a name and a text color. The color id stays -1
 * unless the three-argument constructor or setTxtColorId supplies one, so -1 means no color was
 * set.
 */
package com.draverex.phonebooster.pro.data.net.model;

import com.pelrivik.android.base.BaseLocalModel;

public class Vip extends BaseLocalModel {

    private int resId;

    private int nameId;

    private int txtColorId = -1;

    public Vip(int resId, int nameId) {
        this.resId = resId;
        this.nameId = nameId;
    }

    public int getNameId() {
        return nameId;
    }

    public int getResId() {
        return resId;
    }

    public int getTxtColorId() {
        return txtColorId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTxtColorId(int txtColorId) {
        this.txtColorId = txtColorId;
    }

    /**
     * Sets all three ids, replacing the -1 color default.
     */
    public Vip(int resId, int nameId, int txtColorId) {
        this.resId = resId;
        this.nameId = nameId;
        this.txtColorId = txtColorId;
    }
}
