// Stand-in for the maker library's category model: a catalogue entry that opens a product list
// ("category" type), one product ("product") or a web page ("webview", at its url), with optional
// sub-categories.
// JSON: {"id", "category_id" (the parent's id for a sub-category), "title", "type", "url",
//   "sub_categories": [CategoryModel]}; also read: "name" for "title", "children" for
//   "sub_categories".
package plobalapps.android.baselib.models;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryModel extends JsonModel {
    private String id, categoryId, title, type, url;
    private ArrayList<CategoryModel> subCategories = new ArrayList<CategoryModel>();

    public CategoryModel() {
    }

    public CategoryModel(JSONObject o) {
        id = str(o, "id");
        categoryId = str(o, "category_id");
        title = str(o, "title", "name");
        type = str(o, "type");
        url = str(o, "url");
        subCategories = list(o, CategoryModel.class, "sub_categories", "children");
    }

    @Override
    public JSONObject toJson() {
        return obj("id", id, "category_id", categoryId, "title", title, "type", type, "url", url,
                "sub_categories", subCategories);
    }

    public String getId() { return id; }
    public String getCategoryId() { return categoryId; }
    public String getTitle() { return title; }
    public String getName() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public String getUrl() { return url; }
    public ArrayList<CategoryModel> getSubCategories() { return subCategories; }
    public ArrayList<CategoryModel> getChildren() { return subCategories; }
}
