/*
 * Holds every value as a string in protected fields, so the Funny subclass can fill them from its
 * own setters. Only is_gif has a setter here, so it can be filled in after parsing; ListRulesTest
 * expects "1" for a .gif image and "0" otherwise when the value is absent or empty.
 */
package com.sellelor.funnybar.bean;

import java.io.Serializable;

/**
 * One entry of the joke API's contentlist. Gson fills the fields by name; every value arrives as a
 * string.
 */
public class Item implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String name;
    protected String text;
    protected String image2;
    protected String type;
    protected String is_gif;
    protected String voiceuri;
    protected String videouri;
    protected String voicetime;
    /**
     * Sizes are decimal strings; ListRulesTest shows that a zero in either width or height gives
     * the picture a 2:3 box instead of its own shape.
     */
    protected String width;
    protected String height;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getImage2() {
        return image2;
    }

    public String getType() {
        return type;
    }

    public String getIs_gif() {
        return is_gif;
    }

    public void setIs_gif(String is_gif) {
        this.is_gif = is_gif;
    }

    public String getVoiceuri() {
        return voiceuri;
    }

    public String getVideouri() {
        return videouri;
    }

    public String getVoicetime() {
        return voicetime;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

}
