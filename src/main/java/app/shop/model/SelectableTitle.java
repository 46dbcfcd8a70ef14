package app.shop.model;

/**
 * Model for selectable title item
 * 可选标题项模型
 */
public class SelectableTitle {
    private int id;             // Title ID / 标题ID
    private String title;       // Title text / 标题文本
    private boolean isSelected; // Whether this title is currently selected / 此标题当前是否被选中

    /**
     * Constructor with default selection state (not selected)
     * 带默认选择状态（未选中）的构造函数
     * @param id Title ID / 标题ID
     * @param title Title text / 标题文本
     */
    public SelectableTitle(int id, String title) {
        // Same as calling the three-argument form with false.
        this.id = id;
        this.title = title;
        this.isSelected = false;
    }

    /**
     * Constructor with specified selection state
     * 带指定选择状态的构造函数
     * @param id Title ID / 标题ID
     * @param title Title text / 标题文本
     * @param isSelected Initial selection state / 初始选择状态
     */
    public SelectableTitle(int id, String title, boolean isSelected) {
        this.id = id;
        this.title = title;
        this.isSelected = isSelected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Set selection state
     * 设置选择状态
     * @param selected New selection state / 新的选择状态
     */
    public void setSelected(boolean selected) {
        // The only mutator; id and title stay fixed after construction, so selection is the one
        // state callers toggle.
        isSelected = selected;
    }
}
