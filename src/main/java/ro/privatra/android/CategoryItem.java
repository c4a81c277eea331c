package ro.privatra.android;

/**
 * One cell of the category grid: its label and picture as resource ids, and a favourite flag that
 * the grid keeps across recreation. The grid passes the label twice; the second copy is not kept.
 */
public class CategoryItem {
    private final int name;
    private final int imageResource;
    private boolean isFavorite = false;

    public CategoryItem(int name, int description, int imageResource) {
        this.name = name;
        this.imageResource = imageResource;
    }

    public int getName() {
        return name;
    }

    public int getImageResource() {
        return imageResource;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
