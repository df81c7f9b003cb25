/*
 * Bean for one followed product card whose value equality covers the id, sort, price and text
 * fields but not status, position or digital. equals and hashCode read the same eight fields. Two
 * cards that differ only in those three excluded fields therefore compare equal and hash alike.
 * The fields are public and mutable, so changing one after a card is placed in a hashed collection
 * changes its hash.
 */
package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

public class FollowCard implements JsonBean {
    public double last;
    public int sort;
    public long userId;
    public String prodCode;
    public String prodImg;
    public String prodName;
    public double rate;
    public int status;
    public String describes;
    /** Place in the server's order. */
    public int position;
    /** 1 for a digital card (priced to 8 decimals). */
    public int digital;


    /**
     * Compares the int and long fields first, then the doubles with Double.compare, then the four
     * nullable strings, where two nulls count as equal; status, position and digital are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof FollowCard)) return false;

        FollowCard that = (FollowCard) o;

        if (sort != that.sort) return false;
        if (userId != that.userId) return false;
        // Double.compare is used rather than == so that NaN equals NaN and 0.0 differs from -0.0,
        // which matches the bit-based hash below.
        if (Double.compare(that.last, last) != 0) return false;
        if (Double.compare(that.rate, rate) != 0) return false;
        if (prodCode != null ? !prodCode.equals(that.prodCode) : that.prodCode != null)
            return false;
        if (prodImg != null ? !prodImg.equals(that.prodImg) : that.prodImg != null) return false;
        if (prodName != null ? !prodName.equals(that.prodName) : that.prodName != null)
            return false;
        return !(describes != null ? !describes.equals(that.describes) : that.describes != null);

    }

    /**
     * Standard 31-multiplier hash over exactly the fields that equals checks, so equal cards
     * always produce the same hash; a null string contributes 0.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = sort;
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves; for example, userId
        // 1L<<32 gives 0x100000001, which casts to 1.
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (prodCode != null ? prodCode.hashCode() : 0);
        result = 31 * result + (prodImg != null ? prodImg.hashCode() : 0);
        result = 31 * result + (prodName != null ? prodName.hashCode() : 0);
        // doubleToLongBits maps every NaN to one bit pattern and gives 0.0 and -0.0 different
        // patterns, in step with Double.compare in equals.
        temp = Double.doubleToLongBits(last);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(rate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (describes != null ? describes.hashCode() : 0);
        return result;
    }

    /**
     * Debug text listing the same fields that equals uses; status, position and digital are left
     * out.
     */
    @Override
    public String toString() {
        return "FollowEntity{" +
                "last=" + last +
                ", sort=" + sort +
                ", user_id=" + userId +
                ", prod_code='" + prodCode + '\'' +
                ", prod_img='" + prodImg + '\'' +
                ", prod_name='" + prodName + '\'' +
                ", rate=" + rate +
                ", describes=" + describes +
                '}';
    }
}
