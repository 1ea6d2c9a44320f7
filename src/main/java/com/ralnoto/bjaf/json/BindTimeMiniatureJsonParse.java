/*
 * Adds one int, disk_life_id, to the fields of BillingSystemBaseJsonParse and includes it in
 * toString.
 */
package com.ralnoto.bjaf.json;

public class BindTimeMiniatureJsonParse extends BillingSystemBaseJsonParse {

    /**
     * disk_life_id : 8
     */

    private int disk_life_id;

    public int getDisk_life_id() {
        return disk_life_id;
    }

    public void setDisk_life_id(int disk_life_id) {
        this.disk_life_id = disk_life_id;
    }

    @Override
    public String toString() {
        // Prints disk_life_id, then appends the parent's own toString output.
        return "BindTimeMiniatureJsonParse{" +
                "disk_life_id=" + disk_life_id +
                "} " + super.toString();
    }
}
