// Stand-in for the maker library's banner model (home banners and collections, and the category
// page's header banner): an image that opens a category, a product or a web page by its type.
// JSON: {"id", "type", "title", "link", "image": ProductImage, "category_model": CategoryModel};
//   also read: "url" for "link", "banner" for "image".
package plobalapps.android.baselib.models;

import org.json.JSONObject;

public class BannerItem extends JsonModel {
    private String id, type, title, link;
    private ProductImage image;
    private CategoryModel categoryModel;

    public BannerItem() {
    }

    public BannerItem(JSONObject o) {
        id = str(o, "id");
        type = str(o, "type");
        title = str(o, "title");
        link = str(o, "link", "url");
        image = one(o, ProductImage.class, "image", "banner");
        categoryModel = one(o, CategoryModel.class, "category_model");
    }

    @Override
    public JSONObject toJson() {
        return obj("id", id, "type", type, "title", title, "link", link, "image", image,
                "category_model", categoryModel);
    }

    public String getId() { return id; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    /** The target: a product id, a category id or a web page URL, by type. */
    public String getLink() { return link; }
    public String getUrl() { return link; }
    public ProductImage getImage() { return image; }
    public ProductImage getBanner() { return image; }
    public CategoryModel getCategoryModel() { return categoryModel; }
}
