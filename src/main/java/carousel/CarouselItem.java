/*
 * Holds one carousel image URL, fixed at construction, and a changeable description that stays
 * null unless the two-argument constructor sets it.
 */
package carousel;

public final class CarouselItem {
    public final String imgUrl;
    public String imgDesc;

    public CarouselItem(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public CarouselItem(String imgUrl, String imgDesc) {
        this.imgUrl = imgUrl;
        this.imgDesc = imgDesc;
    }

    @Override
    public final String toString() {
        return "CarouselItem{"
                + "imgUrl='" + imgUrl + '\''
                + ", imgDesc='" + imgDesc + '\''
                + '}';
    }
}
