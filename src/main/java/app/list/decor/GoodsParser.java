/*
 * Builds grouped goods lists on the same scheme as CategoryParser, but from snake_case keys.
 * parseGoods emits a header bean per class, followed by that class's goods, which a shared Gson
 * instance deserializes into beans. A class without goods gets one placeholder child instead, so
 * each header has at least one item under it. computeGroupPositions then records the header
 * positions in this class's own static map.
 */
package app.list.decor;

import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.welberix.shop365.http.entity.GoodsInfoBean;

import com.hjq.gson.factory.GsonFactory;
import app.shop.model.SelectableTitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsParser {
    /**
     * This is a separate map from CategoryParser's. It is also static, and cleared on each
     * computeGroupPositions, so it holds only the groups of the list parsed last.
     */
    public static SparseIntArray groupPositions = new SparseIntArray();

    /**
     * This changes the given bean in place and returns the same bean, keeping whatever fields it
     * already holds.
     */
    public static GoodsInfoBean markAsChild(GoodsInfoBean item, int fakePosition) {
        item.setItemType(2); // 子项
        item.setFakePosition(fakePosition);
        return item;
    }

    /**
     * A header carries its class id and name in the class fields, not the goods fields.
     */
    public static GoodsInfoBean newGroupBean(int id, String name, int fakePosition) {
        GoodsInfoBean item = new GoodsInfoBean();
        item.setClassId(id);
        item.setClassName(name);
        item.setItemType(1); // 分组标题
        item.setFakePosition(fakePosition);
        return item;
    }

    /**
     * Like CategoryParser's version, except that it reads class_id and class_name. getInt and
     * getString throw when a key is missing, and only the first title is selected.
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
                classId = classJson.getInt("class_id");
                className = classJson.getString("class_name");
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
     * A null input returns null. The Gson instance is fetched before that check.
     */
    public static List<GoodsInfoBean> parseGoods(String json) throws JSONException {
        Gson gson = GsonFactory.getSingletonGson();
        if (json != null) {
            JSONArray classes = new JSONArray(json);
            List<GoodsInfoBean> girdList = new ArrayList<>();
            JSONArray goods;
            JSONObject classJson;

            for (int i = 0; i < classes.length(); i++) {
                classJson = classes.getJSONObject(i);
                // A missing class_id becomes 0, and a missing class_name becomes "".
                GoodsInfoBean parent = newGroupBean(classJson.optInt("class_id"), classJson.optString("class_name"), i);
                girdList.add(parent);
                goods = classJson.optJSONArray("goods");

                // The placeholder gets a fixed name and goods id and the same group index i, so
                // the header is never left without a child.
                if (goods == null || goods.length() == 0) {
                    // 该分类下没有商品时添加一个占位项
                    GoodsInfoBean item;
                    item = new GoodsInfoBean();
                    item.setGoodsName("寻找货源中");
                    item.setGoodsId("-614");
                    markAsChild(item, i);
                    girdList.add(item);
                    continue;
                }
                for (int j = 0; j < goods.length(); j++) {
                    // Each goods object is turned back into a string and parsed by Gson, so the
                    // bean's fields come from its Gson mapping.
                    GoodsInfoBean child = gson.fromJson(goods.getJSONObject(j).toString(), GoodsInfoBean.class);
                    // Marking after deserializing replaces any item type or fakePosition that Gson
                    // set from the JSON.
                    child = markAsChild(child, i);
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
     * For [header, placeholder, header, goods, goods], this puts 0→0 and 1→2. A null list leaves
     * the map as it was.
     */
    public static void computeGroupPositions(List<GoodsInfoBean> gridItems) {
        if (gridItems != null) {
            groupPositions.clear();
            GoodsInfoBean item;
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
