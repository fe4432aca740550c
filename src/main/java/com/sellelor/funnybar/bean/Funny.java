package com.sellelor.funnybar.bean;

/**
 * An entry of the older picture and joke APIs, shown as an Item: the title is its name, the
 * subtitle its text and the small image its picture. A size that was never set is 0.
 */
public class Funny extends Item {

    private static final long serialVersionUID = 1L;

    private String bigImgUrl;

    public Funny() {
        width = "0";
        height = "0";
    }

    public void setTitle(String title) {
        name = title;
    }

    public void setSubtitle(String subtitle) {
        text = subtitle;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        image2 = smallImgUrl;
    }

    public void setImgWidth(int imgWidth) {
        width = String.valueOf(imgWidth);
    }

    public void setImgHeight(int imgHeight) {
        height = String.valueOf(imgHeight);
    }

}
