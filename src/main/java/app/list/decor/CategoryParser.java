/*
 * Turns a JSON array of classes into flat lists for a grouped grid. parseClassList yields one
 * SelectableTitle per class, with the first one selected. parseCategories yields each class as a
 * group item of type 1, followed by its subClass entries as child items of type 2. Every item is
 * tagged with the class's array index as fakePosition. After building the list, parseCategories
 * calls computeGroupPositions, which maps each group's ordinal to its list index for
 * getGroupPositions to return.
 */
package app.list.decor;

import android.util.SparseIntArray;

import app.shop.model.GridItem;
import app.shop.model.SelectableTitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser {
    /**
     * This map is static and shared. It is cleared on each computeGroupPositions, so it holds only
     * the groups of the list parsed last.
     */
    public static SparseIntArray groupPositions = new SparseIntArray();

    /**
     * The fakePosition is the index of the owning class in the source array, not this item's
     * position in the returned list.
     */
    public static GridItem newChildItem(int id, String name, String imageUrl, int fakePosition) {
        GridItem item = new GridItem();
        item.setId(id);
        item.setTitle(name);
        item.setImage(imageUrl);
        item.setItemType(2); // 子项
        item.setFakePosition(fakePosition);
        return item;
    }

    /**
     * A header gets no image. Only its id, title, type 1 and group index are set.
     */
    public static GridItem newGroupItem(int id, String name, int fakePosition) {
        GridItem item = new GridItem();
        item.setId(id);
        item.setTitle(name);
        item.setItemType(1); // 分组标题
        item.setFakePosition(fakePosition);
        return item;
    }

    /**
     * A null input returns null. A missing classId or className throws JSONException, while
     * parseCategories falls back to 0 or "" instead.
     */
    public static List<SelectableTitle> parseClassList(String json) throws JSONException {
        if (json != null) {
            JSONArray classes = new JSONArray(json);
            List<SelectableTitle> titles = new ArrayList<>();
            JSONObject classJson;
            int classId;
            String className;
            for (int i = 0; i < classes.length(); i++) {
                classJson = classes.getJSONObject(i);
                classId = classJson.getInt("classId");
                className = classJson.getString("className");
                // Only the first title is marked selected, and an empty array gives an empty list
                // with none selected.
                if (i == 0) {
                    titles.add(new SelectableTitle(classId, className, true));
                } else {
                    titles.add(new SelectableTitle(classId, className));
                }
            }
            return titles;
        } else {
            return null;
        }
    }

    /**
     * A null input returns null. Missing ids default to 0 and missing names or icons to "" through
     * the opt getters. An array element that is not an object still throws JSONException.
     */
    public static List<GridItem> parseCategories(String json) throws JSONException {
        if (json != null) {
            JSONArray classes = new JSONArray(json);
            List<GridItem> girdList = new ArrayList<>();
            JSONArray categories;
            JSONObject category;
            JSONObject classJson;
            for (int i = 0; i < classes.length(); i++) {
                classJson = classes.getJSONObject(i);

                // For example, [{"classId":5,"subClass":[a,b]},{"classId":6}] gives header 5
                // (fakePosition 0), a and b (fakePosition 0), then header 6 (fakePosition 1).
                GridItem parent = newGroupItem(classJson.optInt("classId"), classJson.optString("className"), i);
                girdList.add(parent);
                categories = classJson.optJSONArray("subClass");
                // A class with no or empty subClass still keeps its header, with no children after
                // it.
                if (categories == null || categories.length() == 0) {
                    continue;
                }
                for (int j = 0; j < categories.length(); j++) {
                    category = categories.getJSONObject(j);
                    GridItem child = newChildItem(category.optInt("classId"), category.optString("className"), category.optString("icon"), i);
                    girdList.add(child);
                }
            }
            // This refreshes the shared map so that it matches the list being returned.
            computeGroupPositions(girdList);
            return girdList;
        }
        return null;
    }

    public static SparseIntArray getGroupPositions() {
        return groupPositions;
    }

    /**
     * For item types [1,2,2,1], this puts 0→0 and 1→3. A null list leaves the map as it was, and a
     * non-null list clears it first.
     */
    public static void computeGroupPositions(List<GridItem> gridItems) {
        if (gridItems != null) {
            groupPositions.clear();
            GridItem item;
            // j counts the headers seen so far, so it gives each header its group ordinal.
            for (int i = 0, j = 0; i < gridItems.size(); i++) {
                item = gridItems.get(i);
                // 记录第j个分组标题在列表中的位置
                if (item.getItemType() == 1) {
                    groupPositions.put(j, i);
                    j++;
                }
            }
        }
    }
}
