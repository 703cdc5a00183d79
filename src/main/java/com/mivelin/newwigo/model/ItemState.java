/*
 * Holds a label, an optional Integer count and a mutable selected flag for one item; unlike the
 * other models it has no Gson mapping, is not Serializable and keeps identity equality, since
 * equals is not overridden.
 */
package com.mivelin.newwigo.model;

public final class ItemState{

    private String label;

    private Integer count;

    private boolean selected;


    public ItemState(String label, Integer count, boolean selected) {
        this.label = label;
        this.count = count;
        this.selected = selected;
    }


    public final String getLabel() {
        return label;
    }

    public final void setSelected(boolean selected){
        this.selected = selected;
    }


    public final Integer getCount() {
        return this.count;
    }


    public final boolean isSelected() {
        return this.selected;
    }

}
