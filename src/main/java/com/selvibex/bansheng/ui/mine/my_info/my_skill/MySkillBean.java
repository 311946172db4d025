/*
 * Holds one skill as strings for id, name, image, price, unit and voice_time, plus the int
 * is_main. Price and unit are kept apart, so any display such as a price per unit is put together
 * by the caller.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_skill;

/** One of my verified skills. */
public class MySkillBean {
    private String id;
    private String name;
    private String image;
    private String price;
    private String unit;
    private String voice_time;
    /**
     * An int flag that defaults to 0 when never set; which value marks the main skill is left to
     * the code that reads it.
     */
    private int is_main;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public int getIs_main() {
        return is_main;
    }

    public void setIs_main(int is_main) {
        this.is_main = is_main;
    }
}
