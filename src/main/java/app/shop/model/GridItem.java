/*
 * Mutable holder for one displayed item. Every field has a getter and a setter, and nothing is
 * checked or derived, so values read back exactly as set.
 */
package app.shop.model;

/**
 * Data model for display items with image, title and type
 */
public class GridItem {
    private int id;
    private int itemType;
    private String title;
    private String image;
    /**
     * Like the other int fields, it reads as zero until its setter is called.
     */
    private int fakePosition;

    public int getFakePosition() {
        return fakePosition;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setFakePosition(int fakePosition) {
        this.fakePosition = fakePosition;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
