package model;

/** A banner from the config: its image and the address it leads to. */
public class BannerItem {

    public final String image;
    public final String url;

    public BannerItem(String image, String url) {
        this.image = image;
        this.url = url;
    }
}
